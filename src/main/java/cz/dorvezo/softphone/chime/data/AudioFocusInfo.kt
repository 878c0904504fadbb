/*
 * Pairs current and previous focused identifiers; either may be null.
 */
package cz.dorvezo.softphone.chime.data

data class AudioFocusInfo(val focusedId: String?, val previousFocusedId: String?)
