/*
 * Predicate that accepts attendees whose role is MODERATOR or OWNER and rejects every other role.
 */
package cz.dorvezo.softphone.chime.controller

import cz.dorvezo.softphone.chime.data.RosterAttendee
import cz.dorvezo.softphone.chime.role.UserRole

private object ModeratorFilter : (RosterAttendee) -> Boolean {
	override fun invoke(it: RosterAttendee): Boolean {
		return it.role == UserRole.MODERATOR || it.role == UserRole.OWNER
	}
}
