/*
 * The three stages a recording download moves through, in order.
 */
package cz.dorvezo.softphone.chime.data

enum class DownloadState {
    NOT_STARTED,
    DOWNLOADING,
    COMPLETE
}
