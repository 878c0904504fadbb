/*
 * Sorts media devices ascending by their order value; other element types throw
 * ClassCastException.
 */
package cz.dorvezo.softphone.chime.controller

import com.amazonaws.services.chime.sdk.meetings.device.MediaDevice

private class OnAudioDeviceChangedOrderComparator<T> : Comparator<T> {
	override fun compare(o: T, o1: T): Int = compareValues((o as MediaDevice).order, (o1 as MediaDevice).order)
}
