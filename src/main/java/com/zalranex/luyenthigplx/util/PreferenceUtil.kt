package com.zalranex.luyenthigplx.util

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson

/**
 * Reads and writes the app's default shared preferences; objects are stored as JSON.
 */
class PreferenceUtil(context: Context) {

    // The same file PreferenceManager.getDefaultSharedPreferences opens.
    private val mPrefs: SharedPreferences =
        context.getSharedPreferences(context.packageName + "_preferences", Context.MODE_PRIVATE)
    private val mGson = Gson()

    fun getIntValue(key: String, defaultValue: Int): Int = mPrefs.getInt(key, defaultValue)

    fun setIntValue(key: String, value: Int) {
        mPrefs.edit().putInt(key, value).apply()
    }

    fun getBooleanValue(key: String, defaultValue: Boolean): Boolean =
        mPrefs.getBoolean(key, defaultValue)

    fun setBooleanValue(key: String, value: Boolean) {
        mPrefs.edit().putBoolean(key, value).apply()
    }

    fun getStringValue(key: String, defaultValue: String): String =
        mPrefs.getString(key, defaultValue) ?: defaultValue

    fun setStringValue(key: String, value: String) {
        mPrefs.edit().putString(key, value).apply()
    }

    /**
     * Returns the object saved under key, or null when none was saved.
     */
    fun <T> get(key: String, clazz: Class<T>): T? {
        val json = mPrefs.getString(key, null) ?: return null
        return mGson.fromJson(json, clazz)
    }

    fun save(key: String, obj: Any) {
        mPrefs.edit().putString(key, mGson.toJson(obj)).apply()
    }
}
