/*
 * Reads the bundled question bank through DatabaseHelper, turning rows into Question, Certificate,
 * Test and QuestionInTest objects, and inserts generated tests with their question links. initData
 * has to run before any query so that the asset database is copied into place. Every read builds a
 * new helper, opens it with openDataBase, walks a cursor from the first row to the last, and then
 * closes the cursor and the helper. After their first non-empty load, the full question list and
 * the certificate list are cached in instance lists; every other query goes to the database on
 * each call.
 */
package com.zalranex.luyenthigplx.repository

import android.content.ContentValues
import android.content.Context
import android.database.SQLException
import android.database.sqlite.SQLiteDatabase
import com.zalranex.luyenthigplx.vo.Certificate
import com.zalranex.luyenthigplx.vo.Question
import com.zalranex.luyenthigplx.vo.QuestionInTest
import com.zalranex.luyenthigplx.vo.Test
import java.io.IOException

/**
 * Each query builds a new DatabaseHelper and stores its readable handle in mDataBase, replacing
 * the handle from the previous call, and closes that helper once its rows are read.
 */
class DatabaseProvider(private val context: Context) {

    /**
     * The variable represents the db instance.
     */
    private var mDataBase: SQLiteDatabase? = null
    /**
     * This is the cache behind allQuestions, filled from getQuestionByCert(null); nothing in this
     * class clears it.
     */
    private val mAllQuestions: ArrayList<Question> = arrayListOf()
    /**
     * This is the cache behind listLicenses; loadCertification clears it before refilling, so a
     * reload never duplicates entries.
     */
    private val mListLicenses: ArrayList<Certificate> = arrayListOf()

    /**
     * Create database from assets if not exist.
     *
     * @param mDBHelper to create db.
     */
    private fun createDataBase(mDBHelper: DatabaseHelper) {
        try {
            // The asset is copied only when the database file is missing, so a later initData
            // leaves the existing file as it is, including tests inserted into it.
            mDBHelper.createDataBase()
        } catch (mIOException: IOException) {
            // The IOException is turned into an Error, and handlers written for Exception do not
            // catch an Error.
            throw Error("Unable to create database")
        }
    }

    /**
     * Open db with helper.
     *
     * @param mDBHelper the database helper.
     */
    @Throws(SQLException::class)
    private fun openDataBase(mDBHelper: DatabaseHelper) {
        mDataBase = try {
            // The helper first opens the file at its own path with CREATE_IF_NECESSARY. That
            // handle is closed on the next line, and the handle kept is readableDatabase, which
            // the helper owns until it is closed.
            mDBHelper.openDataBase()
            mDBHelper.close()
            mDBHelper.readableDatabase
        } catch (mSQLException: SQLException) {
            // The exception is rethrown unchanged, so callers get the same SQLException they would
            // get without the try.
            throw mSQLException
        }
    }

    /**
     * Close db and release used memory.
     *
     * @param dbHelper the db helper instance.
     */
    fun closeDataBase(dbHelper: DatabaseHelper) {
        // Closing the helper also closes the readableDatabase handle that openDataBase stored in
        // mDataBase.
        dbHelper.close()
    }

