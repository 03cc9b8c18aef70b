/*
 * Hosts the drawer-based navigation between the app's screens, colors the action bar from a stored
 * primary color and schedules a daily study reminder. onCreate reads the saved color, builds the
 * drawer and app bar navigation, then arms or cancels the reminder alarm from the saved settings.
 * onResume refreshes the drawer header with the session's certificate name. Other screens call
 * updateToolbar to fade to a new color and openPracticeFragment or openExamFragment to switch
 * destinations through the same NavController. Rating, sharing, more-apps and no-ads actions hand
 * off to outside activities through view or send intents.
 */
package com.zalranex.luyenthigplx.ui

import android.app.AlarmManager
import android.app.Dialog
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.TransitionDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.drawerlayout.widget.DrawerLayout
import androidx.navigation.findNavController
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.navigateUp
import androidx.navigation.ui.setupActionBarWithNavController
import androidx.navigation.ui.setupWithNavController

import com.zalranex.luyenthigplx.R
import com.zalranex.luyenthigplx.Session
import com.zalranex.luyenthigplx.util.PreferenceUtil
import com.zalranex.luyenthigplx.util.getDarkenColor
import com.zalranex.luyenthigplx.util.DEFAULT_COLOR_PRIMARY
import com.zalranex.luyenthigplx.util.DEFAULT_REMIND_HOUR
import com.zalranex.luyenthigplx.util.DEFAULT_REMIND_MINUTE
import com.zalranex.luyenthigplx.util.KEY_COLOR_PRIMARY
import com.zalranex.luyenthigplx.util.KEY_SETTING_REMINDER
import com.zalranex.luyenthigplx.util.KEY_SETTING_REMIND_HOUR
import com.zalranex.luyenthigplx.util.KEY_SETTING_REMIND_MINUTE

import java.util.Calendar

import kotlinx.android.synthetic.main.activity_main.*
import org.koin.android.ext.android.inject

class MainActivity : AppCompatActivity() {

    companion object {
        /**
         * Uses an explicit intent with no extras, so the opened activity gets what it needs from
         * injected objects and preferences.
         */
        fun startActivity(context: Context) {
            context.startActivity(Intent(context, MainActivity::class.java))
        }
    }


    /**
     * Set in initView and read by onSupportNavigateUp, so initView must run before any up
     * navigation.
     */
    private lateinit var appBarConfiguration: AppBarConfiguration
    /**
     * Keeps the last upgrade dialog so that showing it again replaces the old one instead of
     * stacking a second.
     */
    private var mUpgradeDlg: Dialog? = null

    /**
     * Koin resolves these delegates lazily, on first access.
     */
    private val session: Session by inject()
    private val preferenceUtil: PreferenceUtil by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        setSupportActionBar(findViewById(R.id.toolbar))

        // The same color is passed as both old and new, so the toolbar opens at the saved color
        // with no visible fade.
        val primaryColor = preferenceUtil.getIntValue(KEY_COLOR_PRIMARY, DEFAULT_COLOR_PRIMARY)

