/*
 * Loads a test's questions in two steps, both run on the diskIO executor and published with
 * postValue because they run off the main thread. getTestQuestions posts the test's QuestionInTest
 * entries to questionTestData, and the caller passes those to getListQuestions, which maps them to
 * Question objects and posts them to questionData.
 */
package com.zalranex.luyenthigplx.ui.exam.detail

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.zalranex.luyenthigplx.Session
import com.zalranex.luyenthigplx.repository.DatabaseProvider
import com.zalranex.luyenthigplx.util.AppExecutors
import com.zalranex.luyenthigplx.vo.Event
import com.zalranex.luyenthigplx.vo.Question
import com.zalranex.luyenthigplx.vo.QuestionInTest

class ExamDetailViewModel (
        private val session: Session,
        private val dataProvider: DatabaseProvider,
        private val appExecutors: AppExecutors): ViewModel() {

    var questions = ArrayList<Question>()
    val questionTestData = MutableLiveData<Event<ArrayList<QuestionInTest>>>()
    val questionData = MutableLiveData<Event<ArrayList<Question>>>()

    fun getTestQuestions(testId: Int) {
        appExecutors.diskIO().execute {
            questionTestData.postValue(Event(getQuestionsInTest(testId)))
        }
    }

    fun getListQuestions(testQuestions: ArrayList<QuestionInTest>) {
        appExecutors.diskIO().execute {
            val allQuestions = dataProvider.allQuestions
            // Cleared first so a repeated call replaces the earlier result rather than appending
            // to it.
            questions.clear()
            // Question ids are 1-based positions in the full question list
            for (q in testQuestions) {
                // Ids outside 1..size are skipped; with 600 questions, ids 0 and 601 are dropped,
                // so the result can be shorter than testQuestions.
                if (q.questionId > 0 && q.questionId <= allQuestions.size)
                    questions.add(allQuestions[q.questionId - 1])
            }

            questionData.postValue(Event(questions))
        }

    }

    private fun getQuestionsInTest(testId: Int): ArrayList<QuestionInTest> {
        return dataProvider.getQuestionsByTest(testId)
    }


}