    /**
     * Get all questions for a licence
     */
    fun getQuestionByCert(license: String?): ArrayList<Question> {
        val mDBHelper = DatabaseHelper(context)
        val questions = ArrayList<Question>()
        try {
            openDataBase(mDBHelper)
            // A null license selects every row. Otherwise license is placed into the SQL as a
            // column name: "b1" gives WHERE b1 = 1.
            val query = if (license == null) {
                "SELECT * FROM $TABLE_QUESTION"
            } else {
                "SELECT * FROM $TABLE_QUESTION WHERE $license = 1"
            }

            val cursor = mDataBase!!.rawQuery(query, null)

            // On an empty result moveToFirst is false, so the loop is skipped and an empty list is
            // returned.
            if (cursor.moveToFirst()) {
                do {
                    // Every name read below has to be a column of the Question table, because
                    // getColumnIndex returns -1 for an unknown name.
                    val id = cursor.getInt(cursor.getColumnIndex(_ID))
                    val question = cursor.getString(cursor.getColumnIndex(QUESTION))
                    val option1 = cursor.getString(cursor.getColumnIndex(OPTION1))
                    val option2 = cursor.getString(cursor.getColumnIndex(OPTION2))
                    val option3 = cursor.getString(cursor.getColumnIndex(OPTION3))
                    val option4 = cursor.getString(cursor.getColumnIndex(OPTION4))
                    val answer = cursor.getInt(cursor.getColumnIndex(ANSWER))
                    val illustration = cursor.getInt(cursor.getColumnIndex(ILLUSTRATION))
                    val explanation = cursor.getString(cursor.getColumnIndex(EXPLANATION))
                    val questionType = cursor.getInt(cursor.getColumnIndex(QUESTION_TYPE))
                    val a1 = cursor.getInt(cursor.getColumnIndex(A1))
                    val a2 = cursor.getInt(cursor.getColumnIndex(A2))
                    val a34 = cursor.getInt(cursor.getColumnIndex(A34))
                    val b1 = cursor.getInt(cursor.getColumnIndex(B1))
                    val b2 = cursor.getInt(cursor.getColumnIndex(B2))
                    val c = cursor.getInt(cursor.getColumnIndex(C))
                    val def = cursor.getInt(cursor.getColumnIndex(DEF))
                    // getString returns null where the boom column is NULL, and
                    // getNormalQuestionByCert relies on that NULL to select normal questions.
                    val boom = cursor.getString(cursor.getColumnIndex(BOOM))
                    val q = Question(id, question, option1, option2, option3, option4, answer,
                                     illustration, explanation, questionType, a1, a2, a34, b1, b2, c, def, boom)
                    questions.add(q)
                } while (cursor.moveToNext())
            }

            // The cursor is closed first, because closing the helper closes the handle the cursor
            // reads from.
            cursor.close()
            closeDataBase(mDBHelper)
            return questions
        } catch (mSQLException: SQLException) {
            throw mSQLException
        }

    }

    /**
     * Get questions with boom(bẩm hình).
     */
    fun getBoomQuestionByCert(license: String?): ArrayList<Question> {
        val mDBHelper = DatabaseHelper(context)
        val questions = ArrayList<Question>()
        try {
            openDataBase(mDBHelper)
            // A null license returns the boom questions of every certificate.
            val query = if (license == null)
                "SELECT * FROM $TABLE_QUESTION WHERE $BOOM = 1"
            else
                "SELECT * FROM $TABLE_QUESTION WHERE $license = 1 AND $BOOM = 1"

            // Here boom must equal 1, while getNormalQuestionByCert takes rows where boom IS NULL,
            // so a row with any other boom value appears in neither list.
            val cursor = mDataBase!!.rawQuery(query, null)

            if (cursor.moveToFirst()) {
                do {
                    // The column-to-constructor mapping is repeated in all three question queries,
                    // so a change to Question's arguments has to be made in each of them.
                    val id = cursor.getInt(cursor.getColumnIndex(_ID))
                    val question = cursor.getString(cursor.getColumnIndex(QUESTION))
                    val option1 = cursor.getString(cursor.getColumnIndex(OPTION1))
                    val option2 = cursor.getString(cursor.getColumnIndex(OPTION2))
                    val option3 = cursor.getString(cursor.getColumnIndex(OPTION3))
                    val option4 = cursor.getString(cursor.getColumnIndex(OPTION4))
                    val answer = cursor.getInt(cursor.getColumnIndex(ANSWER))
                    val illustration = cursor.getInt(cursor.getColumnIndex(ILLUSTRATION))
                    val explanation = cursor.getString(cursor.getColumnIndex(EXPLANATION))
                    val questionType = cursor.getInt(cursor.getColumnIndex(QUESTION_TYPE))
                    val a1 = cursor.getInt(cursor.getColumnIndex(A1))
                    val a2 = cursor.getInt(cursor.getColumnIndex(A2))
                    val a34 = cursor.getInt(cursor.getColumnIndex(A34))
                    val b1 = cursor.getInt(cursor.getColumnIndex(B1))
                    val b2 = cursor.getInt(cursor.getColumnIndex(B2))
                    val c = cursor.getInt(cursor.getColumnIndex(C))
                    val def = cursor.getInt(cursor.getColumnIndex(DEF))
                    val boom = cursor.getString(cursor.getColumnIndex(BOOM))
                    val q = Question(id, question, option1, option2, option3, option4, answer,
                                     illustration, explanation, questionType, a1, a2, a34, b1, b2, c, def, boom)
                    questions.add(q)
                } while (cursor.moveToNext())
            }

            cursor.close()
            closeDataBase(mDBHelper)
            return questions
        } catch (mSQLException: SQLException) {
            throw mSQLException
        }

    }

