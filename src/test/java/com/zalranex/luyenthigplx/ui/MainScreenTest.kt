package com.zalranex.luyenthigplx.ui

import android.content.Intent
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.navigation.fragment.NavHostFragment
import com.google.android.material.navigation.NavigationView
import com.zalranex.luyenthigplx.R
import com.zalranex.luyenthigplx.chooseLicence
import com.zalranex.luyenthigplx.idle
import com.zalranex.luyenthigplx.nextStarted
import com.zalranex.luyenthigplx.open
import com.zalranex.luyenthigplx.ui.driving.DrivingTestFragment
import com.zalranex.luyenthigplx.ui.exam.ExamFragment
import com.zalranex.luyenthigplx.ui.practice.PracticeFragment
import com.zalranex.luyenthigplx.ui.settings.SettingsFragment
import com.zalranex.luyenthigplx.ui.signal.SignalTypeFragment
import com.zalranex.luyenthigplx.ui.statistic.StatisticFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** The main screen: the drawer opens each destination, sends the outside links, and the upgrade dialog its link. */
@RunWith(RobolectricTestRunner::class)
class MainScreenTest {
    @After
    fun tearDown() = stopKoin()

    @Test
    fun drawerOpensDestinationsAndSendsLinks() {
        chooseLicence(61)
        val main = open(Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java)) as MainActivity
        val navView = main.findViewById<NavigationView>(R.id.nav_view)
        val host = main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        fun shown() = host.childFragmentManager.primaryNavigationFragment!!.javaClass
        assertEquals(R.id.nav_statistic, host.navController.currentDestination!!.id)
        assertEquals(StatisticFragment::class.java, shown())

        mapOf(
            R.id.nav_practice to PracticeFragment::class.java, R.id.nav_exam to ExamFragment::class.java,
            R.id.nav_driving to DrivingTestFragment::class.java, R.id.nav_signal to SignalTypeFragment::class.java,
            R.id.nav_settings to SettingsFragment::class.java, R.id.nav_statistic to StatisticFragment::class.java
        ).forEach { (id, fragment) ->
            navView.menu.performIdentifierAction(id, 0)
            idle()
            assertEquals(fragment, shown())
            assertEquals(id, navView.checkedItem!!.itemId)
        }

        val app = "details?id=com.zalranex.luyenthigplx"
        navView.menu.performIdentifierAction(R.id.nav_rate, 0)
        nextStarted().let { assertEquals(Intent.ACTION_VIEW, it.action); assertTrue(it.dataString!!.endsWith(app)) }
        navView.menu.performIdentifierAction(R.id.nav_share, 0)
        val share = nextStarted().getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, share.action)
        assertEquals(main.getString(R.string.check_out_my_app, "https://play.google.com/store/apps/$app"),
            share.getStringExtra(Intent.EXTRA_TEXT))
        navView.menu.performIdentifierAction(R.id.nav_more, 0)
        assertTrue(nextStarted().dataString!!.contains("/store/apps/developer?id="))
        assertEquals(StatisticFragment::class.java, shown())
        assertEquals(R.id.nav_statistic, navView.checkedItem!!.itemId)

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // the toolbar fills its menu on a frame
        main.findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.action_no_ads, 0)
        val upgrade = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(main.getString(R.string.upgrade), upgrade.getButton(AlertDialog.BUTTON_POSITIVE).text.toString())
        upgrade.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        assertTrue(nextStarted().dataString!!.endsWith("details?id=com.zalranex.luyenthigplxpro"))
    }
}
