/*
 * Checks the settings screen inside MainActivity's navigation host and the daily reminder it
 * schedules, using Robolectric shadows of the alarm, activity and notification services. The first
 * test goes through colour, the reminder switch and time, guidance and licence choice, and reads
 * the fragment again after navigating away. The second stores reminder times, opens MainActivity
 * so the alarm is set, then fires the alarm's PendingIntent with the app marked foreground and
 * then cached.
 */
package com.zalranex.luyenthigplx.ui.settings

import android.app.ActivityManager
import android.app.AlarmManager
import android.app.NotificationManager
import android.app.TimePickerDialog
import android.content.Context
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.TransitionDrawable
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SwitchCompat
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import androidx.fragment.app.DialogFragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.navigation.NavigationView
import com.zalranex.luyenthigplx.R
import com.zalranex.luyenthigplx.chooseLicence
import com.zalranex.luyenthigplx.idle
import com.zalranex.luyenthigplx.koin
import com.zalranex.luyenthigplx.nextStarted
import com.zalranex.luyenthigplx.open
import com.zalranex.luyenthigplx.ui.MainActivity
import com.zalranex.luyenthigplx.ui.SplashActivity
import com.zalranex.luyenthigplx.ui.settings.guidance.GuidanceActivity
import com.zalranex.luyenthigplx.util.PreferenceUtil
import com.zalranex.luyenthigplx.util.getDarkenColor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.util.Calendar