    /**
     * Get questions without boom(bẩm hình).
     */
    fun getNormalQuestionByCert(license: String?): ArrayList<Question> {
        val mDBHelper = DatabaseHelper(context)
        val questions = ArrayList<Question>()
        try {
            openDataBase(mDBHelper)

            // The query uses IS NULL because in SQL an = comparison with NULL is never true.
            val query = if (license == null)
                "SELECT * FROM $TABLE_QUESTION WHERE $BOOM IS NULL"
            else
                "SELECT * FROM $TABLE_QUESTION WHERE $license = 1 AND $BOOM IS NULL"

            val cursor = mDataBase!!.rawQuery(query, null)

            if (cursor.moveToFirst()) {
                do {
                    val id = cursor.getInt(cursor.getColumnIndex(_ID))
                    val question = cursor.getString(cursor.getColumnIndex(QUESTION))
                    val option1 = cursor.getString(cursor.getColumnIndex(OPTION1))
                    val option2 = cursor.getString(cursor.getColumnIndex(OPTION2))
                    val option3 = cursor.getString(cursor.getColumnIndex(OPTION3))
                    val option4 = cursor.getString(cursor.getColumnIndex(OPTION4))
                    val answer = cursor.getInt(cursor.getColumnIndex(ANSWER))
                    val illustration = cursor.getInt(cursor.getColumnIndex(ILLUSTRATION))
                    val explanation = cursor.getString(cursor.getColumnIndex(EXPLANATION))
                    val questionType = cursor.getInt(cursor.getColumnIndex(QUESTION_TYPE))
                    val a1 = cursor.getInt(cursor.getColumnIndex(A1))
                    val a2 = cursor.getInt(cursor.getColumnIndex(A2))
                    val a34 = cursor.getInt(cursor.getColumnIndex(A34))
                    val b1 = cursor.getInt(cursor.getColumnIndex(B1))
                    val b2 = cursor.getInt(cursor.getColumnIndex(B2))
                    val c = cursor.getInt(cursor.getColumnIndex(C))
                    val def = cursor.getInt(cursor.getColumnIndex(DEF))
                    val boom = cursor.getString(cursor.getColumnIndex(BOOM))
                    val q = Question(id, question, option1, option2, option3, option4, answer,
                                     illustration, explanation, questionType, a1, a2, a34, b1, b2, c, def, boom)
                    questions.add(q)
                } while (cursor.moveToNext())
            }

            cursor.close()
            closeDataBase(mDBHelper)
            return questions
        } catch (mSQLException: SQLException) {
            throw mSQLException
        }

    }

