/*
 * Checks practice by topic through PracticeViewModel's topic list and PracticeDetailActivity.
 * Topics are built from the stored licence's questions and the question_state_, question_answered_
 * and last_stop_index_ preferences, then shown as rows whose text the tests read. A detail
 * activity opened with a topic extra shows one fragment per question, marks answers on its grid,
 * and saves the answer and the position. Its result makes the list reload. The tall screen keeps
 * every row bound so row holders can be read directly.
 */
package com.zalranex.luyenthigplx.ui.practice

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Looper
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.google.android.material.navigation.NavigationView
import com.zalranex.luyenthigplx.R
import com.zalranex.luyenthigplx.chooseLicence
import com.zalranex.luyenthigplx.idle
import com.zalranex.luyenthigplx.koin
import com.zalranex.luyenthigplx.nextStarted
import com.zalranex.luyenthigplx.open
import com.zalranex.luyenthigplx.ui.MainActivity
import com.zalranex.luyenthigplx.ui.practice.detail.PracticeDetailActivity
import com.zalranex.luyenthigplx.util.AppExecutors
import com.zalranex.luyenthigplx.util.PreferenceUtil
import com.zalranex.luyenthigplx.vo.PracticeTopic
import com.zalranex.luyenthigplx.waitUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import java.time.Duration
import java.util.concurrent.CountDownLatch

