/*
 * Builds the meeting-info screen from an optional meeting room. It inflates the binding, fills the
 * name, ID, password and dial-in rows, and hides rows whose data is missing or not required. Icon
 * taps on the ID and password rows and the cancel tap are passed on to every registered listener.
 * With a null room, only the callbacks are wired, and every row keeps the text and visibility set
 * in its layout.
 */
package cz.dorvezo.softphone.chime.mvxview

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import cz.dorvezo.ali.AndroidUtil
import cz.dorvezo.common.viewmvx.BaseObservableViewMvx
import cz.dorvezo.gui.softphone.R
import cz.dorvezo.gui.softphone.databinding.ChimeMeetingInfoBinding
import cz.dorvezo.softphone.chime.adapter.DialInNumbersAdapter
import cz.dorvezo.softphone.chime.data.ChimeMeetingRoom
import cz.dorvezo.softphone.chime.data.PasswordRequiredType
import cz.dorvezo.softphone.chime.utils.ListItemDecoration
import cz.dorvezo.softphone.chime.utils.getLayoutManager

class MeetingInfoFragmentViewMvxImpl(
    inflater: LayoutInflater,
    container: ViewGroup?,
    meetingRoom: ChimeMeetingRoom?,
) : BaseObservableViewMvx<MeetingInfoFragmentViewMvx.Listener>(), MeetingInfoFragmentViewMvx {

    /**
     * The binding is inflated with attachToRoot false, so its root is exposed as rootView instead
     * of being added to the container here.
     */
    private val chimeMeetingInfoBinding = ChimeMeetingInfoBinding.inflate(inflater, container, false)

    init {
        rootView = chimeMeetingInfoBinding.root

        chimeMeetingInfoBinding.apply {
            meetingIdView.setCallback(this@MeetingInfoFragmentViewMvxImpl::onIconClicked)
            passwordView.setCallback(this@MeetingInfoFragmentViewMvxImpl::onIconClicked)

            // A null room skips all the filling below, but the icon callbacks above and the cancel
            // listener further down are still set.
            meetingRoom?.let {
                // The name row is made visible only for a non-empty name; an empty name leaves it
                // with its layout visibility.
                if (it.name.isNotEmpty()) {
                    handleMeetingName(it.name)
                }
                meetingIdView.setMainText(it.id.toString())
                passwordView.setMainText(it.password)
                pstnPinView.setMainText(it.pstnPin.toString())
                pstnPasswordView.setMainText(it.pstnPassword.toString())

                // The PIN text is set above in any case, but the row shows only for a positive
                // PIN: a PIN of 0 gives GONE, and 1234 gives VISIBLE.
                val isPstnPinAvailable = it.pstnPin > 0
                updateViewVisibility(pstnPinView, isPstnPinAvailable)

                // Both password rows are shown only when a password is required.
                val showPasswordViews = it.passwordRequired != PasswordRequiredType.NotRequired

                updateViewVisibility(pstnPasswordView, showPasswordViews)
                updateViewVisibility(passwordView, showPasswordViews)

                // The list view is configured and given an adapter only when there are numbers;
                // otherwise the whole numbers section is hidden, not just left empty.
                if (it.pstnPhoneNumbers.isNotEmpty()) {
                    pstnNumbersView.apply {
                        layoutManager = getLayoutManager(context, LinearLayoutManager.VERTICAL)
                        isNestedScrollingEnabled = false
                        // Because init runs once per instance, this decoration is added only once,
                        // so item spacing does not accumulate.
                        addItemDecoration(ListItemDecoration(top = AndroidUtil.getDimension(R.dimen.chime_meeting_participant_item_top_margin)))
                    }

                    val dialInNumbersAdapter = DialInNumbersAdapter(context, typeInfo = true)
                    pstnNumbersView.adapter = dialInNumbersAdapter
                    dialInNumbersAdapter.refreshData(it.pstnPhoneNumbers.toList())
                } else {
                    pstnNumbersLayout.visibility = View.GONE
                }
            }

            cancelView.setOnClickListener {
                onCancelClicked()
            }
        }
    }

    private fun updateViewVisibility(view: View, show: Boolean) {
        view.visibility = if (show) View.VISIBLE else View.GONE
    }

    private fun handleMeetingName(meetingName: String?) {
        chimeMeetingInfoBinding.apply {
            nameView.visibility = View.VISIBLE
            nameView.text = meetingName
        }
    }

    /**
     * The row supplies the content string, and it is forwarded unchanged to each listener.
     */
    private fun onIconClicked(content: String) {
        listeners.forEach { it.onIconClicked(content) }
    }

    private fun onCancelClicked() {
        listeners.forEach { it.onCancelClicked() }
    }
}