    /**
     * Load all certifications.
     */
    private fun loadCertification() {
        // Unlike the question reads, this method creates the helper inside the try and returns
        // nothing; its results go into mListLicenses.
        try {
            val mDBHelper = DatabaseHelper(context)
            openDataBase(mDBHelper)
            val cursor = mDataBase!!.rawQuery("SELECT * FROM $TABLE_LICENSE", null)

            // The list is cleared only after rawQuery succeeds, so a failing query leaves the
            // previous entries in place.
            mListLicenses.clear()

            if (cursor.moveToFirst()) {
                do {
                    val pk = cursor.getInt(cursor.getColumnIndex(PK))
                    val correctQ = cursor.getInt(cursor.getColumnIndex(NO_CORRECT_QUESTION))
                    val noQuestion = cursor.getInt(cursor.getColumnIndex(NO_QUESTION))
                    val noTest = cursor.getInt(cursor.getColumnIndex(NO_TEST))
                    val duration = cursor.getInt(cursor.getColumnIndex(DURATION))
                    val content = cursor.getString(cursor.getColumnIndex(CONTENT))
                    val description = cursor.getString(cursor.getColumnIndex(DESCRIPTION))
                    val name = cursor.getString(cursor.getColumnIndex(NAME))

                    // Arguments are positional, so the order of the reads above decides which
                    // column lands in which field.
                    val cer = Certificate(pk, correctQ, noQuestion, noTest, duration, content, description, name)
                    mListLicenses.add(cer)
                } while (cursor.moveToNext())
            }

            cursor.close()
            closeDataBase(mDBHelper)
        } catch (mSQLException: SQLException) {
            throw mSQLException
        }

    }

    /**
     * Cover all init task here.
     */
    fun initData() {
        // Only the copy step runs here, and no rows are loaded.
        createDataBase(DatabaseHelper(context))
    }

    val allQuestions: ArrayList<Question>
        get() {
            // If the table yields no rows, the cache stays empty and every access repeats the
            // query.
            if (mAllQuestions.isEmpty()) {
                mAllQuestions.addAll(getQuestionByCert(null))
            }

            // The cached list itself is returned, so changes a caller makes to it show up in later
            // reads.
            return mAllQuestions
        }

    /**
     * All certificates, loaded on first access.
     */
    val listLicenses: ArrayList<Certificate>
        get() {
            // Like allQuestions, this loads on first access, and it queries again on every access
            // while the License table yields no rows.
            if (mListLicenses.isEmpty()) {
                loadCertification()
            }
            return mListLicenses
        }

    /**
     * Get list test in a certification.
     */
    fun getTestByCertification(cerId: Int): ArrayList<Test> {
        val mDBHelper = DatabaseHelper(context)
        val tests = ArrayList<Test>()
        try {
            openDataBase(mDBHelper)
            // cerId is an Int that goes straight into the SQL: cerId 60 gives WHERE
            // certification_id = 60.
            val query = "SELECT * FROM $TABLE_TEST WHERE $CERTIFICATION_ID = $cerId"
            val cursor = mDataBase!!.rawQuery(query, null)

            if (cursor.moveToFirst()) {
                do {
                    val id = cursor.getInt(cursor.getColumnIndex(ID))
                    // name is read as an integer, which matches insertTest storing name as an Int.
                    val name = cursor.getInt(cursor.getColumnIndex(NAME))
                    // This cerId is the row's value and shadows the parameter inside the loop; the
                    // WHERE clause makes the two equal.
                    val cerId = cursor.getInt(cursor.getColumnIndex(CERTIFICATION_ID))

                    val test = Test(id, name, cerId)
                    tests.add(test)
                } while (cursor.moveToNext())
            }

            cursor.close()
            closeDataBase(mDBHelper)
            return tests
        } catch (mSQLException: SQLException) {
            throw mSQLException
        }
    }

