/*
 * Shows one exam question with up to four answer rows and keeps the chosen answer in the host
 * ExamDetailActivity's listAnswered map, keyed by the Question. On view creation it reads a stored
 * int for the current test; any nonzero value marks the exam as finished. initView then draws the
 * question, the illustration and the option rows, and applies the finished styling last. A tap
 * first records the option through updateNoAnswered, then restyles all four rows so that only the
 * tapped one looks selected. Each method that touches the activity casts it to ExamDetailActivity,
 * so any other host throws.
 */
package com.zalranex.luyenthigplx.ui.exam.detail

import android.graphics.Color
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.app.ActivityCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.zalranex.luyenthigplx.R
import com.zalranex.luyenthigplx.util.PreferenceUtil
import com.zalranex.luyenthigplx.util.EXAM_STATE
import com.zalranex.luyenthigplx.vo.Question
import kotlinx.android.synthetic.main.fragment_exam_detail.*
import org.koin.android.ext.android.inject

/**
 * The no-argument constructor must stay, because the system uses it to recreate the fragment; the
 * question then comes back from the saved arguments.
 */
class ExamDetailFragment() : Fragment() {

    // The question travels in the arguments, so the system can rebuild the page after a restart.
    constructor(question: Question) : this() {
        arguments = bundleOf(KEY_QUESTION to question)
    }

    /**
     * The question is read once, on first use, which is in initView. The !! throws if the
     * arguments lack the question under KEY_QUESTION.
     */
    private val question: Question by lazy { requireArguments().getParcelable<Question>(KEY_QUESTION)!! }
    /**
     * Stays false until onViewCreated reads the stored state, and both setOptionUI and
     * setFinishedUI depend on it.
     */
    private var mExamFinished = false
    /**
     * Koin resolves this on first access, so it is ready by onViewCreated.
     */
    private val preferenceUtil: PreferenceUtil by inject()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_exam_detail, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val parent = activity as ExamDetailActivity
        // The key is EXAM_STATE joined with the current test's id, so each test has its own flag.
        // A missing value defaults to 0, so a test with no stored state counts as unfinished.
        mExamFinished =
            preferenceUtil.getIntValue(EXAM_STATE + parent.test.id, 0) != 0

