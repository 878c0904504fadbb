/*
 * Shows ChimePstnPhoneNumberInfo entries as dial-in rows with a number and a description, through
 * the inflate and bind hooks of BaseModeratorAdapter. When typeInfo is set, rows hide the
 * description and restyle the number.
 */
package cz.dorvezo.softphone.chime.adapter

import android.content.Context
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import cz.dorvezo.gui.softphone.R
import cz.dorvezo.gui.softphone.databinding.DialInNumberItemBinding
import cz.dorvezo.softphone.chime.data.ChimePstnPhoneNumberInfo

class DialInNumbersAdapter(
    private val context: Context,
    private val typeInfo: Boolean = false
) : BaseModeratorAdapter<ChimePstnPhoneNumberInfo>() {

    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): BaseModeratorViewHolder {
        val binding = DialInNumberItemBinding.inflate(LayoutInflater.from(context), parent, false)
        return BaseModeratorViewHolder(binding)
    }

    override fun bindItemViewHolder(holder: BaseModeratorViewHolder, position: Int) {
        val item = items[position]
        val binding = holder.viewBinding as DialInNumberItemBinding
        binding.numberView.text = item.phoneNumber
        binding.descriptionView.text = item.description

        if (typeInfo) {
            binding.descriptionView.visibility = View.GONE
            // setTextAppearance(int) exists from API 23; older devices need the overload that also
            // takes a Context.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                binding.numberView.setTextAppearance(R.style.ChimeMeetingInfoItemTextStyle)
            } else {
                binding.numberView.setTextAppearance(
                    context,
                    R.style.ChimeMeetingInfoItemTextStyle
                )
            }
        }
    }
}
