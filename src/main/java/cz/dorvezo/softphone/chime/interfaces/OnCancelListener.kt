/*
 * Offers an optional cancel hook returning a Boolean, false unless overridden.
 */
package cz.dorvezo.softphone.chime.interfaces

interface OnCancelListener {
    fun onCancelClicked(): Boolean { return false }
}
