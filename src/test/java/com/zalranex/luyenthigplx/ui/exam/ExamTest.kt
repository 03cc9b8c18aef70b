/*
 * Drives the exam screens end to end under Robolectric. Each test stores a licence with
 * chooseLicence, opens MainActivity or ExamDetailActivity, and answers pages through the pager's
 * ExamPagerAdapter data. It then checks the result screen, the stored exam_state_* preferences and
 * the reopened review. The main looper's clock is moved by hand with later(), so the 19-minute
 * countdown and the elapsed time are exact. Results are passed between activities with
 * returnResult, because Robolectric does not deliver them by itself. Helpers take 1-based option
 * numbers, where 0 means no answer.
 */
package com.zalranex.luyenthigplx.ui.exam

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.github.lzyzsd.circleprogress.CircleProgress
import com.google.android.material.navigation.NavigationView
import com.zalranex.luyenthigplx.R
import com.zalranex.luyenthigplx.chooseLicence
import com.zalranex.luyenthigplx.idle
import com.zalranex.luyenthigplx.koin
import com.zalranex.luyenthigplx.nextStarted
import com.zalranex.luyenthigplx.open
import com.zalranex.luyenthigplx.texts
import com.zalranex.luyenthigplx.repository.DatabaseProvider
import com.zalranex.luyenthigplx.ui.MainActivity
import com.zalranex.luyenthigplx.ui.exam.detail.ExamDetailActivity
import com.zalranex.luyenthigplx.ui.exam.detail.ExamPagerAdapter
import com.zalranex.luyenthigplx.ui.exam.detail.ResultActivity
import com.zalranex.luyenthigplx.util.DEF_EXAM_STRUCTURE
import com.zalranex.luyenthigplx.util.PreferenceUtil
import com.zalranex.luyenthigplx.vo.Question
import com.zalranex.luyenthigplx.waitUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** Exams: a licence's tests, a new test, taking one, its result, review, restart and time-out. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp")
class ExamTest {
    /**
     * Stops the global Koin context after each test, since Koin will not start again while one is
     * running and its instances would otherwise carry into the next test.
     */
    @After
    fun tearDown() = stopKoin()

    /**
     * Option view ids in display order, so option n is options[n - 1]; answers and wrong() are
     * 1-based.
     */
    private val options = listOf(R.id.tv_option1, R.id.tv_option2, R.id.tv_option3, R.id.tv_option4)

    @Test
    fun addTakeFinishReviewAndListShowsResult() {
        // Three tests here use licence 61. Its info dialog reports 25 questions, a pass mark of 21
        // and 19 minutes, and it starts with 8 tests.
        chooseLicence(61)
        val main = open(Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java)) as MainActivity
        // The first visit to the exam section shows the info dialog by itself; idle() lets the
        // navigation and the dialog run before the dialog is read.
        main.findViewById<NavigationView>(R.id.nav_view).menu.performIdentifierAction(R.id.nav_exam, 0)
        idle()
        val info = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(texts(info.window!!.decorView).containsAll(listOf("25 câu", "21 câu", "19 phút")))
        info.dismiss()
        val list = main.findViewById<RecyclerView>(R.id.recycler_view)
        waitUntil { list.adapter!!.itemCount == 8 }

