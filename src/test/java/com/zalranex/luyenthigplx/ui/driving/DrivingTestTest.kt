package com.zalranex.luyenthigplx.ui.driving

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView
import com.google.android.material.navigation.NavigationView
import com.zalranex.luyenthigplx.R
import com.zalranex.luyenthigplx.chooseLicence
import com.zalranex.luyenthigplx.idle
import com.zalranex.luyenthigplx.nextStarted
import com.zalranex.luyenthigplx.open
import com.zalranex.luyenthigplx.ui.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The practical test guide: per-licence map, lessons from assets, lesson toggles, full-screen map. */
@RunWith(RobolectricTestRunner::class)
class DrivingTestTest {
    @After
    fun tearDown() = stopKoin()

    private fun openGuide(pk: Int): Activity {
        chooseLicence(pk)
        val main = open(Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java))
        main.findViewById<NavigationView>(R.id.nav_view).menu.performIdentifierAction(R.id.nav_driving, 0)
        idle()
        return main
    }

    private fun page(main: Activity, id: Int) =
        shadowOf(main.findViewById<WebView>(id)).lastLoadDataWithBaseURL?.data ?: ""

    private fun arrow(header: TextView) = shadowOf(header.compoundDrawables[2]).createdFromResId

    private fun openMap(main: Activity, id: Int): Int {
        main.findViewById<View>(id).performClick()
        val photo = open(nextStarted())
        assertEquals(PhotoActivity::class.java, photo.javaClass)
        val image = photo.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ImageView
        val shown = shadowOf(image.drawable).createdFromResId
        photo.onBackPressed()
        assertTrue(photo.isFinishing)
        return shown
    }

    @Test
    fun b2ShowsLessonsThatOpenAndCloseAndMapOpensFullScreen() {
        val main = openGuide(66)
        assertEquals(main.getString(R.string.so_do_b1_b2), main.findViewById<TextView>(R.id.tv_description1).text.toString())
        assertTrue(page(main, R.id.wv_gioi_thieu).isNotEmpty())
        assertTrue(page(main, R.id.wv_notice).isNotEmpty())

        val header = main.findViewById<TextView>(R.id.tv_bai11)
        val lesson = main.findViewById<WebView>(R.id.wv_bai11)
        assertEquals(View.VISIBLE, header.visibility)
        assertTrue(page(main, R.id.wv_bai11).contains(header.text.toString()))
        header.performClick()
        assertEquals(View.VISIBLE, lesson.visibility)
        assertEquals(R.drawable.ic_up, arrow(header))
        header.performClick()
        assertEquals(View.GONE, lesson.visibility)
        assertEquals(R.drawable.ic_down, arrow(header))

        assertEquals(R.drawable.map_b, openMap(main, R.id.iv_map1))
    }

    @Test
    fun fHidesLessonsAndShowsSecondMap() {
        val main = openGuide(70)
        assertEquals(main.getString(R.string.so_do_f), main.findViewById<TextView>(R.id.tv_description1).text.toString())
        listOf(R.id.tv_bai1, R.id.tv_bai5, R.id.tv_bai10, R.id.tv_bai11).forEach {
            assertEquals(View.GONE, main.findViewById<View>(it).visibility)
        }
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.tv_description2).visibility)
        assertEquals(R.drawable.map_f, openMap(main, R.id.iv_map1))
        assertEquals(R.drawable.map_fc, openMap(main, R.id.iv_map2))
    }
}