/** Practice by topic: the topic list, answering on a question page, the grid, resume and the refreshed counts. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1500dp") // all seven topics in view
class PracticeTest {
    /**
     * Stops Koin so that the next test can start its own context.
     */
    @After
    fun tearDown() = stopKoin()

    @Test
    fun answerWrongThenRightAndListCountsFollow() {
        // Licence 61 with nothing answered shows six topics, all at zero and without a
        // wrong-answers topic.
        chooseLicence(61)
        val main = open(Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java))
        main.findViewById<NavigationView>(R.id.nav_view).menu.performIdentifierAction(R.id.nav_practice, 0)
        idle()
        val list = main.findViewById<RecyclerView>(R.id.recycler_view)
        waitUntil { list.adapter!!.itemCount == 6 }
        assertEquals(listOf("Câu điểm liệt|Bạn làm được 0/20 câu", "Khái niệm và quy tắc|Bạn làm được 0/90 câu",
            "Văn hóa và đạo đức|Bạn làm được 0/10 câu", "Kỹ thuật lái xe|Bạn làm được 0/20 câu",
            "Biển báo đường bộ|Bạn làm được 0/50 câu", "Sa hình|Bạn làm được 0/30 câu"), rows(list))

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // the list ignores taps in its first second
        // Row 1 is the concepts topic. The tap records an intent carrying that topic, and the
        // detail is opened from it.
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        val started = nextStarted()
        val detail = open(started) as AppCompatActivity
        assertEquals("Khái niệm và quy tắc 1/90", detail.supportActionBar!!.title)
        val topic = started.getParcelableExtra<PracticeTopic>("topic")!!
        val grid = detail.findViewById<RecyclerView>(R.id.grid_view)
        // The answered mark of grid item pos.
        fun mark(pos: Int) = grid.findViewHolderForAdapterPosition(pos)!!.itemView.findViewById<View>(R.id.iv_status)

        val first = page(detail, 0)
        val right = topic.questions!![0].answer
        option(first, 3 - right).performClick() // options 1 and 2 always exist
        // A wrong pick toasts "Sai", colours the pick red and the answer blue, and shows the
        // explanation at once.
        assertEquals("Sai", ShadowToast.getTextOfLatestToast())
        assertEquals(Color.RED, option(first, 3 - right).currentTextColor)
        assertEquals(Color.BLUE, option(first, right).currentTextColor)
        assertEquals(View.VISIBLE, first.findViewById<View>(R.id.explanation_container).visibility)
        assertEquals(topic.questions!![0].explaination, first.findViewById<TextView>(R.id.tv_explanation).text.toString())
        // idle() lets the grid update before its marks are read.
        idle()
        assertEquals(View.VISIBLE, mark(0).visibility)
        assertEquals(View.GONE, mark(1).visibility)

        // Tapping grid item 1 moves the pager and the title to the second question.
        grid.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        idle()
        assertEquals(1, detail.findViewById<ViewPager>(R.id.view_pager).currentItem)
        assertEquals("Khái niệm và quy tắc 2/90", detail.supportActionBar!!.title)
        option(page(detail, 1), topic.questions!![1].answer).performClick()
        assertEquals("Đúng", ShadowToast.getTextOfLatestToast())

        detail.finish() // where back ends on a device; Robolectric's onBackPressed skips the activity's own finish()
        assertTrue(detail.isFinishing)
        // The detail ends with RESULT_OK, which is handed to the main screen with the started
        // intent so the list reloads.
        assertEquals(Activity.RESULT_OK, shadowOf(detail).resultCode)
        shadowOf(main).receiveResult(started, Activity.RESULT_OK, shadowOf(detail).resultIntent)
        // The reload adds a leading wrong-answers row, so the concepts topic moves from row 1 to
        // row 2 and counts only the right answer.
        waitUntil { list.adapter!!.itemCount == 7 }
        val now = rows(list)
        assertEquals("Câu làm sai|Bạn đã làm sai 1 câu", now[0])
        assertEquals("Khái niệm và quy tắc|Bạn làm được 1/90 câu", now[2])
        assertEquals(1, list.findViewHolderForAdapterPosition(2)!!.itemView.findViewById<ProgressBar>(R.id.progress_score).progress)
    }

    @Test
    fun topicsFollowIdBandsAndCriticalFlag() {
        // Licence 66 has questions in every band, so all seven band topics appear after the
        // critical topic 0.
        chooseLicence(66)
        val prefs = koin<PreferenceUtil>()
        val all = topics().associateBy { it.id }
        val critical = all.getValue(0).questions!!
        // Each band topic holds exactly its id band; the critical topic holds every boom question, counted per band.
        assertEquals(listOf(0, 1, 167, 193, 214, 270, 305, 487), all.keys.toList())
        assertEquals(listOf(1..166, 167..192, 193..213, 214..269, 270..304, 305..486, 487..600).map { it.toList() },
            all.values.drop(1).map { t -> t.questions!!.map { it.id } })
        // noBooms of each band topic as built for licence 66.
        assertEquals(listOf(45, 0, 5, 10, 0, 0, 0), all.values.drop(1).map { it.noBooms })
        assertTrue(critical.all { it.isBoom } && critical.size == all.values.drop(1).sumOf { t -> t.questions!!.count { it.isBoom } })

        // A right critical answer counts in its band and the critical topic; a wrong one goes to the wrong-answers topic.
        val boomRight = critical.first { it.id < 167 }
        val boomWrong = critical.first { it.id in 214..269 }
        val plainRight = all.getValue(305).questions!!.first()
        // Answers are written straight into prefs, with 1 for right and -1 for wrong, and topics()
        // rebuilds from them.
        prefs.setIntValue("question_state_${boomRight.id}", 1)
        prefs.setIntValue("question_state_${boomWrong.id}", -1)
        prefs.setIntValue("question_state_${plainRight.id}", 1)
        val counted = topics().associateBy { it.id }
        // Only the wrong critical answer forms topic -1, and its noBooms is 1.
        assertEquals(listOf(boomWrong.id), counted.getValue(-1).questions!!.map { it.id })
        assertEquals(1, counted.getValue(-1).noBooms)
        // The critical topic and band 1 each count boomRight, band 214 does not count the wrong
        // answer, and band 305 counts plainRight.
        assertEquals(listOf(1, 1, 0, 1), listOf(0, 1, 214, 305).map { counted.getValue(it).correctQuestion })

        // A licence shows only the bands that have its questions.
        chooseLicence(61)
        // Topic -1 stays because the wrong answer stored above is still in prefs, while bands 167
        // and 270 drop out.
        assertEquals(listOf(-1, 0, 1, 193, 214, 305, 487), topics().map { it.id })
    }

    @Test
    fun resumeIndexIsKeptPerLicenceAndTopicAndShowsSavedAnswer() {
        // Resume keys read last_stop_index_<licence>_<topic id>, with a1 used for licence 61 and
        // b2 for 66; the title shows index + 1.
        chooseLicence(61)
        val prefs = koin<PreferenceUtil>()
        prefs.setIntValue("last_stop_index_a1_1", 5)
        prefs.setIntValue("last_stop_index_b2_1", 7)
        prefs.setIntValue("last_stop_index_a1_193", 10) // 10 questions: out of range, starts at 0
        val a1 = topics().associateBy { it.id }
        // Stored index 5 opens at question 6 of 90.
        assertEquals("Khái niệm và quy tắc 6/90", title(detail(a1.getValue(1))))
        val culture = detail(a1.getValue(193))
        assertEquals("Văn hóa và đạo đức 1/10", title(culture))

        // Moving to page 3 and answering it saves both the index and the chosen option.
        culture.findViewById<ViewPager>(R.id.view_pager).currentItem = 3
        idle()
        val question = a1.getValue(193).questions!![3]
        option(page(culture, 3), question.answer).performClick()
        assertEquals(3, prefs.getIntValue("last_stop_index_a1_193", -1))
        assertEquals(question.answer, prefs.getIntValue("question_answered_${question.id}", 0))
        // Toast count before reopening, to show that restoring a saved answer shows no toast.
        val toasts = ShadowToast.shownToastCount()

        val again = detail(a1.getValue(193))
        assertEquals("Văn hóa và đạo đức 4/10", title(again))
        val shown = page(again, 3)
        assertTrue(option(shown, question.answer).isSelected)
        assertEquals(Color.BLUE, option(shown, question.answer).currentTextColor)
        assertEquals(View.VISIBLE, shown.findViewById<View>(R.id.explanation_container).visibility)
        assertEquals(toasts, ShadowToast.shownToastCount())

        // Turning the screen keeps the page, and an answer on a rebuilt page still marks the grid.
        val turned = Robolectric.buildActivity(PracticeDetailActivity::class.java, again.intent).setup().recreate().get()
        idle()
        assertEquals("Văn hóa và đạo đức 4/10", title(turned))
        option(page(turned, 4), a1.getValue(193).questions!![4].answer).performClick()
        idle()
        val mark = turned.findViewById<RecyclerView>(R.id.grid_view).findViewHolderForAdapterPosition(4)!!.itemView
        assertEquals(View.VISIBLE, mark.findViewById<View>(R.id.iv_status).visibility)

        chooseLicence(66)
        // The b2 key stored 7 earlier, so licence 66 opens its 166-question concepts topic at
        // question 8.
        assertEquals("Khái niệm và quy tắc 8/166", title(detail(topics().first { it.id == 1 })))
    }

    /** The topics PracticeViewModel builds for the stored licence (waits until diskIO has run its loads). */
    private fun topics(): List<PracticeTopic> {
        val vm = koin<PracticeViewModel>()
        vm.getQuestions()
        // The marker task is queued on diskIO after the loads getQuestions starts. await returns
        // once it runs, and idle() then runs what was posted to the main looper before topicData
        // is read.
        val done = CountDownLatch(1)
        koin<AppExecutors>().diskIO().execute { done.countDown() }
        done.await()
        idle()
        return vm.topicData.value!!.peekContent()
    }

    /**
     * Opens the detail for a topic as the list would, through the "topic" extra.
     */
    private fun detail(topic: PracticeTopic) = open(
        Intent(RuntimeEnvironment.getApplication(), PracticeDetailActivity::class.java).putExtra("topic", topic)
    ) as AppCompatActivity

    private fun title(activity: AppCompatActivity) = activity.supportActionBar!!.title.toString()

    /**
     * FragmentPagerAdapter tags each page "android:switcher:<pager id>:<position>", so only pages
     * already created are found; for any other page the !! throws.
     */
    private fun page(activity: AppCompatActivity, pos: Int): View =
        activity.supportFragmentManager.findFragmentByTag("android:switcher:${R.id.view_pager}:$pos")!!.requireView()

    /**
     * Option n of a question page, 1-based.
     */
    private fun option(page: View, n: Int): TextView = page.findViewById(
        listOf(R.id.tv_option1, R.id.tv_option2, R.id.tv_option3, R.id.tv_option4)[n - 1])

    /**
     * Each bound row as "name|description". findViewHolderForAdapterPosition needs every row laid
     * out, which the tall screen provides.
     */
    private fun rows(list: RecyclerView) = (0 until list.adapter!!.itemCount).map { i ->
        list.findViewHolderForAdapterPosition(i)!!.itemView.let {
            "${it.findViewById<TextView>(R.id.tv_name).text}|${it.findViewById<TextView>(R.id.tv_description).text}"
        }
    }
}
