package com.zalranex.luyenthigplx.repository

import android.content.Context
import android.database.SQLException
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

/**
 * Purpose: Copy database file from assets into the app's databases folder as sqlite database
 */
class DatabaseHelper : SQLiteOpenHelper {

    /**
     * Path string to disk
     */
    private lateinit var mDbPath: String
    private var mContext: Context? = null
    private var mDatabase: SQLiteDatabase? = null

    /**
     * Override constructor
     *
     * @param context the context of the helper
     * @param name    ignored, the database name is always used
     * @param factory the cursor factory
     * @param version the database version
     */
    constructor(context: Context?, name: String?, factory: SQLiteDatabase.CursorFactory?,
                version: Int) : super(context, DB_NAME, factory, version)

    /**
     * Override constructor
     *
     * @param context the context of the helper
     */
    constructor(context: Context) : this(context, DB_NAME, null, 1) {
        // Only this constructor sets mDbPath and mContext. createDataBase and openDataBase use
        // both.
        this.mDbPath = context.getDatabasePath(DB_NAME).parent + "/"
        this.mContext = context
    }

    override fun onCreate(db: SQLiteDatabase) {

    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
    }

    /**
     * Close database
     */
    @Synchronized
    override fun close() {
        // The handle from openDataBase is separate from the one SQLiteOpenHelper manages, so both
        // are closed here.
        if (mDatabase != null)
            mDatabase!!.close()
        super.close()
    }

    /**
     * Copy the database from assets if it doesn't exist yet
     */
    @Throws(IOException::class)
    fun createDataBase() {
        val dbExist = checkDataBase()

        if (!dbExist) {
            // Opening and closing once makes SQLiteOpenHelper create the databases directory.
            // Without it, the FileOutputStream in copyDataBase can fail. The empty file it leaves
            // is overwritten by the copy.
            this.readableDatabase

            this.close()

            try {
                copyDataBase()
            } catch (e: IOException) {
                // The original exception is not attached, so only this message reaches the caller.
                throw IOException("ErrorCopyingDataBase")
            }

        }
    }

    /**
     * Check database already exist to avoid recreating a new
     *
     * @return true if it exist db file
     */
    private fun checkDataBase(): Boolean {
        val myPath = mDbPath + DB_NAME
        val file = File(myPath)
        // Only the file's existence is checked. Any existing file, whatever its content, is never
        // replaced by the asset copy.
        return file.exists()
    }

    /**
     * Copy database from asset dir to data dir
     */
    @Throws(IOException::class)
    private fun copyDataBase() {
        val myInput = mContext!!.assets.open(DB_NAME)
        val mOutput = mDbPath + DB_NAME
        val output = FileOutputStream(mOutput)

        val buffer = ByteArray(1024)
        while (true) {
            val length = myInput.read(buffer)
            // read returns -1 at end of stream. A zero-length read is also treated as the end.
            if (length <= 0) break
            output.write(buffer, 0, length)
        }
        output.flush()
        output.close()
        myInput.close()
    }

    /**
     * open database
     *
     * @throws SQLException if open fails
     */
    @Throws(SQLException::class)
    fun openDataBase(): Boolean {

        val myPath = mDbPath + DB_NAME
        // CREATE_IF_NECESSARY makes an empty file if none exists, so this succeeds even when the
        // copy never happened.
        mDatabase = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.CREATE_IF_NECESSARY)
        return mDatabase != null

    }

    companion object {
        /**
         * The database name
         */
        private const val DB_NAME = "gplx.db"
    }
}
