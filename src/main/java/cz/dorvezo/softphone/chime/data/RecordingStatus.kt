/*
 * Recording states whose displayName is implemented in native code.
 */
package cz.dorvezo.softphone.chime.data

enum class RecordingStatus {
    NotFound,
    Starting,
    Running,
    Unknown;

    external fun displayName(): String
}
