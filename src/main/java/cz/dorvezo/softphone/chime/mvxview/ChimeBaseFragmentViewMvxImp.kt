/*
 * Base for Chime views built from a view binding, which adds one wait dialog that cannot be
 * cancelled.
 */
package cz.dorvezo.softphone.chime.mvxview

import android.app.ProgressDialog
import androidx.viewbinding.ViewBinding
import cz.dorvezo.common.viewmvx.BaseObservableViewMvx
import cz.dorvezo.gui.softphone.R

/**
 * A Chime view over its binding, with the progress dialog of [ChimeBaseFragmentViewMvx].
 */
abstract class ChimeBaseFragmentViewMvxImp<Listener>(protected val viewBinding: ViewBinding) :
    BaseObservableViewMvx<Listener>(), ChimeBaseFragmentViewMvx {

    /**
     * Built once per view, so show and dismiss always act on the same dialog.
     */
    private val progressDialog: ProgressDialog

    init {
        rootView = viewBinding.root
        progressDialog = ProgressDialog(context).apply {
            setMessage(getString(R.string.please_wait))
            // Not cancelable, so Back does not hide it; only progressDialog(false) does.
            setCancelable(false)
        }
    }

    override fun progressDialog(show: Boolean) {
        if (show) progressDialog.show() else progressDialog.dismiss()
    }
}
