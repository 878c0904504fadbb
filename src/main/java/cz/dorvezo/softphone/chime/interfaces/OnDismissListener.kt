/*
 * A single callback, with no arguments, invoked on dismissal.
 */
package cz.dorvezo.softphone.chime.interfaces

interface OnDismissListener {
    fun onDismiss()
}
