package com.zalranex.luyenthigplx.ui.signal.detail

import android.content.Context
import androidx.lifecycle.ViewModel
import com.zalranex.luyenthigplx.R
import com.zalranex.luyenthigplx.vo.Signal

/**
 * The list can be passed in through the constructor. A caller that hands over a list it already
 * filled gets that list back unchanged, because the fill below only runs when the list is empty.
 * Any list passed in is mutated in place, not copied, so the caller sees the added entries.
 */
class SignalDetailViewModel(
    private val context: Context,
    private val bienChiDan: ArrayList<Signal> = ArrayList(),
) : ViewModel() {
    // Fills the direction sign list once and returns the cached list afterwards.
    private fun loadBienChiDan() = bienChiDan.apply {
        // The emptiness check is the only guard against filling twice. Clearing the list makes the
        // next call rebuild all entries. Adding even one item from outside stops the fill
        // entirely, leaving a partial list. Nothing here synchronizes the check and the adds, so
        // two threads calling at once could both see it empty and add every entry twice.
        if (isEmpty()) {
            // Each entry pairs a drawable with a title and a detail string that share the same
            // code suffix. The strings are resolved through the stored context at fill time and
            // kept as plain text. A later locale or configuration change does not update entries
            // that are already in the list.
            add(Signal(R.drawable.bienchidan401, context.getString(R.string.bienchidan401_title), context.getString(R.string.bienchidan401_detail)))
            add(Signal(R.drawable.bienchidan402, context.getString(R.string.bienchidan402_title), context.getString(R.string.bienchidan402_detail)))
            // Lettered codes such as 403a and 403b are separate entries with their own image and
            // text, not variants of one entry. They are kept next to each other in code order.
            add(Signal(R.drawable.bienchidan403a, context.getString(R.string.bienchidan403a_title), context.getString(R.string.bienchidan403a_detail)))
            add(Signal(R.drawable.bienchidan403b, context.getString(R.string.bienchidan403b_title), context.getString(R.string.bienchidan403b_detail)))
            // List order is the insertion order of these calls. Anything that reads entries by
            // position depends on this sequence, so inserting or removing a line shifts the index
            // of every entry after it.
            add(Signal(R.drawable.bienchidan404a, context.getString(R.string.bienchidan404a_title), context.getString(R.string.bienchidan404a_detail)))
            add(Signal(R.drawable.bienchidan404b, context.getString(R.string.bienchidan404b_title), context.getString(R.string.bienchidan404b_detail)))
            add(Signal(R.drawable.bienchidan405a, context.getString(R.string.bienchidan405a_title), context.getString(R.string.bienchidan405a_detail)))
            add(Signal(R.drawable.bienchidan405b, context.getString(R.string.bienchidan405b_title), context.getString(R.string.bienchidan405b_detail)))
            add(Signal(R.drawable.bienchidan405c, context.getString(R.string.bienchidan405c_title), context.getString(R.string.bienchidan405c_detail)))
            add(Signal(R.drawable.bienchidan406, context.getString(R.string.bienchidan406_title), context.getString(R.string.bienchidan406_detail)))
            add(Signal(R.drawable.bienchidan407a, context.getString(R.string.bienchidan407a_title), context.getString(R.string.bienchidan407a_detail)))
            add(Signal(R.drawable.bienchidan407b, context.getString(R.string.bienchidan407b_title), context.getString(R.string.bienchidan407b_detail)))
            add(Signal(R.drawable.bienchidan407c, context.getString(R.string.bienchidan407c_title), context.getString(R.string.bienchidan407c_detail)))
            add(Signal(R.drawable.bienchidan408, context.getString(R.string.bienchidan408_title), context.getString(R.string.bienchidan408_detail)))
            add(Signal(R.drawable.bienchidan409, context.getString(R.string.bienchidan409_title), context.getString(R.string.bienchidan409_detail)))
            add(Signal(R.drawable.bienchidan410, context.getString(R.string.bienchidan410_title), context.getString(R.string.bienchidan410_detail)))
            add(Signal(R.drawable.bienchidan411, context.getString(R.string.bienchidan411_title), context.getString(R.string.bienchidan411_detail)))
            add(Signal(R.drawable.bienchidan412, context.getString(R.string.bienchidan412_title), context.getString(R.string.bienchidan412_detail)))
            add(Signal(R.drawable.bienchidan413a, context.getString(R.string.bienchidan413a_title), context.getString(R.string.bienchidan413a_detail)))
            add(Signal(R.drawable.bienchidan413b, context.getString(R.string.bienchidan413b_title), context.getString(R.string.bienchidan413b_detail)))
            add(Signal(R.drawable.bienchidan413c, context.getString(R.string.bienchidan413c_title), context.getString(R.string.bienchidan413c_detail)))
            add(Signal(R.drawable.bienchidan414a, context.getString(R.string.bienchidan414a_title), context.getString(R.string.bienchidan414a_detail)))
            add(Signal(R.drawable.bienchidan414b, context.getString(R.string.bienchidan414b_title), context.getString(R.string.bienchidan414b_detail)))
            add(Signal(R.drawable.bienchidan414c, context.getString(R.string.bienchidan414c_title), context.getString(R.string.bienchidan414c_detail)))
            add(Signal(R.drawable.bienchidan414d, context.getString(R.string.bienchidan414d_title), context.getString(R.string.bienchidan414d_detail)))
            add(Signal(R.drawable.bienchidan415, context.getString(R.string.bienchidan415_title), context.getString(R.string.bienchidan415_detail)))
            add(Signal(R.drawable.bienchidan416, context.getString(R.string.bienchidan416_title), context.getString(R.string.bienchidan416_detail)))
            add(Signal(R.drawable.bienchidan417a, context.getString(R.string.bienchidan417a_title), context.getString(R.string.bienchidan417a_detail)))
            add(Signal(R.drawable.bienchidan417b, context.getString(R.string.bienchidan417b_title), context.getString(R.string.bienchidan417b_detail)))
            add(Signal(R.drawable.bienchidan417c, context.getString(R.string.bienchidan417c_title), context.getString(R.string.bienchidan417c_detail)))
            // Codes without a letter suffix sit between the lettered groups in ascending numeric
            // order. A new code should go in its numeric place so that neighbouring entries keep
            // their positions.
            add(Signal(R.drawable.bienchidan418, context.getString(R.string.bienchidan418_title), context.getString(R.string.bienchidan418_detail)))
            add(Signal(R.drawable.bienchidan419, context.getString(R.string.bienchidan419_title), context.getString(R.string.bienchidan419_detail)))
            add(Signal(R.drawable.bienchidan420, context.getString(R.string.bienchidan420_title), context.getString(R.string.bienchidan420_detail)))
            add(Signal(R.drawable.bienchidan421a, context.getString(R.string.bienchidan421a_title), context.getString(R.string.bienchidan421a_detail)))
            add(Signal(R.drawable.bienchidan422, context.getString(R.string.bienchidan422_title), context.getString(R.string.bienchidan422_detail)))
            add(Signal(R.drawable.bienchidan423, context.getString(R.string.bienchidan423_title), context.getString(R.string.bienchidan423_detail)))
            add(Signal(R.drawable.bienchidan424, context.getString(R.string.bienchidan424_title), context.getString(R.string.bienchidan424_detail)))
            add(Signal(R.drawable.bienchidan425, context.getString(R.string.bienchidan425_title), context.getString(R.string.bienchidan425_detail)))
            add(Signal(R.drawable.bienchidan426, context.getString(R.string.bienchidan426_title), context.getString(R.string.bienchidan426_detail)))
            add(Signal(R.drawable.bienchidan427, context.getString(R.string.bienchidan427_title), context.getString(R.string.bienchidan427_detail)))
            add(Signal(R.drawable.bienchidan428, context.getString(R.string.bienchidan428_title), context.getString(R.string.bienchidan428_detail)))
            add(Signal(R.drawable.bienchidan429, context.getString(R.string.bienchidan429_title), context.getString(R.string.bienchidan429_detail)))
            add(Signal(R.drawable.bienchidan430, context.getString(R.string.bienchidan430_title), context.getString(R.string.bienchidan430_detail)))
            add(Signal(R.drawable.bienchidan431, context.getString(R.string.bienchidan431_title), context.getString(R.string.bienchidan431_detail)))
            add(Signal(R.drawable.bienchidan432, context.getString(R.string.bienchidan432_title), context.getString(R.string.bienchidan432_detail)))
            add(Signal(R.drawable.bienchidan433, context.getString(R.string.bienchidan433_title), context.getString(R.string.bienchidan433_detail)))
            add(Signal(R.drawable.bienchidan434, context.getString(R.string.bienchidan434_title), context.getString(R.string.bienchidan434_detail)))
            add(Signal(R.drawable.bienchidan435, context.getString(R.string.bienchidan435_title), context.getString(R.string.bienchidan435_detail)))
            add(Signal(R.drawable.bienchidan436, context.getString(R.string.bienchidan436_title), context.getString(R.string.bienchidan436_detail)))
            add(Signal(R.drawable.bienchidan437, context.getString(R.string.bienchidan437_title), context.getString(R.string.bienchidan437_detail)))
            add(Signal(R.drawable.bienchidan438, context.getString(R.string.bienchidan438_title), context.getString(R.string.bienchidan438_detail)))
            add(Signal(R.drawable.bienchidan439, context.getString(R.string.bienchidan439_title), context.getString(R.string.bienchidan439_detail)))
            add(Signal(R.drawable.bienchidan440, context.getString(R.string.bienchidan440_title), context.getString(R.string.bienchidan440_detail)))
            // The 441 group has three lettered entries, a to c, placed before 442.
            add(Signal(R.drawable.bienchidan441a, context.getString(R.string.bienchidan441a_title), context.getString(R.string.bienchidan441a_detail)))
            add(Signal(R.drawable.bienchidan441b, context.getString(R.string.bienchidan441b_title), context.getString(R.string.bienchidan441b_detail)))
            add(Signal(R.drawable.bienchidan441c, context.getString(R.string.bienchidan441c_title), context.getString(R.string.bienchidan441c_detail)))
            add(Signal(R.drawable.bienchidan442, context.getString(R.string.bienchidan442_title), context.getString(R.string.bienchidan442_detail)))
            add(Signal(R.drawable.bienchidan443, context.getString(R.string.bienchidan443_title), context.getString(R.string.bienchidan443_detail)))
            // The 444 group is the largest block, running from a to l as twelve consecutive
            // entries. Every entry after this block sits twelve positions further along than it
            // would without the group.
            add(Signal(R.drawable.bienchidan444a, context.getString(R.string.bienchidan444a_title), context.getString(R.string.bienchidan444a_detail)))
            add(Signal(R.drawable.bienchidan444b, context.getString(R.string.bienchidan444b_title), context.getString(R.string.bienchidan445b_detail)))
            add(Signal(R.drawable.bienchidan444c, context.getString(R.string.bienchidan444c_title), context.getString(R.string.bienchidan444c_detail)))
            add(Signal(R.drawable.bienchidan444d, context.getString(R.string.bienchidan444d_title), context.getString(R.string.bienchidan444d_detail)))
            add(Signal(R.drawable.bienchidan444e, context.getString(R.string.bienchidan444e_title), context.getString(R.string.bienchidan444e_detail)))
            add(Signal(R.drawable.bienchidan444f, context.getString(R.string.bienchidan444f_title), context.getString(R.string.bienchidan444f_detail)))
            add(Signal(R.drawable.bienchidan444g, context.getString(R.string.bienchidan444g_title), context.getString(R.string.bienchidan444g_detail)))
            add(Signal(R.drawable.bienchidan444h, context.getString(R.string.bienchidan444h_title), context.getString(R.string.bienchidan444h_detail)))
            add(Signal(R.drawable.bienchidan444i, context.getString(R.string.bienchidan444i_title), context.getString(R.string.bienchidan444i_detail)))
            add(Signal(R.drawable.bienchidan444j, context.getString(R.string.bienchidan444j_title), context.getString(R.string.bienchidan444j_detail)))
            add(Signal(R.drawable.bienchidan444k, context.getString(R.string.bienchidan444k_title), context.getString(R.string.bienchidan444k_detail)))
            add(Signal(R.drawable.bienchidan444l, context.getString(R.string.bienchidan444l_title), context.getString(R.string.bienchidan444l_detail)))
            // The 445 group, a to d, follows directly after the 444 group.
            add(Signal(R.drawable.bienchidan445a, context.getString(R.string.bienchidan445a_title), context.getString(R.string.bienchidan445a_detail)))
            add(Signal(R.drawable.bienchidan445b, context.getString(R.string.bienchidan445b_title), context.getString(R.string.bienchidan445b_detail)))
            add(Signal(R.drawable.bienchidan445c, context.getString(R.string.bienchidan445c_title), context.getString(R.string.bienchidan445c_detail)))
            add(Signal(R.drawable.bienchidan445d, context.getString(R.string.bienchidan445d_title), context.getString(R.string.bienchidan445d_detail)))
            add(Signal(R.drawable.bienchidan446, context.getString(R.string.bienchidan446_title), context.getString(R.string.bienchidan446_detail)))
            // After a full fill the list holds 79 entries. Index 0 is code 401 and index 78 is
            // code 447d, the last entry added here.
            add(Signal(R.drawable.bienchidan447a, context.getString(R.string.bienchidan447a_title), context.getString(R.string.bienchidan447a_detail)))
            add(Signal(R.drawable.bienchidan447b, context.getString(R.string.bienchidan447b_title), context.getString(R.string.bienchidan447b_detail)))
            add(Signal(R.drawable.bienchidan447c, context.getString(R.string.bienchidan447c_title), context.getString(R.string.bienchidan447c_detail)))
            add(Signal(R.drawable.bienchidan447d, context.getString(R.string.bienchidan447d_title), context.getString(R.string.bienchidan447d_detail)))
        }
    }
}
