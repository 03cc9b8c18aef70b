/*
 * Builds the practice topic list for the selected certificate on a background thread and publishes
 * it through LiveData wrapped in an Event. getListTopics reads the certificate id from
 * preferences, loads that certificate's questions, and reads each question's saved answer state
 * from preferences. Each question lands in exactly one id-range topic, and may also join the
 * wrongly answered group and the critical group. The init block and getQuestions run the same
 * build on diskIO and use postValue, because LiveData only allows setValue on the main thread.
 */
package com.zalranex.luyenthigplx.ui.practice

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.zalranex.luyenthigplx.R
import com.zalranex.luyenthigplx.repository.DatabaseProvider
import com.zalranex.luyenthigplx.util.AppExecutors
import com.zalranex.luyenthigplx.util.getCertificateAttrName
import com.zalranex.luyenthigplx.util.PreferenceUtil
import com.zalranex.luyenthigplx.util.CERTIFICATE_A1
import com.zalranex.luyenthigplx.util.KEY_CERTIFICATE_ID
import com.zalranex.luyenthigplx.util.QUESTION_STATE
import com.zalranex.luyenthigplx.util.CAU_DIEM_LIET_ID
import com.zalranex.luyenthigplx.util.CAU_LAM_SAI_ID
import com.zalranex.luyenthigplx.util.KHAI_NIEM_START_ID
import com.zalranex.luyenthigplx.util.NGHIEP_VU_START_ID
import com.zalranex.luyenthigplx.util.VAN_HOA_START_ID
import com.zalranex.luyenthigplx.util.KY_THUAT_START_ID
import com.zalranex.luyenthigplx.util.CAU_TAO_START_ID
import com.zalranex.luyenthigplx.util.BIEN_BAO_START_ID
import com.zalranex.luyenthigplx.util.SA_HINH_START_ID
import com.zalranex.luyenthigplx.util.STATE_CORRECT
import com.zalranex.luyenthigplx.util.STATE_WRONG
import com.zalranex.luyenthigplx.vo.Event
import com.zalranex.luyenthigplx.vo.PracticeTopic
import com.zalranex.luyenthigplx.vo.Question

/**
 * The class keeps no state of its own besides _topics; every build reads preferences and the
 * database fresh.
 */
