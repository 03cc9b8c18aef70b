/*
 * Shows one multiple-choice practice question: its text, up to four options and an optional
 * illustration. Tapping an option highlights it, runs checkAnswer, marks a wrong pick red, shows
 * the correct option in blue and reveals the explanation. A changed answer is written to
 * PreferenceUtil and the listener is told. When the view is built, the stored answer is replayed
 * through a click, so the same path redraws the result without saving again.
 */
package com.zalranex.luyenthigplx.ui.practice.detail

import android.graphics.Color
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.zalranex.luyenthigplx.R
import com.zalranex.luyenthigplx.Session
import com.zalranex.luyenthigplx.util.PreferenceUtil
import com.zalranex.luyenthigplx.util.getCertificateAttrName
import com.zalranex.luyenthigplx.util.LAST_STOP_INDEX
import com.zalranex.luyenthigplx.util.QUESTION_ANSWERED
import com.zalranex.luyenthigplx.util.QUESTION_STATE
import com.zalranex.luyenthigplx.util.STATE_CORRECT
import com.zalranex.luyenthigplx.util.STATE_WRONG
import com.zalranex.luyenthigplx.vo.Question
import kotlinx.android.synthetic.main.fragment_pratice_detail.*
import org.koin.android.ext.android.inject

class PracticeDetailFragment() : Fragment() {

    // The page's values travel in the arguments, so the system can rebuild the page after a
    // restart; a rebuilt page reports to the activity that hosts it.
    constructor(
        position: Int,
        topicId: Int,
        question: Question,
        listener: QuestionStateListener
    ) : this() {
        arguments = bundleOf(KEY_POSITION to position, KEY_TOPIC_ID to topicId, KEY_QUESTION to question)
        mListener = listener
    }

    /**
     * The argument values are read lazily on first use, so they are not touched before the
     * arguments exist.
     */
    private val position by lazy { requireArguments().getInt(KEY_POSITION) }
    private val topicId by lazy { requireArguments().getInt(KEY_TOPIC_ID) }
    /**
     * This throws if the question argument is missing; the convenience constructor always sets it.
     */
    private val question: Question by lazy { requireArguments().getParcelable<Question>(KEY_QUESTION)!! }
    private var mListener: QuestionStateListener? = null
    /**
     * The listener set by the constructor is lost when the system rebuilds the page, so it falls
     * back to the host activity. That activity must implement QuestionStateListener or the cast
     * throws.
     */
    private val listener get() = mListener ?: activity as QuestionStateListener

    private val session by inject<Session>()
    private val preferenceUtil by inject<PreferenceUtil>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_pratice_detail, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    private fun initView() {
        // Only the isBoom branch parses the text as HTML, to append the orange label; other
        // question text is shown as-is.
        if (question.isBoom) {
            val questionText =
                question.question + " <font color='#ef9801'>(Câu điểm liệt)</font>"
            tv_question.text = Html.fromHtml(questionText)
        } else {
            tv_question.text = question.question
        }
        // A null option hides its whole row. Options keep the fixed indices 1 to 4 that
        // question.answer and the stored answer refer to.
        if (question.option1 == null) {
            option1_container.visibility = View.GONE
        } else {
            option1_container.visibility = View.VISIBLE
            tv_option1.text = question.option1
        }

        if (question.option2 == null) {
            option2_container.visibility = View.GONE
        } else {
            option2_container.visibility = View.VISIBLE
            tv_option2.text = question.option2
        }
        if (question.option3 == null) {
            option3_container.visibility = View.GONE
        } else {
            option3_container.visibility = View.VISIBLE
            tv_option3.text = question.option3
        }
        if (question.option4 == null) {
            option4_container.visibility = View.GONE
        } else {
            option4_container.visibility = View.VISIBLE
            tv_option4.text = question.option4
        }
        // An illus of 0 means no image. Otherwise the drawable is looked up by name, so illus 12
        // loads the drawable named "i12".
        if (question.illus == 0) {
            iv_illustration.visibility = View.GONE
        } else {
            iv_illustration.visibility = View.VISIBLE
            iv_illustration.setImageResource(
                resources.getIdentifier(
                    "i${question.illus}",
                    "drawable",
                    context?.packageName
                )
            )
        }

        // The explanation stays hidden until checkAnswer runs.
        explanation_container.visibility = View.GONE

        tv_option1.setOnClickListener { onOption1Selected() }
        tv_option2.setOnClickListener { onOption2Selected() }
        tv_option3.setOnClickListener { onOption3Selected() }
        tv_option4.setOnClickListener { onOption4Selected() }

        // This must follow the click listeners, because the replay uses performClick and needs
        // those handlers in place.
        showSelectedOption()

    }

