/*
 * Exposes the controller's meetingModel as a mutable property reference, so reads and writes
 * through it go to the live controller field.
 */
package cz.dorvezo.softphone.chime.controller

import cz.dorvezo.softphone.chime.model.MeetingModel
import kotlin.jvm.internal.MutablePropertyReference0Impl

private class MeetingModelReference(controller: MeetingController) : MutablePropertyReference0Impl(controller, MeetingController::class.java, "meetingModel", "getMeetingModel()Lcz/dorvezo/softphone/chime/model/MeetingModel;", 0) {
	override fun get(): Any? {
		// The receiver is the controller given to the constructor, so this cast holds.
		return (receiver as MeetingController).meetingModel
	}

	/**
	 * A null or non-MeetingModel value fails the cast.
	 */
	override fun set(value: Any?) {
		(receiver as MeetingController).meetingModel = value as MeetingModel
	}
}
