/*
 * Seeds saved states for licence 61's questions and tests, plus one state for a question outside
 * that licence and one for a licence-66 test. It then opens the main activity and reads each pie
 * chart's slices back as label and count pairs. Afterwards it taps each chart and checks the
 * navigation destination it reaches. The @Config screen size keeps the charts' layout, and so the
 * point that tap aims at, the same on every run.
 */
package com.zalranex.luyenthigplx.ui.statistic

import android.content.Intent
import android.os.SystemClock
import android.view.MotionEvent
import androidx.navigation.fragment.NavHostFragment
import com.github.mikephil.charting.charts.PieChart
import com.zalranex.luyenthigplx.R
import com.zalranex.luyenthigplx.chooseLicence
import com.zalranex.luyenthigplx.idle
import com.zalranex.luyenthigplx.koin
import com.zalranex.luyenthigplx.open
import com.zalranex.luyenthigplx.repository.DatabaseProvider
import com.zalranex.luyenthigplx.ui.MainActivity
import com.zalranex.luyenthigplx.util.PreferenceUtil
import com.zalranex.luyenthigplx.waitUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** Statistics: the charts count the current licence's saved question and exam states; a slice opens its screen. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp")
class StatisticTest {
    @After
    fun tearDown() = stopKoin()

    @Test
    fun chartsCountSavedStatesOfLicenceAndSlicesNavigate() {
        chooseLicence(61)
        val provider = koin<DatabaseProvider>()
        val prefs = koin<PreferenceUtil>()
        val questions = provider.getQuestionByCert("a1").map { it.id }
        val tests = provider.getTestByCertification(61).map { it.id }
        // Keys as PracticeDetailFragment and ExamDetailActivity write them; another licence's must not count.
        listOf(1, 1, -1).forEachIndexed { i, state -> prefs.setIntValue("question_state_${questions[i]}", state) }
        // The first id from 1 to 600 that is not among this licence's questions gets a state that
        // must not change any practice count.
        prefs.setIntValue("question_state_${(1..600).first { it !in questions }}", 1)
        prefs.setIntValue("exam_state_${tests[0]}", -1)
        prefs.setIntValue("exam_state_${tests[1]}", -1)
        // Two tests failed and one licence-66 test passed, so the exam chart must show 2 "Trượt"
        // and size - 2 "Chưa làm", with no slice for a passed state.
        prefs.setIntValue("exam_state_${provider.getTestByCertification(66).first().id}", 1)

        val main = open(Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java)) as MainActivity
        val practice = main.findViewById<PieChart>(R.id.practice_chart)
        val exam = main.findViewById<PieChart>(R.id.exam_chart)
        waitUntil { exam.data != null }
        // Each entry of the chart's only data set, in order, becomes a pair of its label and its
        // value truncated to an int.
        fun slices(chart: PieChart) = chart.data.dataSet.let { set ->
            (0 until set.entryCount).map { set.getEntryForIndex(it).run { label to value.toInt() } }
        }
        assertEquals(listOf("Chưa làm" to questions.size - 3, "Đúng" to 2, "Sai" to 1), slices(practice))
        assertEquals(listOf("Chưa làm" to tests.size - 2, "Trượt" to 2), slices(exam))

        val host = main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        tap(exam)
        assertEquals(R.id.nav_exam, host.navController.currentDestination!!.id)
        host.navController.popBackStack()
        idle()
        // The practice chart is looked up again and waited on after popping back, since the
        // destination's view may have been built anew.
        val chart = main.findViewById<PieChart>(R.id.practice_chart)
        waitUntil { chart.data != null }
        tap(chart)
        assertEquals(R.id.nav_practice, host.navController.currentDestination!!.id)
    }

    /** Taps the pie right of its centre, inside the ring (the legend sits on the left). */
    private fun tap(chart: PieChart) {
        // The tap lands 40 dp in from the chart's right edge at half its height; a chart 300 px
        // wide at density 1 is tapped at x = 260.
        val x = chart.width - 40 * chart.resources.displayMetrics.density
        val time = SystemClock.uptimeMillis()
        // DOWN and UP are sent with the same time and position; the UP is what the chart treats as
        // a tap.
        chart.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, chart.height / 2f, 0))
        chart.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, x, chart.height / 2f, 0))
        idle()
    }
}
