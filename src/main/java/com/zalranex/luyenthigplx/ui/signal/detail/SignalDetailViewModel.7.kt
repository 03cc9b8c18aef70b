package com.zalranex.luyenthigplx.ui.signal.detail

import android.content.Context
import androidx.lifecycle.ViewModel
import com.zalranex.luyenthigplx.R
import com.zalranex.luyenthigplx.vo.Signal

/**
 * View model for the signal detail screen. The road-marking signal list is
 * loaded lazily and filled once from the string and drawable resources.
 */
class SignalDetailViewModel : ViewModel() {

    /**
     * Titles and details are read through this context only when the list is filled. If the
     * language or resources change later, entries already loaded keep the old strings.
     */
    private val context: Context

    /**
     * Each entry holds a drawable id, a title and a detail text taken from resources with matching
     * names.
     */
    private val vachKeDuong: ArrayList<Signal>

    /**
     * Returns the shared list itself, so any change a caller makes to it is seen by every later
     * call. If a caller clears it, the next call fills it again.
     */
    private fun loadVachKeDuong(): ArrayList<Signal> {
        // Fill only while the list is empty, so repeated calls return the same entries instead of
        // adding duplicates. Once filled, the list is never rebuilt.
        if (vachKeDuong.isEmpty()) {
            // The order of these calls sets the order of the list. Entries keep the resource
            // sequence from 1_01 to 1_23, so a new sign must be inserted at its numbered place to
            // keep positions matching.
            vachKeDuong.add(Signal(R.drawable.vachkeduong1_01, context.getString(R.string.vachkeduong1_01_title), context.getString(R.string.vachkeduong1_01_detail)))
            vachKeDuong.add(Signal(R.drawable.vachkeduong1_02, context.getString(R.string.vachkeduong1_02_title), context.getString(R.string.vachkeduong1_02_detail)))
            vachKeDuong.add(Signal(R.drawable.vachkeduong1_03, context.getString(R.string.vachkeduong1_03_title), context.getString(R.string.vachkeduong1_03_detail)))
            vachKeDuong.add(Signal(R.drawable.vachkeduong1_04, context.getString(R.string.vachkeduong1_04_title), context.getString(R.string.vachkeduong1_04_detail)))
            vachKeDuong.add(Signal(R.drawable.vachkeduong1_05, context.getString(R.string.vachkeduong1_05_title), context.getString(R.string.vachkeduong1_05_detail)))
            vachKeDuong.add(Signal(R.drawable.vachkeduong1_06, context.getString(R.string.vachkeduong1_06_title), context.getString(R.string.vachkeduong1_06_detail)))
            vachKeDuong.add(Signal(R.drawable.vachkeduong1_07, context.getString(R.string.vachkeduong1_07_title), context.getString(R.string.vachkeduong1_07_detail)))
            vachKeDuong.add(Signal(R.drawable.vachkeduong1_08, context.getString(R.string.vachkeduong1_08_title), context.getString(R.string.vachkeduong1_08_detail)))
            vachKeDuong.add(Signal(R.drawable.vachkeduong1_09, context.getString(R.string.vachkeduong1_09_title), context.getString(R.string.vachkeduong1_09_detail)))
            vachKeDuong.add(Signal(R.drawable.vachkeduong1_10, context.getString(R.string.vachkeduong1_10_title), context.getString(R.string.vachkeduong1_10_detail)))
            vachKeDuong.add(Signal(R.drawable.vachkeduong1_11, context.getString(R.string.vachkeduong1_11_title), context.getString(R.string.vachkeduong1_11_detail)))
            vachKeDuong.add(Signal(R.drawable.vachkeduong1_12, context.getString(R.string.vachkeduong1_12_title), context.getString(R.string.vachkeduong1_12_detail)))
            vachKeDuong.add(Signal(R.drawable.vachkeduong1_13, context.getString(R.string.vachkeduong1_13_title), context.getString(R.string.vachkeduong1_13_detail)))
            vachKeDuong.add(Signal(R.drawable.vachkeduong1_14, context.getString(R.string.vachkeduong1_14_title), context.getString(R.string.vachkeduong1_14_detail)))
            vachKeDuong.add(Signal(R.drawable.vachkeduong1_15, context.getString(R.string.vachkeduong1_15_title), context.getString(R.string.vachkeduong1_15_detail)))
            // Number 16 is split into three separate entries, 16_1 to 16_3. With the other 22
            // numbers this gives 25 entries in all, and every entry after this point sits two
            // places further on than its number.
            vachKeDuong.add(Signal(R.drawable.vachkeduong1_16_1, context.getString(R.string.vachkeduong1_16_1_title), context.getString(R.string.vachkeduong1_16_1_detail)))
            vachKeDuong.add(Signal(R.drawable.vachkeduong1_16_2, context.getString(R.string.vachkeduong1_16_2_title), context.getString(R.string.vachkeduong1_16_2_detail)))
            vachKeDuong.add(Signal(R.drawable.vachkeduong1_16_3, context.getString(R.string.vachkeduong1_16_3_title), context.getString(R.string.vachkeduong1_16_3_detail)))
            vachKeDuong.add(Signal(R.drawable.vachkeduong1_17, context.getString(R.string.vachkeduong1_17_title), context.getString(R.string.vachkeduong1_17_detail)))
            vachKeDuong.add(Signal(R.drawable.vachkeduong1_18, context.getString(R.string.vachkeduong1_18_title), context.getString(R.string.vachkeduong1_18_detail)))
            vachKeDuong.add(Signal(R.drawable.vachkeduong1_19, context.getString(R.string.vachkeduong1_19_title), context.getString(R.string.vachkeduong1_19_detail)))
            vachKeDuong.add(Signal(R.drawable.vachkeduong1_20, context.getString(R.string.vachkeduong1_20_title), context.getString(R.string.vachkeduong1_20_detail)))
            vachKeDuong.add(Signal(R.drawable.vachkeduong1_21, context.getString(R.string.vachkeduong1_21_title), context.getString(R.string.vachkeduong1_21_detail)))
            vachKeDuong.add(Signal(R.drawable.vachkeduong1_22, context.getString(R.string.vachkeduong1_22_title), context.getString(R.string.vachkeduong1_22_detail)))
            vachKeDuong.add(Signal(R.drawable.vachkeduong1_23, context.getString(R.string.vachkeduong1_23_title), context.getString(R.string.vachkeduong1_23_detail)))
        }
        return vachKeDuong
    }
}