    // Restores the previously saved answer by re-selecting its option
    private fun showSelectedOption() {
        // The default of 0 matches no branch, so an unanswered question is left with nothing
        // selected.
        when (preferenceUtil.getIntValue("$QUESTION_ANSWERED${question.id}", 0)) {
            1 -> {
                tv_option1.performClick()
            }
            2 -> {
                tv_option2.performClick()
            }
            3 -> {
                tv_option3.performClick()
            }
            4 -> {
                tv_option4.performClick()
            }
        }
    }

    /**
     * The select handlers leave exactly one option selected before calling this, so the answer 0
     * case is reached only if nothing is selected.
     */
    private fun checkAnswer() {
        var answer: Int
        var state: Int
        if (tv_option1.isSelected) {
            answer = 1
            if (question.answer != 1) {
                // This overrides the selected text color that the handler just set, so only a
                // wrong pick turns red.
                tv_option1.setTextColor(Color.RED)
            }
        } else if (tv_option2.isSelected) {
            answer = 2
            if (question.answer != 2) {
                tv_option2.setTextColor(Color.RED)
            }
        } else if (tv_option3.isSelected) {
            answer = 3
            if (question.answer != 3) {
                tv_option3.setTextColor(Color.RED)
            }
        } else if (tv_option4.isSelected) {
            answer = 4
            if (question.answer != 4) {
                tv_option4.setTextColor(Color.RED)
            }
        } else {
            answer = 0
        }

        // An empty explanation is handled like a missing one, and the box stays hidden.
        if (question.explaination != null && question.explaination!!.isNotEmpty()) {
            explanation_container.visibility = View.VISIBLE
            tv_explanation.text = question.explaination
        } else {
            explanation_container.visibility = View.GONE
        }

        // This runs after the red marking, so a correct pick ends up blue on the correct
        // background and not in the selected colors.
        showCorrectAnswer()

        // Saving happens only when the answer differs from the stored one. The restore replay and
        // a repeat tap on the same option therefore only redraw. For example, if 2 is stored and
        // option 3 is tapped, the wrong state is saved, a toast is shown and the listener fires.
        if (preferenceUtil.getIntValue("$QUESTION_ANSWERED${question.id}", 0) != answer) {
            val message: String
            if (answer == question.answer) {
                state = STATE_CORRECT
                message = resources.getString(R.string.dung)
            } else {
                state = STATE_WRONG
                message = resources.getString(R.string.sai)
            }
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
            // The resume position is kept per certificate and topic: the prefix, then the
            // certificate attribute name, "_", and topicId.
            preferenceUtil.setIntValue(
                "$LAST_STOP_INDEX${session.certificateId.getCertificateAttrName()}_$topicId",
                position
            )
            preferenceUtil.setIntValue("$QUESTION_STATE${question.id}", state)
            preferenceUtil.setIntValue("$QUESTION_ANSWERED${question.id}", answer)
            // The listener is called after all three values are written, so it reads the new
            // state.
            listener.onQuestionStateChanged()
        }
    }

    /**
     * An answer outside 1 to 4 highlights no option.
     */
    private fun showCorrectAnswer() {
        when (question.answer) {
            1 -> {
                tv_option1.setTextColor(Color.BLUE)
                option1_container.setBackgroundResource(R.color.bg_correct)
            }
            2 -> {
                tv_option2.setTextColor(Color.BLUE)
                option2_container.setBackgroundResource(R.color.bg_correct)
            }
            3 -> {
                tv_option3.setTextColor(Color.BLUE)
                option3_container.setBackgroundResource(R.color.bg_correct)
            }
            4 -> {
                tv_option4.setTextColor(Color.BLUE)
                option4_container.setBackgroundResource(R.color.bg_correct)
            }
        }
    }

