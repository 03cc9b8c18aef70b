/*
 * Builds a fixed list of six signal categories from drawable and string resources and exposes it
 * through signalTypeData. Loading starts in init on the disk IO executor. postValue then hands the
 * result to the main thread, so observers may see no value right after construction.
 */
package com.zalranex.luyenthigplx.ui.signal

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.zalranex.luyenthigplx.R
import com.zalranex.luyenthigplx.util.AppExecutors
import com.zalranex.luyenthigplx.vo.Event
import com.zalranex.luyenthigplx.vo.Signal

class SignalTypeViewModel(
    private val context: Context,
    private val appExecutors: AppExecutors
) : ViewModel(){

    /**
     * Holds no value until the background load posts; each value wraps the whole list in an Event.
     */
    val signalTypeData : MutableLiveData<Event<ArrayList<Signal>>> = MutableLiveData()

    init {
        // The list is built once per view model instance, off the main thread, using context to
        // read its strings.
        appExecutors.diskIO().execute {
            val data = getSignalTypes()
            signalTypeData.postValue(Event(data))
        }
    }

    /**
     * Returns a new list on each call. An entry's index here is what the fragment passes to the
     * detail screen, so inserting or reordering entries changes which detail each row opens.
     */
    fun getSignalTypes() : ArrayList<Signal>{
        val list = arrayListOf<Signal>()
        list.add(
            Signal(
                R.drawable.bienbaocam125,
                context.getString(R.string.menu_cacbienbao_bienbaocam),
                context.getString(R.string.menu_cacbienbao_bienbaocam_desc)
            )
        )

        list.add(
            Signal(
                R.drawable.bienbaonguyhiem222,
                context.getString(R.string.menu_cacbienbao_bienbaonguyhiem),
                context.getString(R.string.menu_cacbienbao_bienbaonguyhiem_desc)
            )
        )

        list.add(
            Signal(
                R.drawable.bienhieulenh301i,
                context.getString(R.string.menu_cacbienbao_bienhieulenh),
                context.getString(R.string.menu_cacbienbao_bienhieulenh_desc)
            )
        )

        list.add(
            Signal(
                R.drawable.bienchidan403b,
                context.getString(R.string.menu_cacbienbao_bienchidan),
                context.getString(R.string.menu_cacbienbao_bienchidan_desc)
            )
        )

        list.add(
            Signal(
                R.drawable.bienphu501,
                context.getString(R.string.menu_cacbienbao_bienphu),
                context.getString(R.string.menu_cacbienbao_bienphu_desc)
            )
        )

        // The last entry, index 5, uses an icon drawable rather than a sign image, but it is built
        // the same way.
        list.add(
            Signal(
                R.drawable.icon_cacbienbao_vachkeduong,
                context.getString(R.string.menu_cacbienbao_vachkeduong),
                context.getString(R.string.menu_cacbienbao_vachkeduong_desc)
            )
        )

        return list
    }
}
