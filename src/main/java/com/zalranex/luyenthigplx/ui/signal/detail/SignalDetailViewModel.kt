package com.zalranex.luyenthigplx.ui.signal.detail

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.zalranex.luyenthigplx.util.AppExecutors
import com.zalranex.luyenthigplx.vo.Event
import com.zalranex.luyenthigplx.vo.Signal

// Holds the per-category signal lists and their live data, and dispatches a load on the disk executor.
class SignalDetailViewModel(
    private val context: Context,
    private val appExecutors: AppExecutors
) : ViewModel() {
    /**
     * These backing lists are private; observers receive the loaded lists through the
     * Event-wrapped LiveData below.
     */
    private val bienCam: ArrayList<Signal> = arrayListOf()
    private val bienNguyHiem: ArrayList<Signal> = arrayListOf()
    private val bienHieuLenh: ArrayList<Signal> = arrayListOf()
    private val bienChiDan: ArrayList<Signal> = arrayListOf()
    private val bienPhu: ArrayList<Signal> = arrayListOf()
    private val vachKeDuong: ArrayList<Signal> = arrayListOf()

    /**
     * Each category has its own LiveData, so a screen observes only the one matching the type it
     * requested.
     */
    val bienCamData: MutableLiveData<Event<ArrayList<Signal>>> = MutableLiveData()
    val bienNguyHiemData: MutableLiveData<Event<ArrayList<Signal>>> = MutableLiveData()
    val bienHieuLenhData: MutableLiveData<Event<ArrayList<Signal>>> = MutableLiveData()
    val bienChiDanData: MutableLiveData<Event<ArrayList<Signal>>> = MutableLiveData()
    val bienPhuData: MutableLiveData<Event<ArrayList<Signal>>> = MutableLiveData()
    val vachKeDuongData: MutableLiveData<Event<ArrayList<Signal>>> = MutableLiveData()

    // Any type other than 1..5 falls back to the prohibitory signs.
    fun getSignal(type: Int) {
        // The load runs off the main thread, so results must go out with postValue; setValue would
        // throw on a background thread.
        appExecutors.diskIO().execute {
            when (type) {
                1 -> {
                    // Each result is wrapped in an Event so an observer handles one load once, not
                    // again after a configuration change re-delivers the last value.
                    bienNguyHiemData.postValue(Event(loadBienBaoNguyHiem()))
                }
                2 -> {
                    bienHieuLenhData.postValue(Event(loadBienHieuLenh()))
                }
                3 -> {
                    bienChiDanData.postValue(Event(loadBienChiDan()))
                }
                4 -> {
                    bienPhuData.postValue(Event(loadBienPhu()))
                }
                5 -> {
                    vachKeDuongData.postValue(Event(loadVachKeDuong()))
                }
                else -> {
                    bienCamData.postValue(Event(loadBienBaoCam()))
                }
            }
        }
    }

}
