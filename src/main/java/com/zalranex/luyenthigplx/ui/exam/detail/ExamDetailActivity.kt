/*
 * Runs one timed driving-test exam and lets the user review it afterwards, saving the outcome in
 * preferences under keys that end with the test id. onCreate reads the stored state, asks the view
 * model for the test's questions, and two observers turn the loaded list into a row of numbered
 * shortcut views plus ViewPager pages. It then starts either a live exam with a countdown or a
 * review of the saved answers. listAnswered holds each question's chosen option and is shared by
 * the shortcut colouring, the scoring in finishExam and the review marks. Finishing saves the
 * counts and opens ResultActivity, whose reply decides between review and closing.
 */
package com.zalranex.luyenthigplx.ui.exam.detail

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.TransitionDrawable
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.os.SystemClock
import android.text.TextUtils
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.get
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.viewpager.widget.ViewPager
import com.zalranex.luyenthigplx.R
import com.zalranex.luyenthigplx.Session
import com.zalranex.luyenthigplx.util.PreferenceUtil
import com.zalranex.luyenthigplx.util.getDarkenColor
import com.zalranex.luyenthigplx.util.DEFAULT_COLOR_PRIMARY
import com.zalranex.luyenthigplx.util.EXAM_STATE
import com.zalranex.luyenthigplx.util.KEY_ANSWERED
import com.zalranex.luyenthigplx.util.KEY_BANG
import com.zalranex.luyenthigplx.util.KEY_COLOR_PRIMARY
import com.zalranex.luyenthigplx.util.KEY_CORRECT
import com.zalranex.luyenthigplx.util.KEY_EMPTY
import com.zalranex.luyenthigplx.util.KEY_WRONG
import com.zalranex.luyenthigplx.util.MIN_CLICK_PERIOD
import com.zalranex.luyenthigplx.vo.Question
import com.zalranex.luyenthigplx.vo.Test
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.InterstitialAd
import kotlinx.android.synthetic.main.activity_exam_detail.*
import org.koin.android.ext.android.inject
import java.util.Locale
import java.util.Objects

class ExamDetailActivity : AppCompatActivity() {

    /**
     * Countdown for the live exam; it is replaced on each start and cancelled on finish, exit and
     * destroy.
     */
    private var mTimer: TimeCounter? = null
    /**
     * Set when onCreate finds a nonzero saved state or when finishExam runs. It chooses between
     * review and live exam, and whether the back key and finish button leave, restart or ask
     * first.
     */
    private var mExamFinished = false
    /**
     * Milliseconds used so far, written by each timer tick and passed to ResultActivity.
     */
    private var mElapsedTime: Long = 0
    /**
     * Exam length in milliseconds; a certificate duration of 20 gives 1,200,000.
     */
    private var mTimeLimit = 0
    /**
     * Index of the shortcut now highlighted as current, so the next page change can restore its
     * colour.
     */
    private var mPreviousItem = 0
    lateinit var test: Test

    private var mTimeView: MenuItem? = null
    private var mFinishDialog: Dialog? = null
    private var mExitDialog: Dialog? = null
    /**
     * Shown as the numerator in the action bar title; startReview recounts it from listAnswered.
     */
    var noAnsweredCorrect: Int = 0

    private val session: Session by inject()
    private val vModel: ExamDetailViewModel by inject()
    private val preferenceUtil: PreferenceUtil by inject()

    /**
     * Option chosen per question, where 0 means no answer. It is reset to 0 for every question on
     * a new start and filled from the saved list in review mode.
     */
    var listAnswered = hashMapOf<Question, Int>()
    private var mAdapter: ExamPagerAdapter? = null

