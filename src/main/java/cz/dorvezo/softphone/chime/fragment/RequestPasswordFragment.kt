/*
 * Asks for a meeting password in a dialog built from the MeetingPasswordBinding layout. Continue
 * passes the typed text to the callback. Cancel closes the dialog without calling it. Because the
 * dialog is not cancelable, the back key and outside touches do not close it, so one of the two
 * buttons must be used.
 */
package cz.dorvezo.softphone.chime.fragment

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

import cz.dorvezo.gui.softphone.R
import cz.dorvezo.gui.softphone.databinding.MeetingPasswordBinding
import cz.dorvezo.util.ViewUtil

class RequestPasswordFragment(private val callback: ((String) -> Unit)? = null) : DialogFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Recreated by the fragment manager (rotation, process restore) it has no callback to
        // answer, so it closes; the next join asks again.
        if (callback == null) dismiss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val binding = MeetingPasswordBinding.inflate(LayoutInflater.from(requireContext()))
        val passwordView = binding.passwordView

        return AlertDialog.Builder(requireContext())
            .setTitle(R.string.chime_meeting_required_password)
            .setView(binding.root)
            .setPositiveButton(
                R.string.lbl_continue,
                object : DialogInterface.OnClickListener {
                    // The password is read when the button is pressed. If the field was left
                    // empty, the callback receives an empty string.
                    override fun onClick(di: DialogInterface, i: Int) {
                        callback?.invoke(passwordView.text.toString())
                    }
                }
            )
            .setCancelable(false)
            .setNegativeButton(R.string.cancel, null)
            .create().also {
                // The dialog is passed to ViewUtil.setDialogShowListener after create() and before
                // the fragment shows it.
                ViewUtil.setDialogShowListener(it)
            }
    }

    companion object {

        const val TAG = "RequestPasswordFragment"
    }
}