class PracticeViewModel(private val preferenceUtil: PreferenceUtil,
                        private val dataProvider: DatabaseProvider,
                        private val appExecutors: AppExecutors) : ViewModel() {

    /**
     * Writable backing field, exposed read-only as topicData so only this class can post new topic
     * lists.
     */
    private val _topics = MutableLiveData<Event<ArrayList<PracticeTopic>>>()
    val topicData: LiveData<Event<ArrayList<PracticeTopic>>> = _topics

    /**
     * Starts a build as soon as the view model is created, so an observer gets topics without
     * calling getQuestions first.
     */
    init {
        appExecutors.diskIO().execute {
            val list = getListTopics()
            _topics.postValue(Event(list))
        }
    }

    /**
     * Repeats the build, so any answer state or certificate saved in preferences since the last
     * build shows up in the newly posted list.
     */
    fun getQuestions() {
        appExecutors.diskIO().execute {
            val list = getListTopics()
            _topics.postValue(Event(list))
        }
    }

    /**
     * Sorts the questions into groups with one pass and counts them as it goes, then wraps each
     * non-empty group in a PracticeTopic. Empty groups are left out, so the result is empty if the
     * certificate has no questions.
     */
    private fun getListTopics(): ArrayList<PracticeTopic> {
        // If no certificate has been saved yet, CERTIFICATE_A1 is used.
        val certificateId = preferenceUtil.getIntValue(KEY_CERTIFICATE_ID, CERTIFICATE_A1)
        val questions = dataProvider.getQuestionByCert(certificateId.getCertificateAttrName())
        val list = arrayListOf<PracticeTopic>()
        val incorrectQuestions = arrayListOf<Question>()
        val criticalQuestions = arrayListOf<Question>()
        val regulationQuestions = arrayListOf<Question>()
        val businessQuestions = arrayListOf<Question>()
        val cultureQuestions = arrayListOf<Question>()
        val driveQuestions = arrayListOf<Question>()
        val structureQuestions = arrayListOf<Question>()
        val trafficSQuestions = arrayListOf<Question>()
        val situationQuestions = arrayListOf<Question>()

        // The "Practiced" counters count correctly answered questions in a topic, and the
        // "Critical" counters count its isBoom questions. numberPracticedCriticalQuestion counts
        // correctly answered isBoom questions across all topics.
        var numberIncorrectCriticalQuestion = 0
        var numberPracticedCriticalQuestion = 0
        var numberPracticedRegulationQuestion = 0
        var numberCriticalRegulationQuestion = 0
        var numberPracticedBusinessQuestion = 0
        var numberCriticalBusinessQuestion = 0
        var numberPracticedCultureQuestion = 0
        var numberCriticalCultureQuestion = 0
        var numberPracticedDriveQuestion = 0
        var numberCriticalDriveQuestion = 0
        var numberPracticedStructureQuestion = 0
        var numberCriticalStructureQuestion = 0
        var numberPracticedTrafficSQuestion = 0
        var numberCriticalTrafficSQuestion = 0
        var numberPracticedSituationQuestion = 0
        var numberCriticalSituationQuestion = 0
        var checkedState: Int
        questions.forEach {
            // -1 marks a wrongly answered question, 1 a correctly answered one
            checkedState = preferenceUtil.getIntValue(QUESTION_STATE + it.id, 0)
            // A wrong question is collected here as well as in its id-range topic below. Wrong
            // isBoom questions are counted separately for the wrong-answers topic.
            if (checkedState == STATE_WRONG) {
                if (it.isBoom) {
                    numberIncorrectCriticalQuestion++
                }
                incorrectQuestions.add(it)
            }

            // Topics are determined by question id ranges
            when {
                // The branches test only upper bounds, and the first match wins, so they depend on
                // the start ids rising in this order. For example, an id at or above
                // NGHIEP_VU_START_ID but below VAN_HOA_START_ID goes to business. Every id below
                // NGHIEP_VU_START_ID goes to regulation.
                it.id < NGHIEP_VU_START_ID -> {
                    regulationQuestions.add(it)
                    // Only a correct answer counts as practiced; wrong and unanswered questions
                    // leave the counter unchanged.
                    if (checkedState == STATE_CORRECT) {
                        numberPracticedRegulationQuestion++
                        if (it.isBoom) {
                            numberPracticedCriticalQuestion++
                        }
                    }
                    // An isBoom question is counted and added to the critical group whatever its
                    // answer state, so the critical group collects them from every topic.
                    if (it.isBoom) {
                        numberCriticalRegulationQuestion++
                        criticalQuestions.add(it)
                    }
                }

                it.id < VAN_HOA_START_ID -> {
                    businessQuestions.add(it)
                    if (checkedState == STATE_CORRECT) {
                        numberPracticedBusinessQuestion++
                        if (it.isBoom) {
                            numberPracticedCriticalQuestion++
                        }
                    }
                    if (it.isBoom) {
                        numberCriticalBusinessQuestion++
                        criticalQuestions.add(it)
                    }
                }

                it.id < KY_THUAT_START_ID -> {
                    cultureQuestions.add(it)
                    if (checkedState == STATE_CORRECT) {
                        numberPracticedCultureQuestion++
                        if (it.isBoom) {
                            numberPracticedCriticalQuestion++
                        }
                    }
                    if (it.isBoom) {
                        numberCriticalCultureQuestion++
                        criticalQuestions.add(it)
                    }
                }

                it.id < CAU_TAO_START_ID -> {
                    driveQuestions.add(it)
                    if (checkedState == STATE_CORRECT) {
                        numberPracticedDriveQuestion++
                        if (it.isBoom) {
                            numberPracticedCriticalQuestion++
                        }
                    }
                    if (it.isBoom) {
                        numberCriticalDriveQuestion++
                        criticalQuestions.add(it)
                    }
                }

                it.id < BIEN_BAO_START_ID -> {
                    structureQuestions.add(it)
                    if (checkedState == STATE_CORRECT) {
                        numberPracticedStructureQuestion++
                        if (it.isBoom) {
                            numberPracticedCriticalQuestion++
                        }
                    }
                    if (it.isBoom) {
                        numberCriticalStructureQuestion++
                        criticalQuestions.add(it)
                    }
                }

                it.id < SA_HINH_START_ID -> {
                    trafficSQuestions.add(it)
                    if (checkedState == STATE_CORRECT) {
                        numberPracticedTrafficSQuestion++
                        if (it.isBoom) {
                            numberPracticedCriticalQuestion++
                        }
                    }
                    if (it.isBoom) {
                        numberCriticalTrafficSQuestion++
                        criticalQuestions.add(it)
                    }
                }

                else -> {
                    // Every id at or above SA_HINH_START_ID falls through to the situation topic;
                    // there is no upper bound.
                    situationQuestions.add(it)
                    if (checkedState == STATE_CORRECT) {
                        numberPracticedSituationQuestion++
                        if (it.isBoom) {
                            numberPracticedCriticalQuestion++
                        }
                    }
                    if (it.isBoom) {
                        numberCriticalSituationQuestion++
                        criticalQuestions.add(it)
                    }
                }
            }
        }

        // The wrong-answers topic passes 0 as its practiced count and the number of wrong isBoom
        // questions as its fourth value. For example, 5 wrong answers of which 2 are isBoom give
        // PracticeTopic(CAU_LAM_SAI_ID, ..., 0, 2, five questions).
        if (incorrectQuestions.size > 0) list.add(PracticeTopic(CAU_LAM_SAI_ID, R.string.cau_lam_sai, 0, numberIncorrectCriticalQuestion, incorrectQuestions))
        // The fourth value here is the whole critical group's size. The practiced count is the
        // number of correctly answered isBoom questions collected across all range branches.
        if (criticalQuestions.size > 0) list.add(PracticeTopic(CAU_DIEM_LIET_ID, R.string.cau_diem_liet, numberPracticedCriticalQuestion, criticalQuestions.size, criticalQuestions))
        // Range topics use their start id as the topic id. The order of these adds fixes the list
        // order: wrong answers, then critical questions, then topics by ascending id range.
        if (regulationQuestions.size > 0) list.add(PracticeTopic(KHAI_NIEM_START_ID, R.string.khai_niem_va_quy_tac, numberPracticedRegulationQuestion, numberCriticalRegulationQuestion, regulationQuestions))
        if (businessQuestions.size > 0) list.add(PracticeTopic(NGHIEP_VU_START_ID, R.string.nghiep_vu_van_tai, numberPracticedBusinessQuestion, numberCriticalBusinessQuestion, businessQuestions))
        if (cultureQuestions.size > 0) list.add(PracticeTopic(VAN_HOA_START_ID, R.string.van_hoa_va_dao_duc, numberPracticedCultureQuestion, numberCriticalCultureQuestion, cultureQuestions))
        if (driveQuestions.size > 0) list.add(PracticeTopic(KY_THUAT_START_ID, R.string.ky_thuat_lai_xe, numberPracticedDriveQuestion, numberCriticalDriveQuestion, driveQuestions))
        if (structureQuestions.size > 0) list.add(PracticeTopic(CAU_TAO_START_ID, R.string.cau_tao_va_sua_chua, numberPracticedStructureQuestion, numberCriticalStructureQuestion, structureQuestions))
        if (trafficSQuestions.size > 0) list.add(PracticeTopic(BIEN_BAO_START_ID, R.string.bien_bao_duong_bo, numberPracticedTrafficSQuestion, numberCriticalTrafficSQuestion, trafficSQuestions))
        if (situationQuestions.size > 0) list.add(PracticeTopic(SA_HINH_START_ID, R.string.sa_hinh, numberPracticedSituationQuestion, numberCriticalSituationQuestion, situationQuestions))
        // Each call builds and returns a new list, so a posted list is never changed afterwards by
        // a later build.
        return list
    }
}
