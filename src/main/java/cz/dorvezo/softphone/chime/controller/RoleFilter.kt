/*
 * Predicate that matches attendees whose role equals the single role supplied when the filter is
 * built.
 */
package cz.dorvezo.softphone.chime.controller

import cz.dorvezo.softphone.chime.data.RosterAttendee
import cz.dorvezo.softphone.chime.role.UserRole

private class RoleFilter(private val userRole: UserRole) : (RosterAttendee) -> Boolean {
	override fun invoke(it: RosterAttendee): Boolean {
		return it.role == userRole
	}
}
