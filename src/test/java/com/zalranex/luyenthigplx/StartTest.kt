package com.zalranex.luyenthigplx

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zalranex.luyenthigplx.ui.MainActivity
import com.zalranex.luyenthigplx.ui.SplashActivity
import com.zalranex.luyenthigplx.ui.settings.certificate.CertificateActivity
import com.zalranex.luyenthigplx.ui.settings.guidance.GuidanceActivity
import com.google.android.material.navigation.NavigationView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** First start: the launcher leads a new user through the licence list and guidance to the main screen. */
@RunWith(RobolectricTestRunner::class)
class StartTest {
    @After
    fun tearDown() = stopKoin()

    @Test
    fun firstStartPicksLicenceThenSecondStartOpensMain() {
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        val licences = open(nextStarted())
        assertEquals(CertificateActivity::class.java, licences.javaClass)
        assertEquals(View.VISIBLE, licences.findViewById<View>(R.id.tv_note).visibility)
        val list = licences.findViewById<RecyclerView>(R.id.recycler_view)
        assertEquals(10, list.adapter!!.itemCount)
        list.measure(0, 0); list.layout(0, 0, 1000, 5000)
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.card_view).performClick()

        val guidance = open(nextStarted())
        assertEquals(GuidanceActivity::class.java, guidance.javaClass)
        guidance.findViewById<View>(R.id.btn_start).performClick()
        val main = open(nextStarted())
        assertEquals(MainActivity::class.java, main.javaClass)
        val header = main.findViewById<NavigationView>(R.id.nav_view).getHeaderView(0)
        assertEquals("Bằng A1", header.findViewById<TextView>(R.id.tv_cert_type).text.toString())

        Robolectric.buildActivity(SplashActivity::class.java).setup()
        assertEquals(MainActivity::class.java.name, nextStarted().component!!.className)
    }
}