        updateToolbar(primaryColor, primaryColor)
        initView()
        // Runs on every onCreate, so the alarm is rebuilt from the current reminder settings each
        // time the activity is created.
        setReminder()
    }

    private fun initView() {

        // setup navigation drawer
        val navController = findNavController(R.id.nav_host_fragment)
        // These destinations count as top level, so the toolbar shows the drawer icon on them
        // instead of an up arrow. The fallback returns false so onSupportNavigateUp can fall
        // through to super.
        appBarConfiguration = AppBarConfiguration(
            setOf(
                R.id.nav_statistic,
                R.id.nav_practice,
                R.id.nav_exam,
                R.id.nav_driving,
                R.id.nav_signal,
                R.id.nav_settings
            ),
            findViewById<DrawerLayout>(R.id.drawer_layout),
            fallbackOnNavigateUpListener = { false }
        )

        setupActionBarWithNavController(navController, appBarConfiguration)
        nav_view.setupWithNavController(navController)
        // Clearing the tint lets each menu icon and label keep its own colors.
        nav_view.itemIconTintList = null
        nav_view.itemTextColor = null

        val m = nav_view.menu
        val mRate = m.findItem(R.id.nav_rate)
        val mShare = m.findItem(R.id.nav_share)
        val mMore = m.findItem(R.id.nav_more)
        // Returning true marks the click as handled, so these action-only items trigger their
        // intents without being treated as navigation targets.
        mRate.setOnMenuItemClickListener {
            invokeRateApp()
            true
        }
        mShare.setOnMenuItemClickListener {
            invokeShareApp()
            true
        }
        mMore.setOnMenuItemClickListener {
            invokeMoreApp()
            true
        }
    }

    override fun onResume() {
        super.onResume()
        // Refreshed on every resume so the header shows a certificate changed on another screen.
        val header = nav_view.getHeaderView(0).findViewById<TextView>(R.id.tv_cert_type)
        header.text = getString(R.string.bang_s, session.certificate.name)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.main, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_no_ads) {
            showUpgradeDialog()
        }
        // Falls through to super even for the no-ads item.
        return super.onOptionsItemSelected(item)
    }

    private fun showUpgradeDialog() {
        // Dismisses any earlier dialog before the reference is overwritten, so it cannot stay on
        // screen unreachable.
        mUpgradeDlg?.dismiss()

        val builder = AlertDialog.Builder(this)
        builder.setTitle(R.string.no_ads)
            .setMessage(R.string.upgrade_message)
            .setIcon(R.drawable.ic_no_ads)
            .setNegativeButton(R.string.no) { dialog, _ ->
                dialog.dismiss()
            }
            .setPositiveButton(R.string.upgrade) { _, _ ->
                invokeUpgrade()
            }
        mUpgradeDlg = builder.create()
        mUpgradeDlg?.show()
    }

    override fun onSupportNavigateUp(): Boolean {
        val navController = findNavController(R.id.nav_host_fragment)
        // When the NavController cannot go up, super's default handling is used.
        return navController.navigateUp(appBarConfiguration)
                || super.onSupportNavigateUp()
    }

    /**
     * Fades the action bar from oldColor to newColor over 300 ms, while the status bar jumps
     * straight to a darker shade of newColor; the status bar color can only be set on API 21 and
     * later.
     */
    fun updateToolbar(oldColor: Int, newColor: Int) {
        val colorDrawable = arrayOf<Drawable>(
            ColorDrawable(oldColor),
            ColorDrawable(newColor)
        )
        val transitionDrawable = TransitionDrawable(colorDrawable)
        supportActionBar?.setBackgroundDrawable(transitionDrawable)
        transitionDrawable.startTransition(300)

        // update status bar
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.statusBarColor = newColor.getDarkenColor()
        }
    }

    fun openPracticeFragment() {
        val navController = findNavController(R.id.nav_host_fragment)
        navController.navigate(R.id.nav_practice)
    }

    fun openExamFragment() {
        val navController = findNavController(R.id.nav_host_fragment)
        navController.navigate(R.id.nav_exam)
    }

    private fun invokeShareApp() {
        val link = "https://play.google.com/store/apps/details?id=$packageName"
        // The string resource must contain a format placeholder for the link.
        val msg = String.format(getString(R.string.check_out_my_app), link)
        val shareIntent = Intent()
        shareIntent.action = Intent.ACTION_SEND
        shareIntent.putExtra(Intent.EXTRA_TEXT, msg)
        shareIntent.type = "text/plain"
        // The chooser asks the user to pick a share target each time.
        startActivity(Intent.createChooser(shareIntent, getString(R.string.share)))
    }

    private fun invokeRateApp() {
        val link = "http://play.google.com/store/apps/details?id=$packageName"
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link)))
    }

    private fun invokeMoreApp() {
        startActivity(
            Intent(
                Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/developer?id=Sample+Studio")
            )
        )
    }

    private fun invokeUpgrade() {
        val link = "http://play.google.com/store/apps/details?id=com.zalranex.luyenthigplxpro"
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link)))
    }

    /**
     * Set reminder to study every day at some time
     */
    fun setReminder() {
        // set alarm to get a notification message
        val broadcastIntent = PendingIntent.getBroadcast(this
            , 0
            , Intent(this, NotificationPublisher::class.java)
            , PendingIntent.FLAG_UPDATE_CURRENT)

        // Set the alarm to start at a time every day
        val hour = preferenceUtil.getIntValue(KEY_SETTING_REMIND_HOUR, DEFAULT_REMIND_HOUR)
        // With a stored hour 20 and minute 0, the calendar becomes 20:00 today; seconds and
        // milliseconds stay as in the current time.
        val minute = preferenceUtil.getIntValue(KEY_SETTING_REMIND_MINUTE, DEFAULT_REMIND_MINUTE)
        val cal = Calendar.getInstance()
        cal.timeInMillis = System.currentTimeMillis()
        cal.set(Calendar.HOUR_OF_DAY, hour)
        cal.set(Calendar.MINUTE, minute)
        // Example: at 21:15 with a 20:00 reminder, today's 20:00 has passed, so one day is added
        // and the first alarm is tomorrow at 20:00; a start time in the past would make the alarm
        // fire at once.
        if (cal.timeInMillis < System.currentTimeMillis()) {
            cal.timeInMillis = cal.timeInMillis + AlarmManager.INTERVAL_DAY
        }

        val alarmManager = getSystemService(Context.ALARM_SERVICE) as AlarmManager
        // The reminder counts as enabled when the setting has never been saved.
        if (preferenceUtil.getBooleanValue(KEY_SETTING_REMINDER, true)) {
            Log.d("MainActivity", "setReminder time = ${cal.timeInMillis}")
            // An inexact repeating alarm lets the system batch deliveries, so the reminder may
            // drift from the set minute; RTC_WAKEUP uses wall-clock time and wakes the device.
            alarmManager.setInexactRepeating(
                AlarmManager.RTC_WAKEUP,
                cal.timeInMillis,
                AlarmManager.INTERVAL_DAY,
                broadcastIntent
            )
        } else {
            // Cancelling matches a PendingIntent with the same request code and target, so it
            // removes the alarm set by an earlier call.
            alarmManager.cancel(broadcastIntent)
        }
    }
}
