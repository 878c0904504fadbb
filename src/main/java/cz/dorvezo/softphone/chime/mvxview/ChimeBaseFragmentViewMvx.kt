/*
 * Shared contract for showing or hiding a blocking wait dialog.
 */
package cz.dorvezo.softphone.chime.mvxview

/**
 * The Chime tab's frame: it shows a progress dialog while a request runs.
 */
interface ChimeBaseFragmentViewMvx {
    interface Listener

    fun progressDialog(show: Boolean)
}
