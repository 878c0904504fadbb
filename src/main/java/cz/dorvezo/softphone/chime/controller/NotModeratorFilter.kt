/*
 * Exact complement of ModeratorFilter: accepts attendees whose role is neither MODERATOR nor
 * OWNER.
 */
package cz.dorvezo.softphone.chime.controller

import cz.dorvezo.softphone.chime.data.RosterAttendee
import cz.dorvezo.softphone.chime.role.UserRole

private object NotModeratorFilter : (RosterAttendee) -> Boolean {
	override fun invoke(it: RosterAttendee): Boolean {
		return it.role != UserRole.MODERATOR && it.role != UserRole.OWNER
	}
}