    /**
     * Get question by test id.
     */
    fun getQuestionsByTest(testId: Int): ArrayList<QuestionInTest> {
        val mDBHelper = DatabaseHelper(context)
        val questions = ArrayList<QuestionInTest>()

        try {
            openDataBase(mDBHelper)
            // The query has no ORDER BY, so rows come back in whatever order SQLite returns them.
            val cursor = mDataBase!!.rawQuery("SELECT * FROM $TABLE_TEST_QUESTION WHERE $TEST_ID = $testId", null)

            if (cursor.moveToFirst()) {
                do {
                    val id = cursor.getInt(cursor.getColumnIndex(ID))
                    val mTestId = cursor.getInt(cursor.getColumnIndex(TEST_ID))
                    val questionId = cursor.getInt(cursor.getColumnIndex(QUESTION_ID))

                    // Only the link ids are kept, so question text has to be looked up by
                    // questionId, for example in allQuestions.
                    val questionInTest = QuestionInTest(id, mTestId, questionId)

                    questions.add(questionInTest)
                } while (cursor.moveToNext())
            }

            cursor.close()
            closeDataBase(mDBHelper)
            return questions
        } catch (mSQLException: SQLException) {
            throw mSQLException
        }
    }

    /**
     * Insert test to database.
     */
    fun insertTest(name: Int, certificationId: Int): Long? {
        // Writes use a fresh helper's writable handle, not mDataBase, so they do not depend on any
        // earlier read.
        val db = DatabaseHelper(context).writableDatabase
        val value = ContentValues()
        value.put(NAME, name)
        value.put(CERTIFICATION_ID, certificationId)
        // use closes the database after the insert. The result is the new row id, or -1 if SQLite
        // rejects the row.
        return db?.use { it.insert(TABLE_TEST, null, value) }
    }

    /**
     * Insert questions in a test.
     */
    fun insertTestQuestion(testId: Int, questionIds: ArrayList<Int>) {
        // One writable handle serves every insert in the loop and is closed once at the end.
        val db = DatabaseHelper(context).writableDatabase

        // Each id becomes its own TestQuestion row linked to testId; an empty list inserts nothing
        // and only closes the handle.
        for (item in questionIds) {
            val value = ContentValues()
            value.put(TEST_ID, testId)
            value.put(QUESTION_ID, item)

            // The return value of insert is ignored, so a rejected row does not stop the remaining
            // inserts.
            db?.insert(TABLE_TEST_QUESTION, null, value)
        }
        db?.close()
    }

    /**
     * These table and column names are used by every query and must match the schema of the
     * bundled database file.
     */
    companion object {
        const val TABLE_LICENSE = "License"
        const val TABLE_QUESTION = "Question"
        const val TABLE_TEST_QUESTION = "TestQuestion"
        const val TABLE_TEST = "Test"

        const val _ID = "_id"
        const val QUESTION = "question"
        const val OPTION1 = "option1"
        const val OPTION2 = "option2"
        const val OPTION3 = "option3"
        const val OPTION4 = "option4"
        const val ANSWER = "answer"
        const val ILLUSTRATION = "illustrationId"
        const val EXPLANATION = "explanation"

        /**
         * The question type.
         */
        const val QUESTION_TYPE = "questionType"
        /**
         * These are the per-certificate flag columns, and the license argument of the question
         * queries is used as one of these names in WHERE <name> = 1.
         */
        const val A1 = "a1"
        const val A2 = "a2"
        const val A34 = "a34"

        /**
         * The column use to pick questions in a process create a test.
         */
        const val B1 = "b1"
        const val B2 = "b2"
        const val C = "c"
        const val DEF = "def"

        /**
         * This column is 1 for boom questions and NULL for normal ones, as the two filtered
         * queries assume.
         */
        const val BOOM = "boom"

        /**
         * These are the License table columns that loadCertification reads into each Certificate.
         */
        const val PK = "pk"
        const val NO_CORRECT_QUESTION = "noCorrectQuestion"
        const val NO_QUESTION = "noQuestion"
        const val NO_TEST = "noTest"

        /**
         * Store the minutes.
         */
        const val DURATION = "duration"
        const val CONTENT = "content"
        const val DESCRIPTION = "description"
        const val NAME = "name"

        /** Struct for question in test.  */
        const val ID = "id"
        /**
         * These are the columns of the Test and TestQuestion tables, whose row key is id rather
         * than the _id used by Question.
         */
        const val CERTIFICATION_ID = "certification_id"
        const val TEST_ID = "testId"
        const val QUESTION_ID = "questionId"
    }

}
