/*
 * Builds the settings screen: a banner ad, a primary color swatch, a reminder switch with its
 * time, and links to the guidance and certificate screens. Values are read from the Koin-injected
 * PreferenceUtil and Session when the view is created. Reminder edits call
 * MainActivity.setReminder after saving. The color choice returns through onResult keyed by
 * COLOR_DIALOG, and the certificate choice returns through onActivityResult keyed by
 * REQUEST_CHANGE_CERTIFICATE. initView uses requireView, so it runs only from onViewCreated.
 */
package com.zalranex.luyenthigplx.ui.settings

import android.app.Activity
import android.app.TimePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.cardview.widget.CardView
import androidx.fragment.app.Fragment
import com.zalranex.luyenthigplx.R
import com.zalranex.luyenthigplx.Session
import com.zalranex.luyenthigplx.ui.MainActivity
import com.zalranex.luyenthigplx.ui.settings.certificate.CertificateActivity
import com.zalranex.luyenthigplx.ui.settings.guidance.GuidanceActivity
import com.zalranex.luyenthigplx.util.PreferenceUtil
import com.zalranex.luyenthigplx.util.getCertificateName
import com.zalranex.luyenthigplx.util.DEFAULT_REMIND_HOUR
import com.zalranex.luyenthigplx.util.DEFAULT_REMIND_MINUTE
import com.zalranex.luyenthigplx.util.KEY_COLOR_PRIMARY
import com.zalranex.luyenthigplx.util.KEY_SETTING_REMINDER
import com.zalranex.luyenthigplx.util.KEY_SETTING_REMIND_HOUR
import com.zalranex.luyenthigplx.util.KEY_SETTING_REMIND_MINUTE
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds
import eltos.simpledialogfragment.SimpleDialog
import eltos.simpledialogfragment.color.SimpleColorDialog
import org.koin.android.ext.android.inject

