/*
 * Builds the subtitle and audio tabs of a settings panel and fills each tab with one radio button
 * per language. The label of the checked button is passed to the hosting context.
 * setupAudioSelection and setupSubSelection rebuild their groups and then call checkHideSettings.
 * That method uses hasSubs and hasAudios to tell the listener whether either group offers a real
 * choice.
 */
package com.welroria.blueboxife.util

import android.content.Context
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TabHost
import jp.co.lanvelor.android.tabidachi.R
import org.json.JSONException
import java.util.ArrayList

class BBSubDubSelector(var context: Context, var settingsPanel: View) {
    /**
     * The context must implement SubsDubsInterface, or the cast throws while the object is being
     * constructed.
     */
    var mListener : SubsDubsInterface = context as SubsDubsInterface
    var subsRadios =  settingsPanel.findViewById<View>(R.id.subsRadioGroup) as RadioGroup
    var audioRadios = settingsPanel.findViewById<View>(R.id.audioRadioGroup) as RadioGroup
    var hasSubs = true
    var hasAudios = true
    init {
        val tabHost = settingsPanel.findViewById<View>(R.id.subsDubsTabHost) as TabHost
        // setup() must run before addTab on a TabHost looked up by id.
        tabHost.setup()

        val spec1 = tabHost.newTabSpec(context.getString(R.string.bb_subtitles))
        spec1.setContent(R.id.subsDubsTabSub)
        spec1.setIndicator(context.getString(R.string.bb_subtitles))
        tabHost.addTab(spec1)

        val spec2 = tabHost.newTabSpec(context.getString(R.string.bb_audio))
        spec2.setIndicator(context.getString(R.string.bb_audio))
        spec2.setContent(R.id.subsDubsTabDub)
        tabHost.addTab(spec2)

        // Passes the button's visible label, not its tag, so choosing Off reports the Off string.
        subsRadios.setOnCheckedChangeListener { _, checkedId ->
            val checkedRadio = settingsPanel.findViewById<View>(checkedId) as RadioButton
            mListener.onSubtitleLanguageChanged(checkedRadio.text as String)
        }

        audioRadios.setOnCheckedChangeListener { _, checkedId ->
            val checkedRadio = settingsPanel.findViewById<View>(checkedId) as RadioButton
            mListener.onAudioLanguageChanged(checkedRadio.text as String)
        }
    }

    // Tells the listener whether any subtitle or audio choices are available
    fun checkHideSettings() {
        if(!hasSubs && !hasAudios) {
            mListener.reportNoSelections()
        } else {
            mListener.reportSelections()
        }
    }

    @Throws(JSONException::class)
    fun setupAudioSelection(audioArray: ArrayList<String>) {
        hasAudios = true
        audioRadios.removeAllViews()
        // An empty list adds no buttons, leaves hasAudios true and skips checkHideSettings;
        // otherwise the check runs once per button.
        for (i in 0 until audioArray.size) {
            val radio = RadioButton(context)
            radio.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            radio.text = audioArray[i]
            radio.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
            audioRadios.addView(radio)
            radio.tag = i
            // Checking the first button after it joins the group fires the group listener, so the
            // first language is reported at once.
            if (i == 0) {
                radio.isChecked = true
            }
            // A single language offers no choice: size 1 sets false, size 2 keeps true.
            if(audioArray.size <= 1) {
                hasAudios = false
            }
            checkHideSettings()
        }
    }

    @Throws(JSONException::class)
    fun setupSubSelection(subsArray: ArrayList<String>) {
        hasSubs = true
        subsRadios.removeAllViews()
        val radio = RadioButton(context)
        radio.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        radio.text = context.getString(R.string.bb_subs_off)
        radio.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
        // Off is tagged -1, and language buttons are tagged with their 0-based list index.
        radio.tag = -1
        subsRadios.addView(radio)
        // Off is checked before any language is added, so it is the default selection.
        radio.isChecked = true

        for (i in 0 until subsArray.size) {
            val radio = RadioButton(context)
            radio.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            radio.text = subsArray[i]
            radio.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
            radio.tag = i
            subsRadios.addView(radio)
        }

        // Off alone is no choice; a single subtitle language makes hasSubs true.
        if(subsArray.size <= 0) {
            hasSubs = false
        }
        checkHideSettings()
    }

}
