/*
 * Orders roster attendees by attendeeName; any element that is not a RosterAttendee throws
 * ClassCastException.
 */
package cz.dorvezo.softphone.chime.controller

import cz.dorvezo.softphone.chime.data.RosterAttendee

private class AttendeeNameComparatorA<T> : Comparator<T> {
	override fun compare(o: T, o1: T): Int = compareValues((o as RosterAttendee).attendeeName, (o1 as RosterAttendee).attendeeName)
}