/** Settings (colour, reminder, guidance, licence) and the daily reminder they schedule. */
@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * A getter, so each read takes the shadow of the system AlarmManager and sees its current
     * alarms.
     */
    private val alarms get() = shadowOf(app.getSystemService(Context.ALARM_SERVICE) as AlarmManager)

    /**
     * Stops Koin so that the next test can start its own context.
     */
    @After
    fun tearDown() = stopKoin()

    private fun openMain() = open(Intent(app, MainActivity::class.java)) as MainActivity

    /**
     * Navigates to settings and returns the fragment the nav host shows now; after navigating away
     * and back it is a new instance.
     */
    private fun settings(main: MainActivity): SettingsFragment {
        main.findViewById<NavigationView>(R.id.nav_view).menu.performIdentifierAction(R.id.nav_settings, 0)
        idle()
        val host = main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        return host.childFragmentManager.primaryNavigationFragment as SettingsFragment
    }

    @Test
    fun colourReminderGuidanceAndLicenceChange() {
        chooseLicence(61)
        val prefs = koin<PreferenceUtil>()
        // The colour is stored before MainActivity opens, so the card must show it on first
        // display.
        prefs.setIntValue("key_color_primary", -1499549)
        val main = openMain()
        var fragment = settings(main)
        var view = fragment.requireView()
        val card = view.findViewById<CardView>(R.id.v_color)
        assertEquals(-1499549, card.cardBackgroundColor.defaultColor)

        card.performClick()
        idle()
        val chosen = -16537100
        val colours = (fragment.childFragmentManager.findFragmentByTag("dialogTagColor") as DialogFragment).dialog as AlertDialog
        // Colour swatches are tagged with their colour int; the one tagged `chosen` is tapped and
        // then confirmed.
        colours.window!!.decorView.findViewWithTag<View>(chosen).performClick()
        colours.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        // The toolbar background is a TransitionDrawable whose second layer is the new colour, and
        // the status bar takes its darkened shade.
        val toolbar = main.findViewById<Toolbar>(R.id.toolbar).background as TransitionDrawable
        assertEquals(chosen, (toolbar.getDrawable(1) as ColorDrawable).color)
        assertEquals(chosen.getDarkenColor(), main.window.statusBarColor)
        assertEquals(chosen, card.cardBackgroundColor.defaultColor)
        assertEquals(chosen, prefs.getIntValue("key_color_primary", 0))

        // Off: time hidden, alarm cancelled; the choice is kept when the screen is shown again.
        view.findViewById<SwitchCompat>(R.id.sw_reminder).performClick()
        assertEquals(View.GONE, view.findViewById<View>(R.id.tv_remind_time).visibility)
        assertTrue(alarms.scheduledAlarms.isEmpty())
        // Going to statistics and back rebuilds the fragment, which must then read the switch
        // state from storage.
        main.findViewById<NavigationView>(R.id.nav_view).menu.performIdentifierAction(R.id.nav_statistic, 0)
        fragment = settings(main)
        view = fragment.requireView()
        val switch = view.findViewById<SwitchCompat>(R.id.sw_reminder)
        val time = view.findViewById<TextView>(R.id.tv_remind_time)
        assertFalse(switch.isChecked)
        assertEquals(View.GONE, time.visibility)
        switch.performClick()
        assertEquals(View.VISIBLE, time.visibility)
        // With no time stored the reminder shows 20:00, and turning it on sets exactly one alarm.
        assertEquals("20:00", time.text.toString())
        assertEquals(1, alarms.scheduledAlarms.size)

        time.performClick()
        val picker = ShadowDialog.getLatestDialog() as TimePickerDialog
        assertTrue(shadowOf(picker).is24HourView)
        // Setting 7:05 replaces the alarm, so the single alarm now triggers at 07:05.
        picker.updateTime(7, 5)
        picker.getButton(TimePickerDialog.BUTTON_POSITIVE).performClick()
        assertEquals("07:05", time.text.toString())
        assertEquals(7, prefs.getIntValue("key_setting_remind_hour", 0))
        assertEquals(5, prefs.getIntValue("key_setting_remind_minute", 0))
        val trigger = Calendar.getInstance().apply { timeInMillis = alarms.scheduledAlarms.single().triggerAtTime }
        assertEquals(7 to 5, trigger.get(Calendar.HOUR_OF_DAY) to trigger.get(Calendar.MINUTE))

        view.findViewById<View>(R.id.btn_guide).performClick()
        val guidance = open(nextStarted())
        assertEquals(GuidanceActivity::class.java, guidance.javaClass)
        // The guidance title comes from guide_title_s with the licence name A1 and the number 6.
        assertEquals(main.getString(R.string.guide_title_s, "A1", 6), guidance.findViewById<TextView>(R.id.tv_title).text.toString())

        view.findViewById<View>(R.id.btn_license).performClick()
        // The licence screen is started for a result, so its intent is taken from the pending
        // result request.
        val request = shadowOf(main).nextStartedActivityForResult.intent
        val licences = open(request) as AppCompatActivity
        assertTrue(licences.supportActionBar!!.displayOptions and ActionBar.DISPLAY_HOME_AS_UP != 0)
        assertEquals(View.GONE, licences.findViewById<View>(R.id.tv_note).visibility)
        val list = licences.findViewById<RecyclerView>(R.id.recycler_view)
        // The list is given a large manual layout so that row 5's holder exists to be tapped.
        list.measure(0, 0); list.layout(0, 0, 1000, 5000)
        list.findViewHolderForAdapterPosition(5)!!.itemView.findViewById<View>(R.id.card_view).performClick()
        assertTrue(licences.isFinishing)
        // Row 5 is B2. Delivering the result updates the licence label on the same fragment view.
        shadowOf(main).receiveResult(request, shadowOf(licences).resultCode, null)
        idle()
        assertEquals("Bằng B2", view.findViewById<TextView>(R.id.tv_license).text.toString())
    }

    @Test
    fun reminderIsDailyAtStoredTimeAndPostsOnlyInBackground() {
        chooseLicence(61)
        val prefs = koin<PreferenceUtil>()
        val now = System.currentTimeMillis()
        // A time still to come today fires today; one already passed fires tomorrow.
        for ((offset, due) in listOf(1L to 1L, -1L to 23L)) {
            val at = Calendar.getInstance().apply { timeInMillis = now + offset * 3_600_000 }
            prefs.setIntValue("key_setting_remind_hour", at.get(Calendar.HOUR_OF_DAY))
            prefs.setIntValue("key_setting_remind_minute", at.get(Calendar.MINUTE))
            openMain()
            val alarm = alarms.scheduledAlarms.single()
            // Same hour and minute, seconds as they are when it is set.
            assertEquals(now + due * 3_600_000.0, alarm.triggerAtTime.toDouble(), 120_000.0)
            assertEquals(AlarmManager.INTERVAL_DAY, alarm.interval)
        }

        val alarm = alarms.scheduledAlarms.single()
        val processes = shadowOf(app.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager)
        val notifications = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        // Reports this app's process at the given importance, which decides below whether the
        // fired alarm posts anything.
        fun running(importance: Int) = processes.setProcesses(listOf(
            ActivityManager.RunningAppProcessInfo(app.packageName, 1, null).also { it.importance = importance }))
        running(ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND)
        alarm.operation!!.send() // the alarm goes off
        idle()
        // With the app in the foreground the alarm posts nothing.
        assertEquals(0, notifications.size())

        running(ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED)
        alarm.operation!!.send() // the alarm goes off
        idle()
        // In the background it posts one notification whose "android.text" extra is
        // reminder_message, and tapping it starts SplashActivity.
        val reminder = notifications.allNotifications.single()
        assertEquals(app.getString(R.string.reminder_message), reminder.extras.getString("android.text"))
        reminder.contentIntent.send()
        idle()
        assertEquals(SplashActivity::class.java.name, nextStarted().component!!.className)
    }
}