    /**
     * The other three options are reset to black on white. This also clears the red and
     * correct-answer colors left by an earlier check, before checkAnswer paints the new result.
     */
    private fun onOption1Selected() {
        tv_option1.isSelected = true
        tv_option1.setTextColor(ContextCompat.getColor(requireContext(), R.color.text_selected))
        option1_container.setBackgroundResource(R.color.bg_selected)

        tv_option2.isSelected = false
        tv_option3.isSelected = false
        tv_option4.isSelected = false
        tv_option2.setTextColor(Color.BLACK)
        option2_container.setBackgroundColor(Color.WHITE)
        tv_option3.setTextColor(Color.BLACK)
        option3_container.setBackgroundColor(Color.WHITE)
        tv_option4.setTextColor(Color.BLACK)
        option4_container.setBackgroundColor(Color.WHITE)

        checkAnswer()
    }

    /**
     * This follows the same select, reset and check order as onOption1Selected, with option 2 as
     * the pick.
     */
    private fun onOption2Selected() {

        tv_option2.isSelected = true
        tv_option2.setTextColor(ContextCompat.getColor(requireContext(), R.color.text_selected))
        option2_container.setBackgroundResource(R.color.bg_selected)

        tv_option1.isSelected = false
        tv_option3.isSelected = false
        tv_option4.isSelected = false
        tv_option1.setTextColor(Color.BLACK)
        option1_container.setBackgroundColor(Color.WHITE)
        tv_option3.setTextColor(Color.BLACK)
        option3_container.setBackgroundColor(Color.WHITE)
        tv_option4.setTextColor(Color.BLACK)
        option4_container.setBackgroundColor(Color.WHITE)

        checkAnswer()

    }

    /**
     * This follows the same select, reset and check order, with option 3 as the pick.
     */
    private fun onOption3Selected() {
        tv_option3.isSelected = true
        tv_option3.setTextColor(ContextCompat.getColor(requireContext(), R.color.text_selected))
        option3_container.setBackgroundResource(R.color.bg_selected)

        tv_option1.isSelected = false
        tv_option2.isSelected = false
        tv_option4.isSelected = false
        tv_option1.setTextColor(Color.BLACK)
        option1_container.setBackgroundColor(Color.WHITE)
        tv_option2.setTextColor(Color.BLACK)
        option2_container.setBackgroundColor(Color.WHITE)
        tv_option4.setTextColor(Color.BLACK)
        option4_container.setBackgroundColor(Color.WHITE)

        checkAnswer()
    }

    /**
     * This follows the same select, reset and check order, with option 4 as the pick.
     */
    private fun onOption4Selected() {
        tv_option4.isSelected = true
        tv_option4.setTextColor(ContextCompat.getColor(requireContext(), R.color.text_selected))
        option4_container.setBackgroundResource(R.color.bg_selected)

        tv_option1.isSelected = false
        tv_option2.isSelected = false
        tv_option3.isSelected = false
        tv_option1.setTextColor(Color.BLACK)
        option1_container.setBackgroundColor(Color.WHITE)
        tv_option2.setTextColor(Color.BLACK)
        option2_container.setBackgroundColor(Color.WHITE)
        tv_option3.setTextColor(Color.BLACK)
        option3_container.setBackgroundColor(Color.WHITE)

        checkAnswer()
    }

    override fun onDestroyView() {
        // The drawable is dropped from the ImageView before the view is torn down.
        iv_illustration.setImageDrawable(null)
        super.onDestroyView()
    }

    companion object {
        /**
         * These keys link the arguments written by the constructor to the lazy properties that
         * read them.
         */
        private const val KEY_POSITION = "position"
        private const val KEY_TOPIC_ID = "topic_id"
        private const val KEY_QUESTION = "question"
    }
}
