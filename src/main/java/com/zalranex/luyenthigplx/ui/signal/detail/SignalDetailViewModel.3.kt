package com.zalranex.luyenthigplx.ui.signal.detail

import android.content.Context
import androidx.lifecycle.ViewModel
import com.zalranex.luyenthigplx.R
import com.zalranex.luyenthigplx.vo.Signal

/**
 * The sign list is supplied from outside and filled in place, so whoever passes it in sees the
 * added items. The context is only used to resolve string resources when the list is filled.
 */
class SignalDetailViewModel(private val context: Context,
                            private val bienNguyHiem: ArrayList<Signal>) : ViewModel() {

    // Fills the list of danger warning signs only when it is still empty.
    private fun loadBienBaoNguyHiem(): ArrayList<Signal> {
        // The guard only checks for emptiness, so a list that already holds any items, even one,
        // is returned unchanged with none of these signs added. It also keeps repeated calls from
        // adding every sign a second time.
        if (bienNguyHiem.isEmpty()) {
            // Titles and details are read into plain strings when they are added, in the locale
            // active at that moment. Because later calls return the already-filled list, those
            // strings are not read again if the locale changes. The order of these calls sets each
            // sign's position in the list. Inserting or reordering a line shifts the index of
            // every sign after it. The list holds 77 signs when this method fills it from empty.
            bienNguyHiem.add(Signal(R.drawable.bienbaonguyhiem201a, context.getString(R.string.bienbaonguyhiem201a_title), context.getString(R.string.bienbaonguyhiem201a_detail)))
            bienNguyHiem.add(Signal(R.drawable.bienbaonguyhiem201b, context.getString(R.string.bienbaonguyhiem201b_title), context.getString(R.string.bienbaonguyhiem201b_detail)))
            bienNguyHiem.add(Signal(R.drawable.bienbaonguyhiem202, context.getString(R.string.bienbaonguyhiem202_title), context.getString(R.string.bienbaonguyhiem202_detail)))
            bienNguyHiem.add(Signal(R.drawable.bienbaonguyhiem202b, context.getString(R.string.bienbaonguyhiem202b_title), context.getString(R.string.bienbaonguyhiem202b_detail)))
            bienNguyHiem.add(Signal(R.drawable.bienbaonguyhiem203a, context.getString(R.string.bienbaonguyhiem203a_title), context.getString(R.string.bienbaonguyhiem203a_detail)))
            bienNguyHiem.add(Signal(R.drawable.bienbaonguyhiem203b, context.getString(R.string.bienbaonguyhiem203b_title), context.getString(R.string.bienbaonguyhiem203b_detail)))
            bienNguyHiem.add(Signal(R.drawable.bienbaonguyhiem203c, context.getString(R.string.bienbaonguyhiem203c_title), context.getString(R.string.bienbaonguyhiem203c_detail)))
            bienNguyHiem.add(Signal(R.drawable.bienbaonguyhiem204, context.getString(R.string.bienbaonguyhiem204_title), context.getString(R.string.bienbaonguyhiem204_detail)))
            bienNguyHiem.add(Signal(R.drawable.bienbaonguyhiem205a, context.getString(R.string.bienbaonguyhiem205a_title), context.getString(R.string.bienbaonguyhiem205a_detail)))
            bienNguyHiem.add(Signal(R.drawable.bienbaonguyhiem205b, context.getString(R.string.bienbaonguyhiem205b_title), context.getString(R.string.bienbaonguyhiem205b_detail)))
            bienNguyHiem.add(Signal(R.drawable.bienbaonguyhiem205c, context.getString(R.string.bienbaonguyhiem205c_title), context.getString(R.string.bienbaonguyhiem205c_detail)))
            bienNguyHiem.add(Signal(R.drawable.bienbaonguyhiem205d, context.getString(R.string.bienbaonguyhiem205d_title), context.getString(R.string.bienbaonguyhiem205d_detail)))
            bienNguyHiem.add(Signal(R.drawable.bienbaonguyhiem205e, context.getString(R.string.bienbaonguyhiem205e_title), context.getString(R.string.bienbaonguyhiem205e_detail)))
            bienNguyHiem.add(Signal(R.drawable.bienbaonguyhiem206, context.getString(R.string.bienbaonguyhiem206_title), context.getString(R.string.bienbaonguyhiem206_detail)))
            bienNguyHiem.add(Signal(R.drawable.bienbaonguyhiem207a, context.getString(R.string.bienbaonguyhiem207a_title), context.getString(R.string.bienbaonguyhiem207a_detail)))
            bienNguyHiem.add(Signal(R.drawable.bienbaonguyhiem207b, context.getString(R.string.bienbaonguyhiem207b_title), context.getString(R.string.bienbaonguyhiem207b_detail)))
            bienNguyHiem.add(Signal(R.drawable.bienbaonguyhiem207c, context.getString(R.string.bienbaonguyhiem207c_title), context.getString(R.string.bienbaonguyhiem207c_detail)))
            bienNguyHiem.add(Signal(R.drawable.bienbaonguyhiem207d, context.getString(R.string.bienbaonguyhiem207d_title), context.getString(R.string.bienbaonguyhiem207d_detail)))
            bienNguyHiem.add(Signal(R.drawable.bienbaonguyhiem207e, context.getString(R.string.bienbaonguyhiem207e_title), context.getString(R.string.bienbaonguyhiem207e_detail)))
            bienNguyHiem.add(Signal(R.drawable.bienbaonguyhiem207f, context.getString(R.string.bienbaonguyhiem207f_title), context.getString(R.string.bienbaonguyhiem207f_detail)))
            bienNguyHiem.add(Signal(R.drawable.bienbaonguyhiem207g, context.getString(R.string.bienbaonguyhiem207g_title), context.getString(R.string.bienbaonguyhiem207g_detail)))
            bienNguyHiem.add(Signal(R.drawable.bienbaonguyhiem207h, context.getString(R.string.bienbaonguyhiem207h_title), context.getString(R.string.bienbaonguyhiem207h_detail)))
            bienNguyHiem.add(Signal(R.drawable.bienbaonguyhiem207i, context.getString(R.string.bienbaonguyhiem207i_title), context.getString(R.string.bienbaonguyhiem207i_detail)))
            bienNguyHiem.add(Signal(R.drawable.bienbaonguyhiem207k, context.getString(R.string.bienbaonguyhiem207k_title), context.getString(R.string.bienbaonguyhiem207k_detail)))
            bienNguyHiem.add(Signal(R.drawable.bienbaonguyhiem208, context.getString(R.string.bienbaonguyhiem208_title), context.getString(R.string.bienbaonguyhiem208_detail)))
            bienNguyHiem.add(Signal(R.drawable.bienbaonguyhiem209, context.getString(R.string.bienbaonguyhiem209_title), context.getString(R.string.bienbaonguyhiem209_detail)))
            bienNguyHiem.add(Signal(R.drawable.bienbaonguyhiem210, context.getString(R.string.bienbaonguyhiem210_title), context.getString(R.string.bienbaonguyhiem210_detail)))
            bienNguyHiem.add(Signal(R.drawable.bienbaonguyhiem211, context.getString(R.string.bienbaonguyhiem211_title), context.getString(R.string.bienbaonguyhiem211_detail)))
            bienNguyHiem.add(Signal(R.drawable.bienbaonguyhiem211b, context.getString(R.string.bienbaonguyhiem211b_title), context.getString(R.string.bienbaonguyhiem211b_detail)))
            bienNguyHiem.add(Signal(R.drawable.bienbaonguyhiem212, context.getString(R.string.bienbaonguyhiem212_title), context.getString(R.string.bienbaonguyhiem212_detail)))
            bienNguyHiem.add(Signal(R.drawable.bienbaonguyhiem213, context.getString(R.string.bienbaonguyhiem213_title), context.getString(R.string.bienbaonguyhiem213_detail)))
            bienNguyHiem.add(Signal(R.drawable.bienbaonguyhiem214, context.getString(R.string.bienbaonguyhiem214_title), context.getString(R.string.bienbaonguyhiem214_detail)))
            // Each sign needs a drawable, a title string and a detail string that share the same
            // suffix. A missing resource stops the build at the R reference instead of failing at
            // run time.
            bienNguyHiem.add(Signal(R.drawable.bienbaonguyhiem215a, context.getString(R.string.bienbaonguyhiem215a_title), context.getString(R.string.bienbaonguyhiem215a_detail)))
            bienNguyHiem.add(Signal(R.drawable.bienbaonguyhiem215b, context.getString(R.string.bienbaonguyhiem215b_title), context.getString(R.string.bienbaonguyhiem215b_detail)))
            bienNguyHiem.add(Signal(R.drawable.bienbaonguyhiem216, context.getString(R.string.bienbaonguyhiem216_title), context.getString(R.string.bienbaonguyhiem216_detail)))
            bienNguyHiem.add(Signal(R.drawable.bienbaonguyhiem217, context.getString(R.string.bienbaonguyhiem217_title), context.getString(R.string.bienbaonguyhiem217_detail)))
            bienNguyHiem.add(Signal(R.drawable.bienbaonguyhiem218, context.getString(R.string.bienbaonguyhiem218_title), context.getString(R.string.bienbaonguyhiem218_detail)))
            bienNguyHiem.add(Signal(R.drawable.bienbaonguyhiem219, context.getString(R.string.bienbaonguyhiem219_title), context.getString(R.string.bienbaonguyhiem219_detail)))
            bienNguyHiem.add(Signal(R.drawable.bienbaonguyhiem220, context.getString(R.string.bienbaonguyhiem220_title), context.getString(R.string.bienbaonguyhiem220_detail)))
            bienNguyHiem.add(Signal(R.drawable.bienbaonguyhiem221a, context.getString(R.string.bienbaonguyhiem221a_title), context.getString(R.string.bienbaonguyhiem221a_detail)))
            bienNguyHiem.add(Signal(R.drawable.bienbaonguyhiem221b, context.getString(R.string.bienbaonguyhiem221b_title), context.getString(R.string.bienbaonguyhiem221b_detail)))
            bienNguyHiem.add(Signal(R.drawable.bienbaonguyhiem222, context.getString(R.string.bienbaonguyhiem222_title), context.getString(R.string.bienbaonguyhiem222_detail)))
            bienNguyHiem.add(Signal(R.drawable.bienbaonguyhiem222b, context.getString(R.string.bienbaonguyhiem222b_title), context.getString(R.string.bienbaonguyhiem222b_detail)))
            bienNguyHiem.add(Signal(R.drawable.bienbaonguyhiem223, context.getString(R.string.bienbaonguyhiem223_title), context.getString(R.string.bienbaonguyhiem223_detail)))
            bienNguyHiem.add(Signal(R.drawable.bienbaonguyhiem223b, context.getString(R.string.bienbaonguyhiem223b_title), context.getString(R.string.bienbaonguyhiem223b_detail)))
            bienNguyHiem.add(Signal(R.drawable.bienbaonguyhiem224, context.getString(R.string.bienbaonguyhiem224_title), context.getString(R.string.bienbaonguyhiem224_detail)))
            bienNguyHiem.add(Signal(R.drawable.bienbaonguyhiem225, context.getString(R.string.bienbaonguyhiem225_title), context.getString(R.string.bienbaonguyhiem225_detail)))
            bienNguyHiem.add(Signal(R.drawable.bienbaonguyhiem226, context.getString(R.string.bienbaonguyhiem226_title), context.getString(R.string.bienbaonguyhiem226_detail)))
            bienNguyHiem.add(Signal(R.drawable.bienbaonguyhiem227, context.getString(R.string.bienbaonguyhiem227_title), context.getString(R.string.bienbaonguyhiem227_detail)))
            bienNguyHiem.add(Signal(R.drawable.bienbaonguyhiem228, context.getString(R.string.bienbaonguyhiem228_title), context.getString(R.string.bienbaonguyhiem228_detail)))
            bienNguyHiem.add(Signal(R.drawable.bienbaonguyhiem228b, context.getString(R.string.bienbaonguyhiem228b_title), context.getString(R.string.bienbaonguyhiem228b_detail)))
            bienNguyHiem.add(Signal(R.drawable.bienbaonguyhiem228c, context.getString(R.string.bienbaonguyhiem228c_title), context.getString(R.string.bienbaonguyhiem228c_detail)))
            bienNguyHiem.add(Signal(R.drawable.bienbaonguyhiem229, context.getString(R.string.bienbaonguyhiem229_title), context.getString(R.string.bienbaonguyhiem229_detail)))
            bienNguyHiem.add(Signal(R.drawable.bienbaonguyhiem230, context.getString(R.string.bienbaonguyhiem230_title), context.getString(R.string.bienbaonguyhiem230_detail)))
            bienNguyHiem.add(Signal(R.drawable.bienbaonguyhiem231, context.getString(R.string.bienbaonguyhiem231_title), context.getString(R.string.bienbaonguyhiem231_detail)))
            bienNguyHiem.add(Signal(R.drawable.bienbaonguyhiem232, context.getString(R.string.bienbaonguyhiem232_title), context.getString(R.string.bienbaonguyhiem232_detail)))
            bienNguyHiem.add(Signal(R.drawable.bienbaonguyhiem233, context.getString(R.string.bienbaonguyhiem233_title), context.getString(R.string.bienbaonguyhiem233_detail)))
            bienNguyHiem.add(Signal(R.drawable.bienbaonguyhiem234, context.getString(R.string.bienbaonguyhiem234_title), context.getString(R.string.bienbaonguyhiem234_detail)))
            bienNguyHiem.add(Signal(R.drawable.bienbaonguyhiem235, context.getString(R.string.bienbaonguyhiem235_title), context.getString(R.string.bienbaonguyhiem235_detail)))
            bienNguyHiem.add(Signal(R.drawable.bienbaonguyhiem236, context.getString(R.string.bienbaonguyhiem236_title), context.getString(R.string.bienbaonguyhiem236_detail)))
            bienNguyHiem.add(Signal(R.drawable.bienbaonguyhiem237, context.getString(R.string.bienbaonguyhiem237_title), context.getString(R.string.bienbaonguyhiem237_detail)))
            bienNguyHiem.add(Signal(R.drawable.bienbaonguyhiem238, context.getString(R.string.bienbaonguyhiem238_title), context.getString(R.string.bienbaonguyhiem238_detail)))
            bienNguyHiem.add(Signal(R.drawable.bienbaonguyhiem239, context.getString(R.string.bienbaonguyhiem239_title), context.getString(R.string.bienbaonguyhiem239_detail)))
            bienNguyHiem.add(Signal(R.drawable.bienbaonguyhiem240, context.getString(R.string.bienbaonguyhiem240_title), context.getString(R.string.bienbaonguyhiem240_detail)))
            bienNguyHiem.add(Signal(R.drawable.bienbaonguyhiem241, context.getString(R.string.bienbaonguyhiem241_title), context.getString(R.string.bienbaonguyhiem241_detail)))
            bienNguyHiem.add(Signal(R.drawable.bienbaonguyhiem242a, context.getString(R.string.bienbaonguyhiem242a_title), context.getString(R.string.bienbaonguyhiem242a_detail)))
            bienNguyHiem.add(Signal(R.drawable.bienbaonguyhiem242b, context.getString(R.string.bienbaonguyhiem242b_title), context.getString(R.string.bienbaonguyhiem242b_detail)))
            bienNguyHiem.add(Signal(R.drawable.bienbaonguyhiem243a, context.getString(R.string.bienbaonguyhiem243a_title), context.getString(R.string.bienbaonguyhiem243a_detail)))
            bienNguyHiem.add(Signal(R.drawable.bienbaonguyhiem243b, context.getString(R.string.bienbaonguyhiem243b_title), context.getString(R.string.bienbaonguyhiem243b_detail)))
            bienNguyHiem.add(Signal(R.drawable.bienbaonguyhiem243c, context.getString(R.string.bienbaonguyhiem243c_title), context.getString(R.string.bienbaonguyhiem243c_detail)))
            bienNguyHiem.add(Signal(R.drawable.bienbaonguyhiem244, context.getString(R.string.bienbaonguyhiem244_title), context.getString(R.string.bienbaonguyhiem244_detail)))
            bienNguyHiem.add(Signal(R.drawable.bienbaonguyhiem245, context.getString(R.string.bienbaonguyhiem245_title), context.getString(R.string.bienbaonguyhiem245_detail)))
            bienNguyHiem.add(Signal(R.drawable.bienbaonguyhiem245b, context.getString(R.string.bienbaonguyhiem245b_title), context.getString(R.string.bienbaonguyhiem245b_detail)))
            bienNguyHiem.add(Signal(R.drawable.bienbaonguyhiem246a, context.getString(R.string.bienbaonguyhiem246a_title), context.getString(R.string.bienbaonguyhiem246a_detail)))
            bienNguyHiem.add(Signal(R.drawable.bienbaonguyhiem246b, context.getString(R.string.bienbaonguyhiem246b_title), context.getString(R.string.bienbaonguyhiem246b_detail)))
            bienNguyHiem.add(Signal(R.drawable.bienbaonguyhiem246c, context.getString(R.string.bienbaonguyhiem246c_title), context.getString(R.string.bienbaonguyhiem246c_detail)))
            bienNguyHiem.add(Signal(R.drawable.bienbaonguyhiem247, context.getString(R.string.bienbaonguyhiem247_title), context.getString(R.string.bienbaonguyhiem247_detail)))
        }

        // This returns the same list instance the constructor received, not a copy, so changes
        // made through either reference show up in both.
        return bienNguyHiem
    }
}