        // This must run after mExamFinished is set, or a finished exam would be drawn as open.
        initView()
    }

    private fun initView() {
        if (question.isBoom) {
            // The whole string goes through Html.fromHtml so that only the appended label is shown
            // in orange. Any markup-like text in the question itself is parsed as well.
            val questionText = question.question + " <font color='#ef9801'>(Câu điểm liệt)</font>"
            tv_question.setText(Html.fromHtml(questionText), TextView.BufferType.SPANNABLE)
        } else {
            tv_question.text = question.question
        }

        // An illus value of 0 means the question has no picture, so the image is removed from the
        // layout.
        if (question.illus == 0) {
            iv_illustration.visibility = View.GONE
        } else {
            iv_illustration.visibility = View.VISIBLE
            // The drawable is looked up by name. For example, illus 12 resolves the drawable
            // "i12", and getIdentifier returns 0 when no such drawable exists.
            iv_illustration.setImageResource(
                resources.getIdentifier(
                    "i" + question.illus,
                    "drawable",
                    requireContext().packageName
                )
            )
        }

        // Order matters: setFinishedUI runs second so its blue correct-answer colours replace the
        // red that setOptionUI gives a chosen answer. A correct choice ends up blue, and a wrong
        // one stays red on bg_selected.
        setOptionUI()
        setFinishedUI()

        // Listeners are attached even for a finished exam, but setFinishedUI has already disabled
        // the four rows, so taps do not reach them.
        tv_option1.setOnClickListener {
            onOption1Selected()
        }

        tv_option2.setOnClickListener {
            onOption2Selected()
        }

        tv_option3.setOnClickListener {
            onOption3Selected()
        }

        tv_option4.setOnClickListener {
            onOption4Selected()
        }
    }

    /**
     * Rows with null text are hidden. A visible row is marked selected only when the stored answer
     * equals its number. For example, a stored 3 selects only option 3, while 0 or no entry
     * selects none.
     */
    private fun setOptionUI() {
        //Set option1
        if (question.option1 == null) {
            tv_option1.visibility = View.GONE
        } else {
            tv_option1.visibility = View.VISIBLE
            tv_option1.text = question.option1

            val parent = activity as ExamDetailActivity
            val answered = parent.listAnswered[question]
            if (answered != null && answered == 1) {
                tv_option1.isSelected = true

                // In a finished exam the chosen answer is painted red first. setFinishedUI
                // repaints it blue if it was the correct one.
                if (mExamFinished) {
                    tv_option1.setTextColor(Color.RED)
                } else {
                    tv_option1.setTextColor(
                        ActivityCompat.getColor(
                            requireContext(),
                            R.color.text_selected
                        )
                    )
                }
                layout_option1.setBackgroundResource(R.color.bg_selected)
            }
        }

        //Set option2
        if (question.option2 == null) {
            tv_option2.visibility = View.GONE
        } else {
            tv_option2.visibility = View.VISIBLE
            tv_option2.text = question.option2

            val parent = activity as ExamDetailActivity
            val answered = parent.listAnswered[question]
            if (answered != null && answered == 2) {
                tv_option2.isSelected = true

                if (mExamFinished) {
                    tv_option2.setTextColor(Color.RED)
                } else {
                    tv_option2.setTextColor(
                        ActivityCompat.getColor(
                            requireContext(),
                            R.color.text_selected
                        )
                    )
                }
                layout_option2.setBackgroundResource(R.color.bg_selected)
            }
        }

        //Set option3
        if (question.option3 == null) {
            tv_option3.visibility = View.GONE
        } else {
            tv_option3.visibility = View.VISIBLE
            tv_option3.text = question.option3

            val parent = activity as ExamDetailActivity
            val answered = parent.listAnswered[question]
            if (answered != null && answered == 3) {
                tv_option3.isSelected = true

                if (mExamFinished) {
                    tv_option3.setTextColor(Color.RED)
                } else {
                    tv_option3.setTextColor(
                        ActivityCompat.getColor(
                            requireContext(),
                            R.color.text_selected
                        )
                    )
                }
                layout_option3.setBackgroundResource(R.color.bg_selected)
            }
        }

        //Set option4
        if (question.option4 == null) {
            tv_option4.visibility = View.GONE
        } else {
            tv_option4.visibility = View.VISIBLE
            tv_option4.text = question.option4

            val parent = activity as ExamDetailActivity
            val answered = parent.listAnswered[question]
            if (answered != null && answered == 4) {
                tv_option4.isSelected = true
                if (mExamFinished) {
                    tv_option4.setTextColor(Color.RED)
                } else {
                    tv_option4.setTextColor(
                        ActivityCompat.getColor(
                            requireContext(),
                            R.color.text_selected
                        )
                    )
                }
                layout_option4.setBackgroundResource(R.color.bg_selected)
            }
        }
    }

    /**
     * Does nothing for an open exam. Otherwise it shows the explanation, disables every option and
     * highlights the row whose number equals answer. An answer outside 1 to 4 leaves every row
     * unhighlighted.
     */
    private fun setFinishedUI() {
        if (mExamFinished) {
            layout_explanation.visibility = View.VISIBLE
            tv_option1.isEnabled = false
            tv_option2.isEnabled = false
            tv_option3.isEnabled = false
            tv_option4.isEnabled = false
            tv_explanation.text = question.explaination

            val correctColor = Color.BLUE
            if (question.answer == 1) {
                tv_option1.setTextColor(correctColor)
                layout_option1.setBackgroundResource(R.color.bg_correct)
            }
            if (question.answer == 2) {
                tv_option2.setTextColor(correctColor)
                layout_option2.setBackgroundResource(R.color.bg_correct)
            }
            if (question.answer == 3) {
                tv_option3.setTextColor(correctColor)
                layout_option3.setBackgroundResource(R.color.bg_correct)
            }
            if (question.answer == 4) {
                tv_option4.setTextColor(correctColor)
                layout_option4.setBackgroundResource(R.color.bg_correct)
            }
        }
    }

    /**
     * The choice is recorded before the rows are restyled. The other three rows are reset to black
     * on a white colour, not to a colour resource, whatever they showed before.
     */
    private fun onOption1Selected() {
        updateNoAnswered(1)

        tv_option1.isSelected = true
        tv_option1.setTextColor(ActivityCompat.getColor(requireContext(), R.color.text_selected))
        layout_option1.setBackgroundResource(R.color.bg_selected)

        tv_option2.isSelected = false
        tv_option3.isSelected = false
        tv_option4.isSelected = false

        tv_option2.setTextColor(Color.BLACK)
        layout_option2.setBackgroundColor(Color.WHITE)

        tv_option3.setTextColor(Color.BLACK)
        layout_option3.setBackgroundColor(Color.WHITE)

        tv_option4.setTextColor(Color.BLACK)
        layout_option4.setBackgroundColor(Color.WHITE)
    }

    /**
     * Same steps as onOption1Selected, with option 2 as the chosen row.
     */
    private fun onOption2Selected() {
        updateNoAnswered(2)

        tv_option2.isSelected = true
        tv_option2.setTextColor(ActivityCompat.getColor(requireContext(), R.color.text_selected))
        layout_option2.setBackgroundResource(R.color.bg_selected)

        tv_option1.isSelected = false
        tv_option3.isSelected = false
        tv_option4.isSelected = false

        tv_option1.setTextColor(Color.BLACK)
        layout_option1.setBackgroundColor(Color.WHITE)

        tv_option3.setTextColor(Color.BLACK)
        layout_option3.setBackgroundColor(Color.WHITE)

        tv_option4.setTextColor(Color.BLACK)
        layout_option4.setBackgroundColor(Color.WHITE)
    }

    /**
     * Same steps as onOption1Selected, with option 3 as the chosen row.
     */
    private fun onOption3Selected() {
        updateNoAnswered(3)

        tv_option3.isSelected = true
        tv_option3.setTextColor(ActivityCompat.getColor(requireContext(), R.color.text_selected))
        layout_option3.setBackgroundResource(R.color.bg_selected)

        tv_option1.isSelected = false
        tv_option2.isSelected = false
        tv_option4.isSelected = false

        tv_option1.setTextColor(Color.BLACK)
        layout_option1.setBackgroundColor(Color.WHITE)

        tv_option2.setTextColor(Color.BLACK)
        layout_option2.setBackgroundColor(Color.WHITE)

        tv_option4.setTextColor(Color.BLACK)
        layout_option4.setBackgroundColor(Color.WHITE)
    }

    /**
     * Same steps as onOption1Selected, with option 4 as the chosen row. Here the other rows are
     * reset in the order 2, 3, 1, which gives the same end state.
     */
    private fun onOption4Selected() {
        updateNoAnswered(4)

        tv_option4.isSelected = true
        tv_option4.setTextColor(ActivityCompat.getColor(requireContext(), R.color.text_selected))
        layout_option4.setBackgroundResource(R.color.bg_selected)

        tv_option2.isSelected = false
        tv_option3.isSelected = false
        tv_option1.isSelected = false

        tv_option2.setTextColor(Color.BLACK)
        layout_option2.setBackgroundColor(Color.WHITE)

        tv_option3.setTextColor(Color.BLACK)
        layout_option3.setBackgroundColor(Color.WHITE)

        tv_option1.setTextColor(Color.BLACK)
        layout_option1.setBackgroundColor(Color.WHITE)
    }

    private fun updateNoAnswered(option: Int) {
        val parent = activity as ExamDetailActivity
        val selectedAnswer = parent.listAnswered[question]
        // The counter changes only when the stored entry is exactly 0. A question with no entry
        // (null) or one already answered (1 to 4) leaves it untouched. Because the last line then
        // stores 1 to 4, the counter goes up at most once per question, on the first pick.
        if (selectedAnswer != null && selectedAnswer == 0) {
            parent.noAnsweredCorrect += 1
            // The activity is told only after the increment, so it reads the new count.
            parent.updateNoAnswered()
        }
        // Each tap overwrites the entry, so the last tap wins. For example, tapping 2 and then 4
        // stores 4, while the counter rose only on the first tap.
        parent.listAnswered[question] = option
    }

    companion object {
        /**
         * The constructor writes the question under this key and the lazy question property reads
         * it back, so both must use the same key.
         */
        private const val KEY_QUESTION = "question"
    }
}
