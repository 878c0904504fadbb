/*
 * Loads the meeting host regions from the bundled chime_regions.json asset when the fragment is
 * constructed and offers them in a MappingSelectDialog. The entry whose value equals mediaRegion
 * is preselected. A pick is reported as a name and value pair through the callback. The getters
 * read the entry found at construction, because activePosition is set only in init.
 */
package cz.dorvezo.softphone.chime.fragment

import android.app.Dialog
import android.os.Bundle

import androidx.fragment.app.DialogFragment

import cz.dorvezo.ali.AndroidUtil
import cz.dorvezo.ali.Json
import cz.dorvezo.gui.softphone.R
import cz.dorvezo.util.Conversions
import cz.dorvezo.widget.MappingSelectDialog
import cz.dorvezo.widget.StringMappingItem

class RegionPickerFragment(private val mediaRegion: String = "", private val callback: ((name: String, value: String) -> Unit)? = null) : DialogFragment() {

    private val dataList = mutableListOf<StringMappingItem<String>>()
    private var activePosition = 0

    init {
        val dict = Json.Dict.parse(Conversions.toString(AndroidUtil.getAsset("chime_regions.json")))
        dict?.get("regions")?.asArray()?.forEachIndexed { i, entry ->
            val item = entry.asDict()
            if (item != null) {
                // The !! operators throw if a dictionary entry has no string value or name, so
                // every region in the asset needs both.
                val value = item["value"]?.asString()!!
                val name = item["name"]?.asString()!!
                dataList += StringMappingItem(name, value)
                // When nothing matches, as with the default empty mediaRegion, activePosition
                // stays 0 and the first region is preselected.
                if (value == mediaRegion) {
                    activePosition = i
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Recreated by the fragment manager (rotation, process restore) it has no callback to
        // answer, so it closes; the setup screen opens a new one.
        if (callback == null) dismiss()
    }

    /**
     * The dialog's selection goes straight to the callback and is not written back to
     * activePosition.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = MappingSelectDialog(
        requireContext(),
        dataList,
        dataList[activePosition],
        R.string.chime_meeting_host_regions,
        object : MappingSelectDialog.OnOptionSelected<String> {
            override fun onOptionSelected(option: StringMappingItem<String>) {
                callback?.invoke(option.name, option.value)
            }
        }
    ).dialog

    /**
     * These return the region matched in init, not a later pick from the dialog.
     */
    fun getRegionName() = dataList[activePosition].name

    fun getRegionValue() = dataList[activePosition].value

    companion object {
        const val TAG = "RegionPickerFragment"
    }
}