    private lateinit var mInterstitialAd: InterstitialAd
    /**
     * Starts at creation time, so a finish-button tap within MIN_CLICK_PERIOD of opening is
     * ignored.
     */
    private var mLastClickTime: Long = SystemClock.elapsedRealtime()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_exam_detail)
        mTimeLimit = session.certificate.duration * 60000
        // The activity can only be opened with a Test extra; without one requireNonNull throws
        // here.
        test = Objects.requireNonNull(intent.getParcelableExtra(KEY_TEST))
        // Saved state is 1 for pass, -1 for fail and 0 after a restart or when nothing is stored,
        // so any nonzero value opens review mode.
        mExamFinished = preferenceUtil.getIntValue(EXAM_STATE + test.id, 0) != 0

        initView()
        initObserver()
        // Starts the load chain: questionTestData, then getListQuestions, then questionData, whose
        // observer builds the UI.
        vModel.getTestQuestions(test.id)
    }

    private fun initView() {
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        updateActionBarColor()

        mInterstitialAd = newInterstitialAd()
        loadInterstitial()

        mAdapter = ExamPagerAdapter(supportFragmentManager)
        view_pager.adapter = mAdapter
        view_pager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {

            }

            override fun onPageSelected(position: Int) {
                // Scrolls the shortcut row so the item before the selected one sits at the left
                // edge. It takes the first item's width as every item's width.
                scroll_view.smoothScrollTo(
                    (position - 1) * list_hoz_item.get(0).measuredWidth,
                    0
                )
                list_hoz_item.get(position).setBackgroundResource(R.color.bg_current_item)
                // Change color previous item
                if (!mExamFinished) {
                    // Before moving on, the page being left is shaded by its answer: a nonzero or
                    // missing entry gets the selected colour, and 0 (unanswered) goes back to
                    // white. In review mode it is always white.
                    val answer = listAnswered[vModel.questions[mPreviousItem]]
                    if (answer == null || answer != 0) {
                        list_hoz_item.get(mPreviousItem).setBackgroundResource(R.color.bg_selected)
                    } else {
                        list_hoz_item.get(mPreviousItem).setBackgroundColor(Color.WHITE)
                    }
                } else {
                    list_hoz_item.get(mPreviousItem).setBackgroundColor(Color.WHITE)
                }
                mPreviousItem = position
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })

        // The click guard stops a quick double tap from opening two dialogs or restarting twice.
        btn_finish.setOnClickListener {
            if (SystemClock.elapsedRealtime() - mLastClickTime < MIN_CLICK_PERIOD) {
                return@setOnClickListener
            }
            mLastClickTime = SystemClock.elapsedRealtime()
            if (mExamFinished) {
                reStartExam()
            } else {
                showFinishDialog()
            }
        }
    }

    private fun loadInterstitial() {
        val adRequest = AdRequest.Builder().build()
        mInterstitialAd.loadAd(adRequest)
    }

    private fun newInterstitialAd(): InterstitialAd {
        val interstitialAd = InterstitialAd(this)
        interstitialAd.adUnitId = getString(R.string.interstitial_ad_unit_id)
        interstitialAd.adListener = object : AdListener() {
            // The interstitial is shown as soon as it loads, so it appears once the exam screen
            // opens.
            override fun onAdLoaded() {
                showInterstitial()
            }

            override fun onAdFailedToLoad(errorCode: Int) {
            }

            override fun onAdClosed() {

            }
        }
        return interstitialAd
    }

    /**
     * If no ad is ready yet, this only starts a new load, and onAdLoaded will show it later.
     */
    fun showInterstitial() {
        if (mInterstitialAd.isLoaded) {
            mInterstitialAd.show()
        } else {
            loadInterstitial()
        }
    }

    /**
     * Builds one tappable "question n" view per loaded question and numbers them from 1. Tapping a
     * view jumps the pager to that index, so the row's order must match the pager's data.
     */
    private fun initShortcutUI() {
        list_hoz_item.removeAllViews()
        for (i in 0 until vModel.questions.size) {
            val view = layoutInflater.inflate(R.layout.layout_question_id, null)
            view.findViewById<TextView>(R.id.tv_name).text = resources.getString(R.string.cau_, i + 1)
            val iv_status = view.findViewById<ImageView>(R.id.iv_status)
            val iv_boom = view.findViewById<ImageView>(R.id.iv_boom)
            if (mExamFinished) {
                iv_status.visibility = View.VISIBLE
            } else {
                iv_status.visibility = View.GONE
            }
            // Marks questions whose isBoom flag is set; finishExam counts a missed boom question
            // as a fail on its own.
            if (vModel.questions[i].isBoom) {
                iv_boom.visibility = View.VISIBLE
            }
            view.setOnClickListener {
                view_pager.setCurrentItem(i, true)
            }
            list_hoz_item.addView(view)
        }
        // The first shortcut starts as current, since the pager also starts at page 0.
        mPreviousItem = 0
        list_hoz_item.get(mPreviousItem).setBackgroundResource(R.color.bg_current_item)
    }

    private fun initObserver() {
        vModel.questionTestData.observe(this, Observer {
            // A null result means this event was already handled, so the load chain runs once per
            // emission.
            val list = it.getContentIfNotHandled() ?: return@Observer
            vModel.getListQuestions(list)
        })

        vModel.questionData.observe(this, Observer {
            val listQuestions = it.getContentIfNotHandled()
            if (listQuestions != null) {
                initShortcutUI()
                if (mExamFinished) {
                    // Answers are stored as a comma-joined list. For example "2, 0, 1" splits into
                    // "2", " 0" and " 1", which are trimmed and parsed. A missing or unparsable
                    // entry, such as from an empty stored string, throws and is caught, so that
                    // question becomes unanswered (0).
                    val answers = preferenceUtil.getStringValue(EXAM_STATE + KEY_ANSWERED + test.id, "")
                    val listAnswers = answers.split(",".toRegex())
                    for (i in listQuestions.indices) {
                        try {
                            listAnswered[listQuestions[i]] = Integer.parseInt(listAnswers[i].trim())
                        } catch (ex: Exception) {
                            listAnswered[listQuestions[i]] = 0
                        }
                    }
                    // The adapter data is set before startReview, which calls notifyDataSetChanged
                    // and moves to page 0.
                    mAdapter?.data = listQuestions
                    startReview()
                } else {
                    mAdapter?.data = listQuestions
                    for (question in listQuestions) {
                        listAnswered[question] = 0
                    }
                    startExam()
                }
            }
        })
    }

    private fun updateActionBarColor() {
        // Uses the saved primary colour; on API 21 and above the status bar gets a darker shade of
        // it, because statusBarColor does not exist before Lollipop.
        val color = preferenceUtil.getIntValue(KEY_COLOR_PRIMARY, DEFAULT_COLOR_PRIMARY)
        val colorDrawable = TransitionDrawable(arrayOf(
            ColorDrawable(color),
            ColorDrawable(color)))
        supportActionBar?.setBackgroundDrawable(colorDrawable)
        colorDrawable.startTransition(300)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.statusBarColor = color.getDarkenColor()
        }
    }

    fun updateNoAnswered() {
        val sTestName = String.format(Locale.ENGLISH, getString(R.string.de_so_), test.name)
        // For example, 7 counted as correct out of a certificate with 25 questions shows "7/25"
        // after the test name.
        val sStatus = String.format("%d/%d", noAnsweredCorrect, session.certificate.noQuestion)
        supportActionBar?.title = "$sTestName - $sStatus"
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Shows the time menu item and starts a fresh countdown over the full mTimeLimit, ticking
     * every second.
     */
    private fun startExam() {
        btn_finish.setText(R.string.ket_thuc)
        updateNoAnswered()
        mAdapter?.notifyDataSetChanged()
        mTimeView?.isVisible = true
        mTimer = TimeCounter(mTimeLimit.toLong(), 1000)
        mTimer?.start()
    }

    /**
     * Switches to read-only marking. It hides the timer, recolours every shortcut white, and shows
     * an icon per question: correct when the stored option equals question.answer, wrong when it
     * is nonzero, and empty when it is 0.
     */
    private fun startReview() {
        mTimeView?.isVisible = false
        // Ở chế độ xem lại bài thi cho review ko có điểm nên phải tính toán lại số câu đúng
        noAnsweredCorrect = 0
        btn_finish.setText(R.string.lam_lai)
        for (i in 0 until vModel.questions.size) {
            val question = vModel.questions[i]
            list_hoz_item.get(i).setBackgroundColor(Color.WHITE)
            val iv_status = list_hoz_item.get(i).findViewById<ImageView>(R.id.iv_status)
            iv_status.visibility = View.VISIBLE
            if (listAnswered[question] == question.answer) {
                noAnsweredCorrect++
                iv_status.setImageResource(R.drawable.ic_correct1)
            } else {
                if (listAnswered[question] != 0) {
                    iv_status.setImageResource(R.drawable.ic_wrong1)
                } else {
                    iv_status.setImageResource(R.drawable.ic_empty)
                }
            }
        }
        updateNoAnswered()

        mPreviousItem = 0
        mAdapter?.notifyDataSetChanged()
        view_pager.setCurrentItem(0)
        list_hoz_item.get(mPreviousItem).setBackgroundResource(R.color.bg_current_item)
        scroll_view.smoothScrollTo(0, 0)
    }

    /**
     * Writes state 0 and blank counts, so a later onCreate treats this test as unfinished. It also
     * sets mDataChanged, so the caller gets RESULT_OK.
     */
    private fun reStartExam() {
        updateSavedData(0, 0, 0, 0, 0, "")
        mExamFinished = false
        noAnsweredCorrect = 0
        for (question in vModel.questions) {
            listAnswered[question] = 0
        }
        // initShortcutUI runs with mExamFinished already false, so the rebuilt shortcuts hide
        // their status icons.
        initShortcutUI()

        startExam()

        view_pager.setCurrentItem(0)
        list_hoz_item.get(mPreviousItem).setBackgroundResource(R.color.bg_current_item)
        scroll_view.smoothScrollTo(0, 0)
    }

    /**
     * Stops the timer, then scores each question as correct, wrong or empty. A boom question that
     * is not answered correctly also counts as a bang, whether it was wrong or empty.
     */
    private fun finishExam() {
        mExamFinished = true
        mTimer?.cancel()

        var countCorrect = 0
        var countWrong = 0
        var countEmpty = 0
        var countBang = 0
        for (question in vModel.questions) {
            if (listAnswered[question] == question.answer) {
                countCorrect++
            } else {
                if (question.isBoom) {
                    countBang++
                }
                if (listAnswered[question] != 0) {
                    countWrong++
                } else {
                    countEmpty++
                }
            }
        }
        // A pass needs at least noCorrectQuestion correct and no bang. For example, with 32
        // required, 33 correct but one missed boom question still saves -1.
        val state = if (countCorrect >= session.certificate.noCorrectQuestion && countBang <= 0) 1 else -1
        // The answers are saved in vModel.questions order, joined with ", ", and the review-mode
        // loader parses them back by position.
        val answers = vModel.questions.map { listAnswered[it] ?: 0 }
        updateSavedData(state, countCorrect, countWrong, countEmpty, countBang, TextUtils.join(", ", answers))
        ResultActivity.startActivity4Result(
            this, countCorrect, countEmpty, countBang, mElapsedTime,
            REQUEST_SHOW_RESULT
        )
    }

    /**
     * Each value goes in its own preference key, built from EXAM_STATE, an optional field key and
     * the test id.
     */
    private fun updateSavedData(state: Int, noCorrect: Int, noWrong: Int, noEmpty: Int, noBang: Int, answered: String) {
        mDataChanged = true
        preferenceUtil.setIntValue(EXAM_STATE + test.id, state)
        preferenceUtil.setIntValue(EXAM_STATE + KEY_CORRECT + test.id, noCorrect)
        preferenceUtil.setIntValue(EXAM_STATE + KEY_WRONG + test.id, noWrong)
        preferenceUtil.setIntValue(EXAM_STATE + KEY_EMPTY + test.id, noEmpty)
        preferenceUtil.setIntValue(EXAM_STATE + KEY_BANG + test.id, noBang)
        preferenceUtil.setStringValue(EXAM_STATE + KEY_ANSWERED + test.id, answered)
    }

    /**
     * Set by every save, so finish can report RESULT_OK and the caller knows the stored results
     * changed.
     */
    private var mDataChanged = false
    override fun finish() {
        if (mDataChanged) {
            setResult(Activity.RESULT_OK)
        }
        super.finish()
    }

    /**
     * Any earlier dialog is dismissed first, so repeated taps never stack two dialogs. Confirming
     * scores the exam at once.
     */
    private fun showFinishDialog() {
        mFinishDialog?.dismiss()
        val builder = AlertDialog.Builder(this)
        builder.setTitle(R.string.ket_thuc)
            .setMessage(R.string.ket_thuc_bai_thi)
            .setNegativeButton(R.string.no) { dialog, _ -> dialog.dismiss() }
            .setPositiveButton(R.string.yes) { _, _ -> finishExam() }
        mFinishDialog = builder.create()
        mFinishDialog?.show()
    }

    /**
     * Confirming cancels the countdown before closing, so onFinish cannot score and save an exam
     * the user left.
     */
    private fun showExitDialog() {
        mExitDialog?.dismiss()
        val builder = AlertDialog.Builder(this)
        builder.setTitle(R.string.thoat)
            .setMessage(R.string.thoat_bai_thi)
            .setNegativeButton(R.string.no) { dialog, _ -> dialog.dismiss() }
            .setPositiveButton(R.string.yes) { dialog, _ ->
                dialog.dismiss()
                mTimer?.cancel()
                finish()
            }
        mExitDialog = builder.create()
        mExitDialog?.show()
    }

    override fun onDestroy() {
        // A countdown left running would score and save the exam for a screen that is gone.
        mTimer?.cancel()
        super.onDestroy()
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.exam_detail, menu)
        mTimeView = menu?.findItem(R.id.time_view)
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * During a live exam the back key asks for confirmation; after finishing it leaves at once.
     */
    override fun onBackPressed() {
        if (mExamFinished) {
            super.onBackPressed()
        } else {
            showExitDialog()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_SHOW_RESULT) {
            if (resultCode == Activity.RESULT_OK) {
                // Only RESULT_OK with KEY_REQUEST equal to REQUEST_REVIEW opens review. A missing
                // extra defaults to REQUEST_FINISH and closes the activity. A non-OK result keeps
                // this screen as it is.
                if (data?.getIntExtra(KEY_REQUEST, REQUEST_FINISH) == REQUEST_REVIEW) {
                    startReview()
                } else {
                    finish()
                }
            }
        }
    }

    /**
     * An inner class so ticks can write mElapsedTime and update the menu item, and so expiry can
     * call finishExam directly.
     */
    inner class TimeCounter(millisInFuture: Long, countDownInterval: Long) :
        CountDownTimer(millisInFuture, countDownInterval) {

        override fun onTick(millisUntilFinished: Long) {
            // With a 1,200,000 ms limit and 754,000 ms left, elapsed is 446,000 ms.
            mElapsedTime = mTimeLimit - millisUntilFinished

            // For 754,000 ms left, minute is 754000 % 3600000 / 60000 = 12 and second is 754000 %
            // 60000 / 1000 = 34, so the title shows "12:34". Any whole hours are dropped from the
            // display.
            val minute = millisUntilFinished % (60 * 60 * 1000) / (60 * 1000)
            val second = millisUntilFinished % (60 * 1000) / 1000
            val sTimeLeft = String.format(Locale.US, "%02d:%02d", minute, second)

            mTimeView?.setTitle(sTimeLeft)
        }

        override fun onFinish() {
            finishExam()
        }
    }

    companion object {
        /**
         * Intent extra that carries the Test parcelable into onCreate.
         */
        private const val KEY_TEST = "test"
        const val KEY_REQUEST = "key_request"
        private const val REQUEST_SHOW_RESULT = 11
        const val REQUEST_REVIEW = 12
        const val REQUEST_FINISH = 13

        /**
         * Starts the exam from a fragment, so this activity's result goes back to that fragment
         * under requestCode.
         */
        fun startActivity4Result(fragment: Fragment, test: Test, requestCode: Int) {
            val intent = Intent(fragment.context, ExamDetailActivity::class.java)
            intent.putExtra(KEY_TEST, test)
            fragment.startActivityForResult(intent, requestCode)
        }
    }
}
