/*
 * Shows the score of a finished exam from counts passed in intent extras, judges pass or fail
 * against the session's certificate, and loads a banner ad. The user then picks review or finish,
 * and that choice goes back to the activity that called startActivity4Result.
 */
package com.zalranex.luyenthigplx.ui.exam.detail

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.TransitionDrawable
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.zalranex.luyenthigplx.R
import com.zalranex.luyenthigplx.Session
import com.zalranex.luyenthigplx.ui.common.view.WaveView
import com.zalranex.luyenthigplx.util.PreferenceUtil
import com.zalranex.luyenthigplx.util.getDarkenColor
import com.zalranex.luyenthigplx.util.DEFAULT_COLOR_PRIMARY
import com.zalranex.luyenthigplx.util.KEY_COLOR_PRIMARY
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds
import org.koin.android.ext.android.inject
import java.util.Locale

class ResultActivity : AppCompatActivity() {

    private val session: Session by inject()
    private val preferenceUtil: PreferenceUtil by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_result)
        updateActionBar()

        initView()
    }

    private fun initView() {

        // The ads SDK is initialized before the banner's first request is built and loaded.
        MobileAds.initialize(this)
        val adRequest = AdRequest.Builder().build()
        findViewById<AdView>(R.id.adView).loadAd(adRequest)

        findViewById<AdView>(R.id.adView).visibility = View.VISIBLE

        // A missing extra reads as 0, so a result opened without startActivity4Result shows zero
        // counts.
        val correct = intent.getIntExtra(KEY_CORRECT_ANSWER, 0)
        val empty = intent.getIntExtra(KEY_EMPTY_ANSWER, 0)
        val bang = intent.getIntExtra(KEY_FAIL_BOOM_QUESTION, 0)
        // Wrong answers are not passed in but derived: with 35 questions, 30 correct and 2 empty,
        // wrong is 3.
        val wrong = session.certificate.noQuestion - correct - empty
        val elapsedTime = intent.getLongExtra(KEY_ELAPSED_TIME, 0)

        // mm:ss within the current hour
        val minutes = elapsedTime % 3600000 / 60000
        // Example: 3,725,000 ms gives minutes 125,000 / 60,000 = 2 and seconds 5,000 / 1,000 = 5,
        // shown as "02:05", with the hour dropped.
        val seconds = elapsedTime % 60000 / 1000
        val elapsed = String.format(Locale.US, "%02d:%02d", minutes, seconds)

        findViewById<TextView>(R.id.tv_time).text = elapsed
        findViewById<TextView>(R.id.tv_correct).text = correct.toString()
        findViewById<TextView>(R.id.tv_wrong).text = wrong.toString()
        findViewById<TextView>(R.id.tv_empty).text = empty.toString()
        findViewById<TextView>(R.id.tv_bang).text = bang.toString()

        // A pass needs enough correct answers and no failed bang question, so 32 correct with one
        // bang is still a fail. Only the fail branch changes the title and message texts.
        if (correct >= session.certificate.noCorrectQuestion && bang <= 0)
            findViewById<WaveView>(R.id.waveview).setWaveColor(Color.GREEN)
        else {
            findViewById<TextView>(R.id.tv_title).setText(R.string.rat_tiec)
            findViewById<WaveView>(R.id.waveview).setWaveColor(Color.RED)
            findViewById<TextView>(R.id.tv_message).setText(R.string.ban_thi_truot)
        }

        // Integer division truncates: 30 correct of 35 gives 3000 / 35 = 85, and the percentage
        // label below shows the same 85.
        findViewById<WaveView>(R.id.waveview).setProgress(correct.toLong() * 100 / session.certificate.noQuestion)
        findViewById<TextView>(R.id.tv_percentage).text =
            (correct * 100 / session.certificate.noQuestion).toString() + "%"

        findViewById<TextView>(R.id.tv_review).setOnClickListener {
            val intent = Intent()
            // REQUEST_REVIEW asks the caller to open review mode; REQUEST_FINISH below asks it to
            // finish. Both return RESULT_OK, so only this extra tells them apart.
            intent.putExtra(ExamDetailActivity.KEY_REQUEST, ExamDetailActivity.REQUEST_REVIEW)
            // The result must be set before finish() so the caller receives it.
            setResult(Activity.RESULT_OK, intent)
            finish()
        }

        findViewById<TextView>(R.id.tv_finish).setOnClickListener {
            val intent = Intent()
            intent.putExtra(ExamDetailActivity.KEY_REQUEST, ExamDetailActivity.REQUEST_FINISH)
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
    }


    private fun updateActionBar() {
        // The user's stored primary color, or the default, tints the action bar and, darkened, the
        // status bar.
        val selectedColor =
            preferenceUtil.getIntValue(KEY_COLOR_PRIMARY, DEFAULT_COLOR_PRIMARY)
        // Both layers hold the same color, so the 300 ms transition ends on the stored color.
        val actionBarBackgroundDrawable = TransitionDrawable(
            arrayOf<Drawable>(
                ColorDrawable(selectedColor),
                ColorDrawable(selectedColor)
            )
        )
        supportActionBar?.setBackgroundDrawable(actionBarBackgroundDrawable)
        actionBarBackgroundDrawable.startTransition(300)
        // Window.statusBarColor only exists from API 21 (Lollipop).
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.statusBarColor = selectedColor.getDarkenColor()
        }
    }

    companion object {

        /**
         * The keys are private, so callers pass values through startActivity4Result rather than
         * building the intent themselves.
         */
        private const val KEY_CORRECT_ANSWER = "key_correct_answer"
        private const val KEY_EMPTY_ANSWER = "key_empty_answer"
        private const val KEY_FAIL_BOOM_QUESTION = "key_fail_boom_question"
        private const val KEY_ELAPSED_TIME = "key_elapsed_time"

        /**
         * Caller receives the chosen action in onActivityResult under the given requestCode via
         * the ExamDetailActivity.KEY_REQUEST extra.
         */
        fun startActivity4Result(
            activity: Activity, correct: Int, empty: Int, bang: Int,
            elapsedTime: Long, requestCode: Int
        ) {
            val intent = Intent(activity, ResultActivity::class.java)
            intent.putExtra(KEY_CORRECT_ANSWER, correct)
            intent.putExtra(KEY_EMPTY_ANSWER, empty)
            intent.putExtra(KEY_FAIL_BOOM_QUESTION, bang)
            intent.putExtra(KEY_ELAPSED_TIME, elapsedTime)
            // Started for a result so that the review and finish handlers can report the user's
            // choice under requestCode.
            activity.startActivityForResult(intent, requestCode)
        }
    }
}
