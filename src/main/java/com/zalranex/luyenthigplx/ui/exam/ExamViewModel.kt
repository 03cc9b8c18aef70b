/*
 * Builds and lists practice exams for the certificate in the session, doing all database work on
 * the disk IO executor and posting results through LiveData. Loading the test list also refreshes
 * the cached listTests, and creating an exam depends on that cache because the new test is named
 * one past its last entry. A new exam first draws a random share of boom questions and charges
 * them against the per-category counts of the certificate's exam structure. It then draws the
 * remaining counts from the normal questions, split into seven id ranges. The sorted ids are
 * stored under the newly inserted test, and the refreshed list goes out on addExamData rather than
 * testData.
 */
package com.zalranex.luyenthigplx.ui.exam

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.zalranex.luyenthigplx.Session
import com.zalranex.luyenthigplx.repository.DatabaseProvider
import com.zalranex.luyenthigplx.util.AppExecutors
import com.zalranex.luyenthigplx.util.A1_EXAM_STRUCTURE
import com.zalranex.luyenthigplx.util.A2_EXAM_STRUCTURE
import com.zalranex.luyenthigplx.util.A34_EXAM_STRUCTURE
import com.zalranex.luyenthigplx.util.B1_EXAM_STRUCTURE
import com.zalranex.luyenthigplx.util.B2_EXAM_STRUCTURE
import com.zalranex.luyenthigplx.util.C_EXAM_STRUCTURE
import com.zalranex.luyenthigplx.util.DEF_EXAM_STRUCTURE
import com.zalranex.luyenthigplx.util.getCertificateAttrName
import com.zalranex.luyenthigplx.util.NGHIEP_VU_START_ID
import com.zalranex.luyenthigplx.util.VAN_HOA_START_ID
import com.zalranex.luyenthigplx.util.KY_THUAT_START_ID
import com.zalranex.luyenthigplx.util.CAU_TAO_START_ID
import com.zalranex.luyenthigplx.util.BIEN_BAO_START_ID
import com.zalranex.luyenthigplx.util.SA_HINH_START_ID
import com.zalranex.luyenthigplx.util.CERTIFICATE_A2
import com.zalranex.luyenthigplx.util.CERTIFICATE_A3
import com.zalranex.luyenthigplx.util.CERTIFICATE_A4
import com.zalranex.luyenthigplx.util.CERTIFICATE_B1
import com.zalranex.luyenthigplx.util.CERTIFICATE_B2
import com.zalranex.luyenthigplx.util.CERTIFICATE_C
import com.zalranex.luyenthigplx.util.CERTIFICATE_D
import com.zalranex.luyenthigplx.util.CERTIFICATE_E
import com.zalranex.luyenthigplx.util.CERTIFICATE_F
import com.zalranex.luyenthigplx.vo.Event
import com.zalranex.luyenthigplx.vo.Question
import com.zalranex.luyenthigplx.vo.Test

import kotlin.math.ceil
import kotlin.math.floor

