package com.zalranex.luyenthigplx.ui.signal.detail

import android.content.Context
import androidx.lifecycle.ViewModel
import com.zalranex.luyenthigplx.R
import com.zalranex.luyenthigplx.vo.Signal

// Holds the signal entries for the detail screen.
class SignalDetailViewModel(private val context: Context) : ViewModel() {

    /**
     * Cache for the entries; it stays empty until loadBienPhu is first called and then keeps the
     * same contents for the life of this ViewModel.
     */
    private val bienPhu = ArrayList<Signal>()

    // Fills the list once, on first use.
    private fun loadBienPhu(): ArrayList<Signal> {
        // The emptiness check is the only guard against loading twice, so a second call returns
        // the same list instead of appending a duplicate set. If this list were ever cleared, the
        // next call would rebuild it from the current resources.
        if (bienPhu.isEmpty()) {
            // Each entry pairs a drawable with its matching title and detail string by a shared
            // resource name. The order of these calls is the display order, since the list keeps
            // insertion order.
            bienPhu.add(Signal(R.drawable.bienphu501, context.getString(R.string.bienphu501_title), context.getString(R.string.bienphu501_detail)))
            bienPhu.add(Signal(R.drawable.bienphu502, context.getString(R.string.bienphu502_title), context.getString(R.string.bienphu502_detail)))
            bienPhu.add(Signal(R.drawable.bienphu503a, context.getString(R.string.bienphu503a_title), context.getString(R.string.bienphu503a_detail)))
            bienPhu.add(Signal(R.drawable.bienphu503b, context.getString(R.string.bienphu503b_title), context.getString(R.string.bienphu503b_detail)))
            bienPhu.add(Signal(R.drawable.bienphu503c, context.getString(R.string.bienphu503c_title), context.getString(R.string.bienphu503c_detail)))
            bienPhu.add(Signal(R.drawable.bienphu503d, context.getString(R.string.bienphu503d_title), context.getString(R.string.bienphu503d_detail)))
            bienPhu.add(Signal(R.drawable.bienphu503e, context.getString(R.string.bienphu503e_title), context.getString(R.string.bienphu503e_detail)))
            bienPhu.add(Signal(R.drawable.bienphu503f, context.getString(R.string.bienphu503f_title), context.getString(R.string.bienphu503f_detail)))
            bienPhu.add(Signal(R.drawable.bienphu504, context.getString(R.string.bienphu504_title), context.getString(R.string.bienphu504_detail)))
            bienPhu.add(Signal(R.drawable.bienphu505a, context.getString(R.string.bienphu505a_title), context.getString(R.string.bienphu505a_detail)))
            bienPhu.add(Signal(R.drawable.bienphu505b, context.getString(R.string.bienphu505b_title), context.getString(R.string.bienphu505b_detail)))
            bienPhu.add(Signal(R.drawable.bienphu505c, context.getString(R.string.bienphu505c_title), context.getString(R.string.bienphu505c_detail)))
            bienPhu.add(Signal(R.drawable.bienphu506a, context.getString(R.string.bienphu506a_title), context.getString(R.string.bienphu506a_detail)))
            bienPhu.add(Signal(R.drawable.bienphu506b, context.getString(R.string.bienphu506b_title), context.getString(R.string.bienphu506b_detail)))
            bienPhu.add(Signal(R.drawable.bienphu507, context.getString(R.string.bienphu507_title), context.getString(R.string.bienphu507_detail)))
            bienPhu.add(Signal(R.drawable.bienphu508a, context.getString(R.string.bienphu508a_title), context.getString(R.string.bienphu508a_detail)))
            bienPhu.add(Signal(R.drawable.bienphu508b, context.getString(R.string.bienphu508b_title), context.getString(R.string.bienphu508b_detail)))
            bienPhu.add(Signal(R.drawable.bienphu509a, context.getString(R.string.bienphu509a_title), context.getString(R.string.bienphu509a_detail)))
            bienPhu.add(Signal(R.drawable.bienphu509b, context.getString(R.string.bienphu509b_title), context.getString(R.string.bienphu509b_detail)))
            bienPhu.add(Signal(R.drawable.bienphu510, context.getString(R.string.bienphu510_title), context.getString(R.string.bienphu510_detail)))
            // Entries with a letter after the prefix follow the numbered ones; add any new entry
            // where it should appear, not just at the end.
            bienPhu.add(Signal(R.drawable.bienphug7, context.getString(R.string.bienphug7_title), context.getString(R.string.bienphug7_detail)))
            bienPhu.add(Signal(R.drawable.bienphug8, context.getString(R.string.bienphug8_title), context.getString(R.string.bienphug8_detail)))
            bienPhu.add(Signal(R.drawable.bienphug9b, context.getString(R.string.bienphug9b_title), context.getString(R.string.bienphug9b_detail)))
            bienPhu.add(Signal(R.drawable.bienphug11a, context.getString(R.string.bienphug11a_title), context.getString(R.string.bienphug11a_detail)))
            bienPhu.add(Signal(R.drawable.bienphug11c, context.getString(R.string.bienphug11c_title), context.getString(R.string.bienphug11c_detail)))
            bienPhu.add(Signal(R.drawable.bienphug12a, context.getString(R.string.bienphug12a_title), context.getString(R.string.bienphug12a_detail)))
            bienPhu.add(Signal(R.drawable.bienphug12b, context.getString(R.string.bienphug12b_title), context.getString(R.string.bienphug12b_detail)))
            bienPhu.add(Signal(R.drawable.bienphuh3a, context.getString(R.string.bienphuh3a_title), context.getString(R.string.bienphuh3a_detail)))
            bienPhu.add(Signal(R.drawable.bienphuh3b, context.getString(R.string.bienphuh3b_title), context.getString(R.string.bienphuh3b_detail)))
            bienPhu.add(Signal(R.drawable.bienphuh3c, context.getString(R.string.bienphuh3c_title), context.getString(R.string.bienphuh3c_detail)))
            bienPhu.add(Signal(R.drawable.bienphuh6, context.getString(R.string.bienphuh6_title), context.getString(R.string.bienphuh6_detail)))
        }
        // This returns the backing list itself, not a copy, so a caller that modifies it changes
        // what every later call sees. Filling it reads strings through the stored context, so the
        // text reflects that context's locale at the time of the first call only.
        return bienPhu
    }

}