        // Adding a test appends a ninth row, named by its number as "Đề số 9".
        main.findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.action_add, 0)
        waitUntil { list.adapter!!.itemCount == 9 }
        assertEquals("Đã thêm đề thi mới", ShadowToast.getTextOfLatestToast())
        later(1)
        val row = list.findViewHolderForAdapterPosition(8)!!.itemView
        assertEquals("Đề số 9", row.findViewById<TextView>(R.id.tv_name).text.toString())
        row.findViewById<View>(R.id.card_view).performClick()

        // The row tap only records the started intent. The detail activity is built from it here
        // and kept as a controller so it can be destroyed later.
        val detailRun = Robolectric.buildActivity(ExamDetailActivity::class.java, nextStarted()).setup()
        val detail = loaded(detailRun.get())
        later(1)
        // One second after opening, the 19-minute countdown reads 18:59.
        assertTrue(texts(detail.window.decorView).contains("18:59"))
        assertEquals("Đề số 9 - 0/25", detail.supportActionBar!!.title.toString())
        val questions = (detail.findViewById<ViewPager>(R.id.view_pager).adapter as ExamPagerAdapter).data
        // Critical (boom) questions are kept out of the wrong and empty picks, so the three misses
        // fall only on plain questions and no critical question is missed in this run.
        val plain = questions.indices.filter { !questions[it].isBoom }
        // Two plain questions are answered wrong, one is left empty and 22 are right. The title
        // counts answered questions (24 of 25), and no status mark shows before the test ends.
        answer(detail) { i, q -> when (i) { plain[0], plain[1] -> wrong(q); plain[2] -> 0; else -> q.answer } }
        assertEquals("Đề số 9 - 24/25", detail.supportActionBar!!.title.toString())
        assertTrue(strip(detail).none { it.findViewById<View>(R.id.iv_status).visibility == View.VISIBLE })
        later(60)

        // Elapsed time is 1 + 60 seconds plus the 2 that finish() adds, so the result shows 01:03.
        // 22 of 25 is 88% and passes the mark of 21, with 2 wrong, 1 empty and tv_bang at 0.
        val result = finish(detail)
        assertEquals(listOf("Chúc mừng!", "22", "2", "1", "0", "01:03", "88%"),
            listOf(R.id.tv_title, R.id.tv_correct, R.id.tv_wrong, R.id.tv_empty, R.id.tv_bang, R.id.tv_time, R.id.tv_percentage)
                .map { result.findViewById<TextView>(it).text.toString() })
        // The result closes with a result code that returnResult hands to the detail activity. The
        // detail activity then finishes and hands its own result to the main list.
        result.findViewById<View>(R.id.tv_finish).performClick()
        returnResult(result, detail)
        returnResult(detail, main)
        detailRun.pause().stop().destroy()
        // waitUntil is needed because the ninth row's refreshed counts appear only after the
        // result has been received and the list reloaded.
        waitUntil { list.findViewHolderForAdapterPosition(8)?.itemView?.findViewById<TextView>(R.id.tv_correct)?.text?.toString() == "22" }
        val done = list.findViewHolderForAdapterPosition(8)!!.itemView
        assertEquals("2" to "1", done.findViewById<TextView>(R.id.tv_wrong).text.toString() to done.findViewById<TextView>(R.id.tv_empty).text.toString())
        assertEquals(Color.rgb(46, 204, 113), done.findViewById<CircleProgress>(R.id.circle_progress).finishedColor)

        // The finished test reopens in review: marks, the chosen wrong option red, the right one blue, explanations.
        later(2)
        // Reopening the finished test opens review: the button reads "Làm lại", the title counts
        // correct answers rather than answered ones, and every status mark is visible.
        done.findViewById<View>(R.id.card_view).performClick()
        val review = loaded(open(nextStarted()) as ExamDetailActivity)
        assertEquals("Làm lại", review.findViewById<Button>(R.id.btn_finish).text.toString())
        assertEquals("Đề số 9 - 22/25", review.supportActionBar!!.title.toString())
        assertTrue(strip(review).all { it.findViewById<View>(R.id.iv_status).visibility == View.VISIBLE })
        val missed = page(review, plain[0])
        val q = questions[plain[0]]
        assertEquals(Color.RED, missed.findViewById<TextView>(options[wrong(q) - 1]).currentTextColor)
        assertEquals(Color.BLUE, missed.findViewById<TextView>(options[q.answer - 1]).currentTextColor)
        assertEquals(q.explaination, missed.findViewById<TextView>(R.id.tv_explanation).text.toString())
        assertEquals(View.VISIBLE, missed.findViewById<View>(R.id.layout_explanation).visibility)

        // The info dialog opens by itself on the first visit only, later from the menu.
        main.findViewById<NavigationView>(R.id.nav_view).menu.performIdentifierAction(R.id.nav_statistic, 0)
        main.findViewById<NavigationView>(R.id.nav_view).menu.performIdentifierAction(R.id.nav_exam, 0)
        idle()
        // The latest dialog is an earlier one, so it not showing means no new info dialog opened
        // on the second visit.
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        main.findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.action_info, 0)
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
    }

    @Test
    fun newTestTakesLicenceBandCountsAndCriticalQuestions() {
        // Licence 68 starts with 14 tests, so the three added ones are numbered 15, 16 and 17.
        // Each must hold 45 distinct questions from the "def" pool, split over the seven id bands
        // as DEF_EXAM_STRUCTURE gives, with 4 or 5 critical ones.
        chooseLicence(68)
        val provider = koin<DatabaseProvider>()
        val model = koin<ExamViewModel>()
        // Ids of every question the "def" certification may use; each new test must stay inside
        // this set.
        val allowed = provider.getQuestionByCert("def").map { it.id }.toSet()
        // Band b covers ids from bands[b] up to but not including bands[b + 1]. For example, band
        // 0 is 1 to 166 and band 6 is 487 to 600.
        val bands = listOf(1, 167, 193, 214, 270, 305, 487, 601)
        for (name in 15..17) {
            model.addNewExam()
            // addExamData's list grows by one per added test, so its size equals the new test's
            // number.
            waitUntil { model.addExamData.value?.peekContent()?.size == name }
            val test = provider.getTestByCertification(68).last()
            assertEquals(name, test.name)
            val ids = provider.getQuestionsByTest(test.id).map { it.questionId }
            assertEquals(45, ids.toSet().size)
            assertTrue(allowed.containsAll(ids))
            assertEquals(DEF_EXAM_STRUCTURE.toList(), (0..6).map { b -> ids.count { it >= bands[b] && it < bands[b + 1] } })
            // Each id is looked up at index id - 1 of allQuestions to read its critical flag.
            assertTrue(ids.count { provider.allQuestions[it - 1].isBoom } in 4..5)
        }
    }

    @Test
    fun passNeedsPassMarkAndNoMissedCriticalQuestionAndRestartClears() {
        // One test of licence 61 is taken three times in the same detail activity, restarting
        // between runs. The runs check a pass, a fail on score and a fail on a missed critical
        // question.
        chooseLicence(61)
        val prefs = koin<PreferenceUtil>()
        val test = koin<DatabaseProvider>().getTestByCertification(61).first()
        val detail = loaded(start(test).get())
        val questions = (detail.findViewById<ViewPager>(R.id.view_pager).adapter as ExamPagerAdapter).data
        // Index of the first critical question; it is the one left empty when missBoom is set.
        val boom = questions.indices.first { questions[it].isBoom }
        // Gives exactly `right` correct answers. Critical questions are answered right, except the
        // skipped one. Plain questions are then answered right until the total reaches `right`,
        // and the rest wrong. With 2 critical questions, take(21, false) answers those 2 and the
        // first 19 plain ones right, and the other 4 wrong.
        fun take(right: Int, missBoom: Boolean): ResultActivity {
            var given = 0
            answer(detail) { i, q ->
                when {
                    q.isBoom -> if (missBoom && i == boom) 0 else q.answer
                    // The target is reduced by the critical questions answered right, so `given`
                    // counts only plain questions.
                    given < right - (questions.count { it.isBoom } - if (missBoom) 1 else 0) -> { given++; q.answer }
                    else -> wrong(q)
                }
            }
            return finish(detail)
        }
        fun title(result: Activity) = result.findViewById<TextView>(R.id.tv_title).text.toString()

        val passed = take(21, false)
        assertEquals("Chúc mừng!", title(passed))
        // exam_state_<id> becomes 1 on a pass and -1 on a fail.
        assertEquals(1, prefs.getIntValue("exam_state_${test.id}", 0))
        // Review returns to the same detail activity, which switches to review mode.
        passed.findViewById<View>(R.id.tv_review).performClick()
        returnResult(passed, detail)
        assertEquals("Làm lại", detail.findViewById<Button>(R.id.btn_finish).text.toString())
        assertTrue(strip(detail).all { it.findViewById<View>(R.id.iv_status).visibility == View.VISIBLE })
        later(2)
        // In review the button restarts the test, clearing the state, the saved answers and the
        // selections. The defaults 9 and "x" make the checks fail if the keys were removed rather
        // than reset.
        detail.findViewById<View>(R.id.btn_finish).performClick()
        assertEquals(0, prefs.getIntValue("exam_state_${test.id}", 9))
        assertEquals("", prefs.getStringValue("exam_state_answered${test.id}", "x"))
        assertEquals("Đề số 1 - 0/25", detail.supportActionBar!!.title.toString())
        assertTrue(options.none { page(detail, 0).findViewById<View>(it).isSelected })

        // 20 right is one short of the pass mark of 21.
        assertEquals("Rất tiếc!", title(take(20, false)))
        assertEquals(-1, prefs.getIntValue("exam_state_${test.id}", 0))
        later(2)
        detail.findViewById<View>(R.id.btn_finish).performClick()
        // 24 right still fails because one critical question is left empty, which tv_bang counts
        // as 1. The correct count is still saved.
        val result = take(24, true)
        assertEquals("Rất tiếc!" to "1", title(result) to result.findViewById<TextView>(R.id.tv_bang).text.toString())
        assertEquals(-1, prefs.getIntValue("exam_state_${test.id}", 0))
        assertEquals(24, prefs.getIntValue("exam_state_correct${test.id}", 0))
    }

    @Test
    fun backAsksLeavingSavesNothingTimeOutScoresAndReopenRestoresAnswers() {
        chooseLicence(61)
        val prefs = koin<PreferenceUtil>()
        // The second test of licence 61, titled "Đề số 2".
        val test = koin<DatabaseProvider>().getTestByCertification(61)[1]
        var run = start(test)
        // Only the first question is answered before back is pressed.
        answer(loaded(run.get())) { i, q -> if (i == 0) q.answer else 0 }
        run.get().onBackPressed()
        val exit = ShadowDialog.getLatestDialog() as AlertDialog
        // The negative button keeps the test open.
        exit.getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        idle()
        assertFalse(run.get().isFinishing)
        run.get().onBackPressed()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        assertTrue(run.get().isFinishing)
        run.pause().stop().destroy()
        // Twenty minutes is past the 19-minute limit, yet a test left by back starts no result
        // screen and stores no state.
        later(20 * 60)
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)
        assertEquals(0, prefs.getIntValue("exam_state_${test.id}", 0))

        // Turning the screen rebuilds the pages and stops the old countdown: it neither scores nor saves.
        run = start(test)
        loaded(run.get())
        later(10 * 60)
        // Ten minutes before recreate and ten after total 20, past the limit, yet nothing fires,
        // because the rebuilt activity's countdown has only run for 10.
        run.recreate()
        loaded(run.get())
        later(10 * 60)
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)
        assertEquals(0, prefs.getIntValue("exam_state_${test.id}", 0))
        run.pause().stop().destroy()

        run = start(test)
        // Questions 0 to 19 alternate right (even) and wrong (odd), and 20 to 24 stay empty,
        // giving 10 right, 10 wrong and 5 empty.
        val given = { i: Int, q: Question -> if (i >= 20) 0 else if (i % 2 == 0) q.answer else wrong(q) }
        answer(loaded(run.get()), given)
        // The latest dialog before time runs out. Finding the same one afterwards shows the
        // time-out scored without any confirmation dialog.
        val shown = ShadowDialog.getLatestDialog()
        // At 19 minutes the time-out starts ResultActivity by itself and stores state -1 with 10
        // right, 10 wrong and 5 empty; 10 right is below the pass mark.
        later(19 * 60)
        assertEquals(ResultActivity::class.java.name, nextStarted().component!!.className)
        assertTrue(ShadowDialog.getLatestDialog() === shown)
        assertEquals(listOf(-1, 10, 10, 5), listOf("", "correct", "wrong", "empty").map { prefs.getIntValue("exam_state_$it${test.id}", 9) })
        run.pause().stop().destroy()

        // Reopening after the time-out gives review mode with each saved answer selected. A page
        // with no selection gives indexOfFirst -1, which plus 1 is 0 and matches the empty choice.
        val review = loaded(start(test).get())
        assertEquals("Làm lại", review.findViewById<Button>(R.id.btn_finish).text.toString())
        assertEquals("Đề số 2 - 10/25", review.supportActionBar!!.title.toString())
        val questions = (review.findViewById<ViewPager>(R.id.view_pager).adapter as ExamPagerAdapter).data
        questions.forEachIndexed { i, q ->
            val view = page(review, i)
            assertEquals(given(i, q), options.indexOfFirst { view.findViewById<View>(it).isSelected } + 1)
        }
    }

    /**
     * Builds the detail activity directly with the test as its "test" extra, skipping the list,
     * and takes it through setup() to the resumed state.
     */
    private fun start(test: com.zalranex.luyenthigplx.vo.Test): ActivityController<ExamDetailActivity> =
        Robolectric.buildActivity(ExamDetailActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), ExamDetailActivity::class.java).putExtra("test", test)).setup()

    /** Waits for the test's questions, loaded on diskIO, to fill the pager. */
    private fun loaded(detail: ExamDetailActivity): ExamDetailActivity {
        waitUntil { (detail.findViewById<ViewPager>(R.id.view_pager).adapter?.count ?: 0) > 0 }
        return detail
    }

    /**
     * Moves the main looper's clock forward, running every task and timer due in that span; this
     * is how the countdown and the elapsed time advance.
     */
    private fun later(seconds: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    /**
     * A wrong option among 1 and 2: answer 1 or 3 gives 2, and answer 2 or 4 gives 1, never the
     * answer itself.
     */
    private fun wrong(q: Question) = q.answer % 2 + 1

    /**
     * The per-question items of the horizontal strip, each holding an iv_status mark.
     */
    private fun strip(detail: ExamDetailActivity): List<View> =
        detail.findViewById<LinearLayout>(R.id.list_hoz_item).let { s -> (0 until s.childCount).map { s.getChildAt(it) } }

    /**
     * Moves the pager to page i without animation and idles so the page's fragment exists, then
     * takes that fragment's view through the adapter.
     */
    private fun page(detail: ExamDetailActivity, i: Int): View {
        val pager = detail.findViewById<ViewPager>(R.id.view_pager)
        pager.setCurrentItem(i, false)
        idle()
        return (pager.adapter!!.instantiateItem(pager, i) as Fragment).requireView()
    }

    /** Taps on each page the option `choice` gives (0 leaves the question empty). */
    private fun answer(detail: ExamDetailActivity, choice: (Int, Question) -> Int) {
        val questions = (detail.findViewById<ViewPager>(R.id.view_pager).adapter as ExamPagerAdapter).data
        questions.forEachIndexed { i, q ->
            val option = choice(i, q)
            if (option != 0) page(detail, i).findViewById<View>(options[option - 1]).performClick()
        }
    }

    /** Taps "Kết thúc", confirms and opens the result screen it starts. */
    private fun finish(detail: ExamDetailActivity): ResultActivity {
        // The two seconds before the tap count in the elapsed time the result shows.
        later(2)
        detail.findViewById<View>(R.id.btn_finish).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        // The result screen is opened from the intent the detail activity recorded as started.
        return open(nextStarted()) as ResultActivity
    }

    /** Hands the finished activity's result to the one that started it. */
    private fun returnResult(from: Activity, to: Activity) {
        assertTrue(from.isFinishing)
        // The finished activity's own intent identifies the request it answers. Its result code
        // and data then reach the receiver's onActivityResult.
        shadowOf(to).receiveResult(from.intent, shadowOf(from).resultCode, shadowOf(from).resultIntent)
        idle()
    }
}