class ExamViewModel(
    private val session: Session,
    private val dataProvider: DatabaseProvider,
    private val appExecutors: AppExecutors
) : ViewModel() {

    /**
     * Holds the last list read by getListTests; addExamInBackground names the new test from its
     * last entry, so this list must be loaded and non-empty first.
     */
    private var listTests = ArrayList<Test>()
    private val _tests: MutableLiveData<Event<ArrayList<Test>>>
    val testData: LiveData<Event<ArrayList<Test>>>

    /**
     * Receives the list only after a new exam was inserted, so observers can tell a creation
     * result apart from a plain reload on testData.
     */
    val addExamData: MutableLiveData<Event<ArrayList<Test>>> = MutableLiveData()


    init {
        _tests = MutableLiveData<Event<ArrayList<Test>>>()
        // The first load starts as soon as the view model is built, and observers get it whenever
        // the background query finishes.
        appExecutors.diskIO().execute {
            _tests.postValue(Event(getListTests()))
        }
        testData = _tests
    }

    fun getTests() {
        appExecutors.diskIO().execute {
            _tests.postValue(Event(getListTests()))
        }
    }

    fun addNewExam() {
        appExecutors.diskIO().execute {
            // Insertion finishes before the list is reread, so when a test was inserted the posted
            // list already includes it.
            addExamInBackground()
            addExamData.postValue(Event(getListTests()))
        }
    }

    private fun addExamInBackground() {
        val questions: ArrayList<Int> = ArrayList()
        // config holds how many questions to take from each of seven categories, indexed 0 to 6 in
        // the same order as c1List to c7List.
        val config = getExamStructure()

        val noBoomQuestion = getNoOfBoomQuestions()

        val allQuestionList = dataProvider.getNormalQuestionByCert(session.certificateId.getCertificateAttrName())
        val boomQuestionList = dataProvider.getBoomQuestionByCert(session.certificateId.getCertificateAttrName())

        // Each drawn boom question is removed at once, so a skipped one is never drawn again. The
        // loop needs enough eligible boom questions, since random() on an empty list throws
        // NoSuchElementException.
        while (questions.size < noBoomQuestion) {
            val question = boomQuestionList.random()
            boomQuestionList.remove(question)
            when {
                // Category 0 is charged with no floor; once its count reaches zero or less, the
                // later range for it is empty and no normal question of that category is drawn.
                question.id < NGHIEP_VU_START_ID -> {
                    config[0]--
                }
                // Categories 2 and 3 are capped: once their count is used up, further boom
                // questions from them are skipped. Boom questions from any other range are added
                // without charging any count.
                question.id in VAN_HOA_START_ID until KY_THUAT_START_ID -> {
                    if (config[2] > 0) {
                        config[2]--
                    } else {
                        continue
                    }
                }
                question.id in KY_THUAT_START_ID until CAU_TAO_START_ID -> {
                    if (config[3] > 0) {
                        config[3]--
                    } else {
                        continue
                    }
                }
            }
            questions.add(question.id)
        }

        val c1List = ArrayList<Question>()
        val c2List = ArrayList<Question>()
        val c3List = ArrayList<Question>()
        val c4List = ArrayList<Question>()
        val c5List = ArrayList<Question>()
        val c6List = ArrayList<Question>()
        val c7List = ArrayList<Question>()

        // The chain relies on the start ids rising in the order listed, so each question lands in
        // the first range whose start id it is below.
        allQuestionList.forEach {
            when {
                it.id < NGHIEP_VU_START_ID -> {
                    c1List.add(it)
                }
                it.id < VAN_HOA_START_ID -> {
                    c2List.add(it)
                }
                it.id < KY_THUAT_START_ID -> {
                    c3List.add(it)
                }
                it.id < CAU_TAO_START_ID -> {
                    c4List.add(it)
                }
                it.id < BIEN_BAO_START_ID -> {
                    c5List.add(it)
                }
                it.id < SA_HINH_START_ID -> {
                    c6List.add(it)
                }
                else -> {
                    c7List.add(it)
                }
            }
        }
        for(i in config.indices) {
            val list =
                when (i) {
                    1 -> c2List
                    2 -> c3List
                    3 -> c4List
                    4 -> c5List
                    5 -> c6List
                    6 -> c7List
                    else -> c1List
                }
            // The bound config[i] is read with the outer index before the inner i shadows it. Each
            // question is removed after it is drawn, so none repeats within the exam.
            for (i in 0 until config[i]) {
                val question = list.random()
                questions.add(question.id)
                list.remove(question)
            }
        }
        // Sorting stores the ids in ascending order whatever order they were drawn in.
        questions.sort()
        // Test names are numbers, so a list whose last name is 7 gets a new test named 8; a null
        // id means no question rows are written.
        val id = dataProvider.insertTest(listTests.last().name + 1, session.certificateId)
        if (id != null) {
            dataProvider.insertTestQuestion(id.toInt(), questions)
        }
    }

    private fun getNoOfBoomQuestions(): Int {
        val numArray = ArrayList<Int>()

        //165 return 16, 17
        numArray.add(ceil(session.certificate.noQuestion / 10.0f).toInt())
        numArray.add(floor(session.certificate.noQuestion / 10.0f).toInt())
        return numArray.random()
    }

    private fun getExamStructure(): Array<Int> {
        return when (session.certificateId) {
            // Each array is cloned because addExamInBackground decrements the counts, which would
            // otherwise change the shared constants for later exams. A3 and A4 share one
            // structure, D, E and F share another, and any other id falls back to A1.
            CERTIFICATE_A2 -> A2_EXAM_STRUCTURE.clone()
            CERTIFICATE_A3 -> A34_EXAM_STRUCTURE.clone()
            CERTIFICATE_A4 -> A34_EXAM_STRUCTURE.clone()
            CERTIFICATE_B1 -> B1_EXAM_STRUCTURE.clone()
            CERTIFICATE_B2 -> B2_EXAM_STRUCTURE.clone()
            CERTIFICATE_C -> C_EXAM_STRUCTURE.clone()
            CERTIFICATE_D -> DEF_EXAM_STRUCTURE.clone()
            CERTIFICATE_E -> DEF_EXAM_STRUCTURE.clone()
            CERTIFICATE_F -> DEF_EXAM_STRUCTURE.clone()
            else -> A1_EXAM_STRUCTURE.clone()
        }
    }

    /**
     * Runs on the disk executor from every caller here; besides returning the list, it replaces
     * listTests.
     */
    internal fun getListTests(): ArrayList<Test> {
        listTests = dataProvider.getTestByCertification(session.certificateId)
        return listTests
    }
}
