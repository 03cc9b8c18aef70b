package com.zalranex.luyenthigplx.ui.signal.detail

import android.content.Context
import androidx.lifecycle.ViewModel
import com.zalranex.luyenthigplx.R
import com.zalranex.luyenthigplx.vo.Signal

/**
 * Holds the caller's signal list and fills it in place, so whoever passed the list sees the same
 * entries once loading has run.
 */
class SignalDetailViewModel(
        private val context: Context,
        private val bienHieuLenh: ArrayList<Signal>
) : ViewModel() {
    /**
     * Returns the same list instance it was given, not a copy, after adding the default signals if
     * the list was empty.
     */
    private fun loadBienHieuLenh(): ArrayList<Signal> {
        // Adds entries only when the list is empty, so repeated calls never duplicate signals. A
        // list that already has any entry, even one, is returned untouched and never completed.
        if (bienHieuLenh.isEmpty()) {
            // creates signal list the first time
            bienHieuLenh.add(Signal(R.drawable.bienhieulenh301a,
                                    context.getString(R.string.bienhieulenh301a_title),
                                    context.getString(R.string.bienhieulenh301a_detail)))
            // Insertion order sets each signal's index in the list, so a new entry placed between
            // existing ones shifts every later position.
            bienHieuLenh.add(Signal(R.drawable.bienhieulenh301b,
                                    context.getString(R.string.bienhieulenh301b_title),
                                    context.getString(R.string.bienhieulenh301b_detail)))
            bienHieuLenh.add(Signal(R.drawable.bienhieulenh301c,
                                    context.getString(R.string.bienhieulenh301c_title),
                                    context.getString(R.string.bienhieulenh301c_detail)))
            bienHieuLenh.add(Signal(R.drawable.bienhieulenh301d,
                                    context.getString(R.string.bienhieulenh301d_title),
                                    context.getString(R.string.bienhieulenh301d_detail)))
            bienHieuLenh.add(Signal(R.drawable.bienhieulenh301e,
                                    context.getString(R.string.bienhieulenh301e_title),
                                    context.getString(R.string.bienhieulenh301e_detail)))
            bienHieuLenh.add(Signal(R.drawable.bienhieulenh301f,
                                    context.getString(R.string.bienhieulenh301f_title),
                                    context.getString(R.string.bienhieulenh301f_detail)))
            // The entry after 301f is 301h, so code that assumes consecutive letters for the 301
            // group will not match this list.
            bienHieuLenh.add(Signal(R.drawable.bienhieulenh301h,
                                    context.getString(R.string.bienhieulenh301h_title),
                                    context.getString(R.string.bienhieulenh301h_detail)))
            bienHieuLenh.add(Signal(R.drawable.bienhieulenh301i,
                                    context.getString(R.string.bienhieulenh301i_title),
                                    context.getString(R.string.bienhieulenh301i_detail)))
            // Titles and details are read through the held context when the list is first filled.
            // A later language change does not update entries that are already stored.
            bienHieuLenh.add(Signal(R.drawable.bienhieulenh302a,
                                    context.getString(R.string.bienhieulenh302a_title),
                                    context.getString(R.string.bienhieulenh302a_detail)))
            bienHieuLenh.add(Signal(R.drawable.bienhieulenh302b,
                                    context.getString(R.string.bienhieulenh302b_title),
                                    context.getString(R.string.bienhieulenh302b_detail)))
            bienHieuLenh.add(Signal(R.drawable.bienhieulenh303,
                                    context.getString(R.string.bienhieulenh303_title),
                                    context.getString(R.string.bienhieulenh303_detail)))
            bienHieuLenh.add(Signal(R.drawable.bienhieulenh304,
                                    context.getString(R.string.bienhieulenh304_title),
                                    context.getString(R.string.bienhieulenh304_detail)))
            bienHieuLenh.add(Signal(R.drawable.bienhieulenh305,
                                    context.getString(R.string.bienhieulenh305_title),
                                    context.getString(R.string.bienhieulenh305_detail)))
            bienHieuLenh.add(Signal(R.drawable.bienhieulenh306,
                                    context.getString(R.string.bienhieulenh306_title),
                                    context.getString(R.string.bienhieulenh306_detail)))
            bienHieuLenh.add(Signal(R.drawable.bienhieulenh307,
                                    context.getString(R.string.bienhieulenh307_title),
                                    context.getString(R.string.bienhieulenh307_detail)))
            bienHieuLenh.add(Signal(R.drawable.bienhieulenh308a,
                                    context.getString(R.string.bienhieulenh308a_title),
                                    context.getString(R.string.bienhieulenh308a_detail)))
            bienHieuLenh.add(Signal(R.drawable.bienhieulenh308b,
                                    context.getString(R.string.bienhieulenh308b_title),
                                    context.getString(R.string.bienhieulenh308b_detail)))
            bienHieuLenh.add(Signal(R.drawable.bienhieulenh309,
                                    context.getString(R.string.bienhieulenh309_title),
                                    context.getString(R.string.bienhieulenh309_detail)))
            // The 310 group has three variants, a to c. Each must have a drawable and both a title
            // and a detail string resource, or the project will not compile.
            bienHieuLenh.add(Signal(R.drawable.bienhieulenh310a,
                                    context.getString(R.string.bienhieulenh310a_title),
                                    context.getString(R.string.bienhieulenh310a_detail)))
            bienHieuLenh.add(Signal(R.drawable.bienhieulenh310b,
                                    context.getString(R.string.bienhieulenh310b_title),
                                    context.getString(R.string.bienhieulenh310b_detail)))
            bienHieuLenh.add(Signal(R.drawable.bienhieulenh310c,
                                    context.getString(R.string.bienhieulenh310c_title),
                                    context.getString(R.string.bienhieulenh310c_detail)))
        }
        // This is the caller's list, so changes made to the returned list also change the list
        // held by this view model.
        return bienHieuLenh
    }
}
