/*
 * Password requirement kinds whose displayName text is supplied by native code.
 */
package cz.dorvezo.softphone.chime.data

enum class PasswordRequiredType {
    All,
    Guests,
    NotRequired,
    Unknown;

    external fun displayName(): String
}
