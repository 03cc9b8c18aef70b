/*
 * Counts on a disk thread how the current certificate's practice questions and exams stand, using
 * a saved integer for each item, and publishes the totals as a Statistic wrapped in an Event.
 * loadData gets both lists from the database provider, reads each item's stored state from
 * preferences and tallies it.
 */
package com.zalranex.luyenthigplx.ui.statistic

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.zalranex.luyenthigplx.Session
import com.zalranex.luyenthigplx.repository.DatabaseProvider
import com.zalranex.luyenthigplx.util.AppExecutors
import com.zalranex.luyenthigplx.util.getCertificateAttrName
import com.zalranex.luyenthigplx.util.PreferenceUtil
import com.zalranex.luyenthigplx.util.EXAM_STATE
import com.zalranex.luyenthigplx.util.QUESTION_STATE
import com.zalranex.luyenthigplx.util.STATE_CORRECT
import com.zalranex.luyenthigplx.util.STATE_WRONG
import com.zalranex.luyenthigplx.vo.Event
import com.zalranex.luyenthigplx.vo.Question
import com.zalranex.luyenthigplx.vo.Statistic
import com.zalranex.luyenthigplx.vo.Test

class StatisticViewModel(private val session: Session,
                         private val preferenceUtil: PreferenceUtil,
                         private val dataProvider: DatabaseProvider,
                         private val appExecutors: AppExecutors): ViewModel() {

    val statisticData = MutableLiveData<Event<Statistic>>()

    /**
     * These tallies are written on the disk thread during loadData and reset at its start.
     */
    var noPracCorrect = 0
    var noPracWrong = 0
    var noPracUnknown = 0
    var noExamPassed = 0
    var noExamFailed = 0
    var noExamUnknown = 0

    fun loadData() {
        appExecutors.diskIO().execute {
            // Resetting first keeps a repeated loadData call from adding onto the previous totals.
            noPracCorrect = 0
            noPracWrong = 0
            noPracUnknown = 0
            noExamPassed = 0
            noExamFailed = 0
            noExamUnknown = 0

            val questions = getListQuestions()
            for (question in questions) {
                // The key is the prefix followed by the question id, and a missing key reads as 0.
                val state = preferenceUtil.getIntValue("$QUESTION_STATE${question.id}", 0)

                // Any value other than the two named constants counts as not done.
                when (state) {
                    STATE_WRONG -> noPracWrong++
                    STATE_CORRECT -> noPracCorrect++
                    else -> noPracUnknown++
                }

            }

            val exams = getListExams()
            for (exam in  exams) {
                val state= preferenceUtil.getIntValue("$EXAM_STATE${exam.id}", 0)
                // -1 counts as failed and 1 as passed; the default 0 and any other value count as
                // not done. Example: states -1, 1, 0 give failed 1, passed 1, unknown 1.
                when (state) {
                    -1 -> noExamFailed++
                    1 -> noExamPassed++
                    else -> noExamUnknown++
                }
            }

            val statistic = Statistic(
                noPracCorrect, noPracWrong, noPracUnknown,
                noExamPassed, noExamFailed, noExamUnknown
            )
            // postValue is used because this runs off the main thread; the observer receives the
            // value on the main thread.
            statisticData.postValue(Event(statistic))
        }
    }

    /**
     * Questions are looked up by an attribute name derived from the session's certificate id,
     * while exams use the id directly.
     */
    private fun getListQuestions(): ArrayList<Question> {
        val certAttr = session.certificateId.getCertificateAttrName()
        return dataProvider.getQuestionByCert(certAttr)
    }

    private fun getListExams(): ArrayList<Test> {
        return dataProvider.getTestByCertification(session.certificateId)
    }

}