class SettingsFragment : Fragment(),
    SimpleDialog.OnDialogResultListener {
    /**
     * Keeps the last time dialog so that a repeated tap can dismiss it before opening another.
     */
    private var timePicker: TimePickerDialog? = null
    private val session: Session by inject()
    private val preferenceUtil: PreferenceUtil by inject()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_settings, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    private fun initView() {
        // Ads are initialized before the banner request is built and loaded.
        MobileAds.initialize(requireContext())
        val adRequest = AdRequest.Builder().build()
        requireView().findViewById<AdView>(R.id.adView).loadAd(adRequest)
        requireView().findViewById<AdView>(R.id.adView).visibility = View.VISIBLE
        // With no saved color, the swatch shows the first preset, which is also the one the color
        // dialog marks as its preset.
        val colorPrimary = preferenceUtil.getIntValue(KEY_COLOR_PRIMARY, DEFAULT_COLORS[0])
        requireView().findViewById<CardView>(R.id.v_color).setCardBackgroundColor(colorPrimary)
        requireView().findViewById<CardView>(R.id.v_color).setOnClickListener {
            showColorPicker()
        }
        val isReminder = preferenceUtil.getBooleanValue(KEY_SETTING_REMINDER, true)
        // The stored flag is applied before the listener is attached, so restoring it neither
        // saves nor calls setReminder.
        requireView().findViewById<SwitchCompat>(R.id.sw_reminder).isChecked = isReminder
        // On a toggle, the time label is shown or hidden and the new flag is saved; only after
        // that is MainActivity.setReminder called.
        requireView().findViewById<SwitchCompat>(R.id.sw_reminder).setOnCheckedChangeListener { _, isChecked ->
            if (requireView().findViewById<SwitchCompat>(R.id.sw_reminder).isChecked) {
                requireView().findViewById<TextView>(R.id.tv_remind_time).visibility = View.VISIBLE
            } else {
                requireView().findViewById<TextView>(R.id.tv_remind_time).visibility = View.GONE
            }
            preferenceUtil.setBooleanValue(KEY_SETTING_REMINDER, isChecked)
            (activity as MainActivity).setReminder()
        }
        // A saved reminder time defaults to 20:00. The %02d format pads single digits, so 8
        // and 5 show as "08:05". It is set even when the reminder is off, for the switch to show.
        val remindHour = preferenceUtil.getIntValue(KEY_SETTING_REMIND_HOUR, DEFAULT_REMIND_HOUR)
        val remindMinute = preferenceUtil.getIntValue(KEY_SETTING_REMIND_MINUTE, DEFAULT_REMIND_MINUTE)
        requireView().findViewById<TextView>(R.id.tv_remind_time).text =
            String.format("%02d:%02d", remindHour, remindMinute)
        // The label's starting visibility is set here from the saved flag, since the listener
        // above fires only on later toggles.
        if (isReminder) {
            requireView().findViewById<TextView>(R.id.tv_remind_time).visibility = View.VISIBLE
        } else {
            requireView().findViewById<TextView>(R.id.tv_remind_time).visibility = View.GONE
        }
        requireView().findViewById<TextView>(R.id.tv_remind_time).setOnClickListener {
            showTimePicker()
        }
        requireView().findViewById<LinearLayout>(R.id.btn_guide).setOnClickListener {
            GuidanceActivity.startActivity(requireContext())
        }
        // The license label shows the name for the session's certificate id.
        requireView().findViewById<TextView>(R.id.tv_license).text =
            session.certificateId.getCertificateName()
        requireView().findViewById<LinearLayout>(R.id.btn_license).setOnClickListener {
            // The chosen certificate is picked up in onActivityResult under this request code.
            CertificateActivity.startActivity4Result(this, REQUEST_CHANGE_CERTIFICATE)
        }
    }

    private fun showColorPicker() {
        // Showing the dialog with this fragment as target routes its result to onResult under
        // COLOR_DIALOG. allowCustom lets the user pick a color outside the presets.
        SimpleColorDialog.build()
            .title(R.string.pick_a_color)
            .colorPreset(DEFAULT_COLORS[0])
            .colors(DEFAULT_COLORS)
            .allowCustom(true)
            .show(this, COLOR_DIALOG)
    }

    private fun showTimePicker() {
        // Any dialog left from an earlier tap is dismissed, so only one is open at a time.
        timePicker?.dismiss()
        // On confirm, the label, hour and minute are updated before setReminder. The nullable cast
        // skips that call if the fragment has no activity.
        val listener =
            TimePickerDialog.OnTimeSetListener { _, hour, minute ->
                requireView().findViewById<TextView>(R.id.tv_remind_time).text =
                    String.format("%02d:%02d", hour, minute)
                preferenceUtil.setIntValue(KEY_SETTING_REMIND_HOUR, hour)
                preferenceUtil.setIntValue(KEY_SETTING_REMIND_MINUTE, minute)
                (activity as MainActivity?)?.setReminder()
            }
        val hour = preferenceUtil.getIntValue(KEY_SETTING_REMIND_HOUR, DEFAULT_REMIND_HOUR)
        val minute = preferenceUtil.getIntValue(KEY_SETTING_REMIND_MINUTE, DEFAULT_REMIND_MINUTE)
        // Opens at the saved time or the defaults, in 24-hour mode because of the final true
        // argument.
        timePicker = TimePickerDialog(
            context,
            listener,
            hour, minute,
            true
        )
        timePicker!!.show()
    }

    override fun onResult(dialogTag: String, which: Int, extras: Bundle): Boolean {
        // Only the positive button of the color dialog is handled and reported as consumed; any
        // other result returns false.
        return if (which == DialogInterface.BUTTON_POSITIVE && dialogTag == COLOR_DIALOG) {
            // updateToolbar receives the old session color and the new one, so
            // session.colorPrimary is assigned only after that call.
            val color = extras.getInt(SimpleColorDialog.COLOR)
            (activity as MainActivity).updateToolbar(session.colorPrimary, color)
            requireView().findViewById<CardView>(R.id.v_color).setCardBackgroundColor(color)
            session.colorPrimary = color
            true
        } else false
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // On RESULT_OK the label is re-read from the session; any other result or request code
        // leaves it unchanged.
        when (requestCode) {
            REQUEST_CHANGE_CERTIFICATE -> {
                if (resultCode == Activity.RESULT_OK) {
                    requireView().findViewById<TextView>(R.id.tv_license).text =
                        session.certificateId.getCertificateName()
                }
            }
        }
    }

    companion object {
        /**
         * Preset color ints for the picker; the first one doubles as the default primary color.
         */
        private val DEFAULT_COLORS = intArrayOf(
            -12203540, -1499549, -6543440, -10011977, -12627531, -14575885,
            -16537100, -16728876, -16738680, -11751600, -7617718, -3285959,
            -5317, -16121, -26624, -43230, -8825528, -6381922, -10453621
        )
        private const val REQUEST_CHANGE_CERTIFICATE = 11
        /**
         * This tag ties the shown color dialog to its result in onResult.
         */
        private const val COLOR_DIALOG = "dialogTagColor"
    }
}
