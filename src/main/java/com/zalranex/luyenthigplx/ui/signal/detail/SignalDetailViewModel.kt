/*
 * Builds lists of Signal items and publishes them by category through six LiveData fields. Each
 * item pairs a drawable resource id with a title and a detail string read from string resources. A
 * caller passes a category id to getSignal, which queues work on the executor from diskIO(). There
 * a when picks one loader and posts its result, wrapped in a new Event, to the matching LiveData.
 * Each loader fills its private ArrayList on its first call and afterwards returns that same list,
 * so the lists serve as caches for the life of the view model.
 */
package com.zalranex.luyenthigplx.ui.signal.detail

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.zalranex.luyenthigplx.R
import com.zalranex.luyenthigplx.util.AppExecutors
import com.zalranex.luyenthigplx.util.BIEN_NGUY_HIEM_ID
import com.zalranex.luyenthigplx.util.BIEN_HIEU_LENH_ID
import com.zalranex.luyenthigplx.util.BIEN_CHI_DAN_ID
import com.zalranex.luyenthigplx.util.BIEN_PHU_ID
import com.zalranex.luyenthigplx.util.VACH_KE_DUONG_ID
import com.zalranex.luyenthigplx.vo.Event
import com.zalranex.luyenthigplx.vo.Signal

// Holds the per-category signal lists and their live data, and dispatches a load on the disk executor.
class SignalDetailViewModel(
    private val context: Context,
    private val appExecutors: AppExecutors
) : ViewModel() {
    /**
     * Cache behind bienCamData. It is also the list that every type unmatched in getSignal ends up
     * showing. It starts empty and holds 52 entries after the first loadBienBaoCam call. Its
     * emptiness is the only record of whether it has been built, so no separate flag exists to
     * reset or check.
     */
    private val bienCam: ArrayList<Signal> = arrayListOf()
    /**
     * Cache behind bienNguyHiemData, filled by loadBienBaoNguyHiem with 77 entries on first use.
     * The reference is final, but the ArrayList itself stays mutable, and the loader's guard reads
     * its size to decide whether to build.
     */
    private val bienNguyHiem: ArrayList<Signal> = arrayListOf()
    /**
     * Cache behind bienHieuLenhData. At 21 entries it is the shortest of the six lists once
     * loadBienHieuLenh has filled it.
     */
    private val bienHieuLenh: ArrayList<Signal> = arrayListOf()
    /**
     * Cache behind bienChiDanData. At 79 entries it is the longest of the six lists once
     * loadBienChiDan has filled it.
     */
    private val bienChiDan: ArrayList<Signal> = arrayListOf()
    /**
     * Cache behind bienPhuData, holding 31 entries after loadBienPhu runs. The entries mix
     * numbered names with lettered bienphug and bienphuh names.
     */
    private val bienPhu: ArrayList<Signal> = arrayListOf()
    /**
     * Cache behind vachKeDuongData, holding 25 entries after loadVachKeDuong runs for the first
     * time.
     */
    private val vachKeDuong: ArrayList<Signal> = arrayListOf()

    /**
     * The six LiveData fields are public and mutable, and a screen observes the one for its
     * category. Each starts with no value, so an observer attached before getSignal has run for
     * that category gets no callback. Every getSignal call posts a fresh Event around the cached
     * list. A repeat request for an already built category therefore still produces a new value
     * and a new dispatch. Across all six categories the loaders hold 285 entries once every list
     * is built.
     */
    val bienCamData: MutableLiveData<Event<ArrayList<Signal>>> = MutableLiveData()
    /**
     * Receives the 77-entry list from loadBienBaoNguyHiem when getSignal's type equals
     * BIEN_NGUY_HIEM_ID.
     */
    val bienNguyHiemData: MutableLiveData<Event<ArrayList<Signal>>> = MutableLiveData()
    /**
     * Receives the 21-entry list from loadBienHieuLenh when getSignal's type equals
     * BIEN_HIEU_LENH_ID.
     */
    val bienHieuLenhData: MutableLiveData<Event<ArrayList<Signal>>> = MutableLiveData()
    /**
     * Receives the 79-entry list from loadBienChiDan when getSignal's type equals BIEN_CHI_DAN_ID.
     */
    val bienChiDanData: MutableLiveData<Event<ArrayList<Signal>>> = MutableLiveData()
    /**
     * Receives the 31-entry list from loadBienPhu when getSignal's type equals BIEN_PHU_ID.
     */
    val bienPhuData: MutableLiveData<Event<ArrayList<Signal>>> = MutableLiveData()
    /**
     * Receives the 25-entry list from loadVachKeDuong when getSignal's type equals
     * VACH_KE_DUONG_ID.
     */
    val vachKeDuongData: MutableLiveData<Event<ArrayList<Signal>>> = MutableLiveData()

    // Any type other than 1..5 falls back to the prohibitory signs.
    fun getSignal(type: Int) {
        // The whole when runs as a task on the executor returned by diskIO(), so getSignal returns
        // as soon as the task is queued and the caller never waits for the resource lookups. The
        // result comes back only through the matching LiveData, so callers must observe that field
        // rather than expect a return value. Two quick calls for the same category queue two
        // tasks. If the executor runs them one after another, the first builds the list and the
        // second finds it non-empty and reuses it.
        appExecutors.diskIO().execute {
            // Branches are compared with type in source order, and the first equal constant wins.
            // Example: a type equal to BIEN_PHU_ID calls loadBienPhu and posts to bienPhuData, and
            // nothing else is loaded or posted. A value equal to none of the five imported
            // constants goes to else. One call therefore touches exactly one cache and one
            // LiveData.
            when (type) {
                BIEN_NGUY_HIEM_ID -> {
                    // postValue may be called from any thread and delivers the value on the main
                    // thread. If several posts reach the same LiveData before the main thread
                    // handles them, only the last is dispatched. Each post for a category carries
                    // the same cached list object, so a post that gets dropped this way loses no
                    // entries.
                    bienNguyHiemData.postValue(Event(loadBienBaoNguyHiem()))
                }
                BIEN_HIEU_LENH_ID -> {
                    // Loading one category never builds any other list, so each of the six caches
                    // fills only when its own type is requested. A screen that shows one category
                    // pays only for that one.
                    bienHieuLenhData.postValue(Event(loadBienHieuLenh()))
                }
                BIEN_CHI_DAN_ID -> {
                    // On the first request for this type, 79 entries mean 158 getString calls
                    // before anything is posted, the most of any branch. Later requests post the
                    // cached list straight away.
                    bienChiDanData.postValue(Event(loadBienChiDan()))
                }
                BIEN_PHU_ID -> {
                    // The list posted here holds 31 entries. The numbered bienphu5xx entries and
                    // the lettered bienphug and bienphuh entries arrive together in one list, in
                    // the order loadBienPhu adds them.
                    bienPhuData.postValue(Event(loadBienPhu()))
                }
                VACH_KE_DUONG_ID -> {
                    // The posted list keeps the order in which loadVachKeDuong adds its 25
                    // entries, from vachkeduong1_01 at index 0 to vachkeduong1_23 at index 24.
                    vachKeDuongData.postValue(Event(loadVachKeDuong()))
                }
                else -> {
                    // else catches every type not equal to one of the five constants above. A new
                    // category constant added without its own branch would therefore show the
                    // bienCam list. Invalid ids also end up on bienCamData rather than being
                    // rejected, so an observer of that field may receive a post triggered by any
                    // unexpected type.
                    bienCamData.postValue(Event(loadBienBaoCam()))
                }
            }
        }
    }

    // Fills the "bien cam" signal list once, taking each one's image, title and
    // detail text from the app's drawable and string resources.
    private fun loadBienBaoCam(): ArrayList<Signal> {
        // The guard wraps the whole block. The first call builds 52 Signal objects with 104
        // getString lookups, and each later call skips straight to the return. Strings are read
        // with the context's configuration at that first call. The cached titles and details are
        // never reread, so they keep the language they were built in for the life of this view
        // model.
        if (bienCam.isEmpty()) {
            // Entries are appended in the order written, so list position follows source order.
            // bienbaocam101 is index 0, bienbaocam102 is index 1 and bienbaocam103a is index 2.
            // Inserting an entry in the middle shifts the index of every entry after it, which
            // matters to any code that refers to items by position.
            bienCam.add(
                Signal(
                    R.drawable.bienbaocam101,
                    context.getString(R.string.bienbaocam101_title),
                    context.getString(R.string.bienbaocam101_detail)
                )
            )
            // Each Signal receives the drawable resource id first and then two strings, read from
            // the _title and _detail resources that share the same stem. Keeping those three names
            // in step is up to whoever edits this block. A mismatch still compiles when all the
            // ids exist, and it then pairs an image with another entry's text.
            bienCam.add(
                Signal(
                    R.drawable.bienbaocam102,
                    context.getString(R.string.bienbaocam102_title),
                    context.getString(R.string.bienbaocam102_detail)
                )
            )
            // Lettered variants such as 103a, 103b and 103c are separate entries, each with its
            // own drawable and strings. They sit next to each other at indexes 2, 3 and 4, so they
            // show up one after another.
            bienCam.add(
                Signal(
                    R.drawable.bienbaocam103a,
                    context.getString(R.string.bienbaocam103a_title),
                    context.getString(R.string.bienbaocam103a_detail)
                )
            )
            bienCam.add(
                Signal(
                    R.drawable.bienbaocam103b,
                    context.getString(R.string.bienbaocam103b_title),
                    context.getString(R.string.bienbaocam103b_detail)
                )
            )
            bienCam.add(
                Signal(
                    R.drawable.bienbaocam103c,
                    context.getString(R.string.bienbaocam103c_title),
                    context.getString(R.string.bienbaocam103c_detail)
                )
            )
            // Resources.getString throws Resources.NotFoundException when an id has no value. A
            // throw part-way through leaves the entries already added in the list and nothing is
            // posted for that request. Because the list is then non-empty, later calls return that
            // partial list instead of rebuilding it.
            bienCam.add(
                Signal(
                    R.drawable.bienbaocam104,
                    context.getString(R.string.bienbaocam104_title),
                    context.getString(R.string.bienbaocam104_detail)
                )
            )
            bienCam.add(
                Signal(
                    R.drawable.bienbaocam105,
                    context.getString(R.string.bienbaocam105_title),
                    context.getString(R.string.bienbaocam105_detail)
                )
            )
            bienCam.add(
                Signal(
                    R.drawable.bienbaocam106,
                    context.getString(R.string.bienbaocam106_title),
                    context.getString(R.string.bienbaocam106_detail)
                )
            )
            // 106b and 106c come right after plain 106, at indexes 8 and 9 behind 106 at index 7.
            // This list places each base number before its suffixed forms, as 131, 131b and 131c
            // do further down.
            bienCam.add(
                Signal(
                    R.drawable.bienbaocam106b,
                    context.getString(R.string.bienbaocam106b_title),
                    context.getString(R.string.bienbaocam106b_detail)
                )
            )
            bienCam.add(
                Signal(
                    R.drawable.bienbaocam106c,
                    context.getString(R.string.bienbaocam106c_title),
                    context.getString(R.string.bienbaocam106c_detail)
                )
            )
            bienCam.add(
                Signal(
                    R.drawable.bienbaocam107,
                    context.getString(R.string.bienbaocam107_title),
                    context.getString(R.string.bienbaocam107_detail)
                )
            )
            bienCam.add(
                Signal(
                    R.drawable.bienbaocam108,
                    context.getString(R.string.bienbaocam108_title),
                    context.getString(R.string.bienbaocam108_detail)
                )
            )
            bienCam.add(
                Signal(
                    R.drawable.bienbaocam109,
                    context.getString(R.string.bienbaocam109_title),
                    context.getString(R.string.bienbaocam109_detail)
                )
            )
            // bienbaocam110a is index 13 and bienbaocam110b is index 14. The run of plain numbers
            // 107, 108 and 109 before them fills indexes 10 to 12.
            bienCam.add(
                Signal(
                    R.drawable.bienbaocam110a,
                    context.getString(R.string.bienbaocam110a_title),
                    context.getString(R.string.bienbaocam110a_detail)
                )
            )
            bienCam.add(
                Signal(
                    R.drawable.bienbaocam110b,
                    context.getString(R.string.bienbaocam110b_title),
                    context.getString(R.string.bienbaocam110b_detail)
                )
            )
            // 111a through 111d are four consecutive entries at indexes 15 to 18, followed by 112
            // at index 19.
            bienCam.add(
                Signal(
                    R.drawable.bienbaocam111a,
                    context.getString(R.string.bienbaocam111a_title),
                    context.getString(R.string.bienbaocam111a_detail)
                )
            )
            bienCam.add(
                Signal(
                    R.drawable.bienbaocam111b,
                    context.getString(R.string.bienbaocam111b_title),
                    context.getString(R.string.bienbaocam111b_detail)
                )
            )
            bienCam.add(
                Signal(
                    R.drawable.bienbaocam111c,
                    context.getString(R.string.bienbaocam111c_title),
                    context.getString(R.string.bienbaocam111c_detail)
                )
            )
            bienCam.add(
                Signal(
                    R.drawable.bienbaocam111d,
                    context.getString(R.string.bienbaocam111d_title),
                    context.getString(R.string.bienbaocam111d_detail)
                )
            )
            bienCam.add(
                Signal(
                    R.drawable.bienbaocam112,
                    context.getString(R.string.bienbaocam112_title),
                    context.getString(R.string.bienbaocam112_detail)
                )
            )
            // From 113 to 122 the names carry no letters: ten entries at indexes 20 through 29,
            // one per number.
            bienCam.add(
                Signal(
                    R.drawable.bienbaocam113,
                    context.getString(R.string.bienbaocam113_title),
                    context.getString(R.string.bienbaocam113_detail)
                )
            )
            bienCam.add(
                Signal(
                    R.drawable.bienbaocam114,
                    context.getString(R.string.bienbaocam114_title),
                    context.getString(R.string.bienbaocam114_detail)
                )
            )
            bienCam.add(
                Signal(
                    R.drawable.bienbaocam115,
                    context.getString(R.string.bienbaocam115_title),
                    context.getString(R.string.bienbaocam115_detail)
                )
            )
            bienCam.add(
                Signal(
                    R.drawable.bienbaocam116,
                    context.getString(R.string.bienbaocam116_title),
                    context.getString(R.string.bienbaocam116_detail)
                )
            )
            bienCam.add(
                Signal(
                    R.drawable.bienbaocam117,
                    context.getString(R.string.bienbaocam117_title),
                    context.getString(R.string.bienbaocam117_detail)
                )
            )
            bienCam.add(
                Signal(
                    R.drawable.bienbaocam118,
                    context.getString(R.string.bienbaocam118_title),
                    context.getString(R.string.bienbaocam118_detail)
                )
            )
            bienCam.add(
                Signal(
                    R.drawable.bienbaocam119,
                    context.getString(R.string.bienbaocam119_title),
                    context.getString(R.string.bienbaocam119_detail)
                )
            )
            bienCam.add(
                Signal(
                    R.drawable.bienbaocam120,
                    context.getString(R.string.bienbaocam120_title),
                    context.getString(R.string.bienbaocam120_detail)
                )
            )
            bienCam.add(
                Signal(
                    R.drawable.bienbaocam121,
                    context.getString(R.string.bienbaocam121_title),
                    context.getString(R.string.bienbaocam121_detail)
                )
            )
            bienCam.add(
                Signal(
                    R.drawable.bienbaocam122,
                    context.getString(R.string.bienbaocam122_title),
                    context.getString(R.string.bienbaocam122_detail)
                )
            )
            // 123a and 123b take indexes 30 and 31. 124a and 124b follow at 32 and 33, then 125
            // starts the next plain run at 34.
            bienCam.add(
                Signal(
                    R.drawable.bienbaocam123a,
                    context.getString(R.string.bienbaocam123a_title),
                    context.getString(R.string.bienbaocam123a_detail)
                )
            )
            bienCam.add(
                Signal(
                    R.drawable.bienbaocam123b,
                    context.getString(R.string.bienbaocam123b_title),
                    context.getString(R.string.bienbaocam123b_detail)
                )
            )
            bienCam.add(
                Signal(
                    R.drawable.bienbaocam124a,
                    context.getString(R.string.bienbaocam124a_title),
                    context.getString(R.string.bienbaocam124a_detail)
                )
            )
            bienCam.add(
                Signal(
                    R.drawable.bienbaocam124b,
                    context.getString(R.string.bienbaocam124b_title),
                    context.getString(R.string.bienbaocam124b_detail)
                )
            )
            bienCam.add(
                Signal(
                    R.drawable.bienbaocam125,
                    context.getString(R.string.bienbaocam125_title),
                    context.getString(R.string.bienbaocam125_detail)
                )
            )
            bienCam.add(
                Signal(
                    R.drawable.bienbaocam126,
                    context.getString(R.string.bienbaocam126_title),
                    context.getString(R.string.bienbaocam126_detail)
                )
            )
            bienCam.add(
                Signal(
                    R.drawable.bienbaocam127,
                    context.getString(R.string.bienbaocam127_title),
                    context.getString(R.string.bienbaocam127_detail)
                )
            )
            bienCam.add(
                Signal(
                    R.drawable.bienbaocam128,
                    context.getString(R.string.bienbaocam128_title),
                    context.getString(R.string.bienbaocam128_detail)
                )
            )
            bienCam.add(
                Signal(
                    R.drawable.bienbaocam129,
                    context.getString(R.string.bienbaocam129_title),
                    context.getString(R.string.bienbaocam129_detail)
                )
            )
            bienCam.add(
                Signal(
                    R.drawable.bienbaocam130,
                    context.getString(R.string.bienbaocam130_title),
                    context.getString(R.string.bienbaocam130_detail)
                )
            )
            // 131 is index 40, with 131b at 41 and 131c at 42. The plain run 132 through 140 then
            // fills indexes 43 to 51.
            bienCam.add(
                Signal(
                    R.drawable.bienbaocam131,
                    context.getString(R.string.bienbaocam131_title),
                    context.getString(R.string.bienbaocam131_detail)
                )
            )
            bienCam.add(
                Signal(
                    R.drawable.bienbaocam131b,
                    context.getString(R.string.bienbaocam131b_title),
                    context.getString(R.string.bienbaocam131b_detail)
                )
            )
            bienCam.add(
                Signal(
                    R.drawable.bienbaocam131c,
                    context.getString(R.string.bienbaocam131c_title),
                    context.getString(R.string.bienbaocam131c_detail)
                )
            )
            bienCam.add(
                Signal(
                    R.drawable.bienbaocam132,
                    context.getString(R.string.bienbaocam132_title),
                    context.getString(R.string.bienbaocam132_detail)
                )
            )
            bienCam.add(
                Signal(
                    R.drawable.bienbaocam133,
                    context.getString(R.string.bienbaocam133_title),
                    context.getString(R.string.bienbaocam133_detail)
                )
            )
            bienCam.add(
                Signal(
                    R.drawable.bienbaocam134,
                    context.getString(R.string.bienbaocam134_title),
                    context.getString(R.string.bienbaocam134_detail)
                )
            )
            bienCam.add(
                Signal(
                    R.drawable.bienbaocam135,
                    context.getString(R.string.bienbaocam135_title),
                    context.getString(R.string.bienbaocam135_detail)
                )
            )
            bienCam.add(
                Signal(
                    R.drawable.bienbaocam136,
                    context.getString(R.string.bienbaocam136_title),
                    context.getString(R.string.bienbaocam136_detail)
                )
            )
            bienCam.add(
                Signal(
                    R.drawable.bienbaocam137,
                    context.getString(R.string.bienbaocam137_title),
                    context.getString(R.string.bienbaocam137_detail)
                )
            )
            bienCam.add(
                Signal(
                    R.drawable.bienbaocam138,
                    context.getString(R.string.bienbaocam138_title),
                    context.getString(R.string.bienbaocam138_detail)
                )
            )
            bienCam.add(
                Signal(
                    R.drawable.bienbaocam139,
                    context.getString(R.string.bienbaocam139_title),
                    context.getString(R.string.bienbaocam139_detail)
                )
            )
            // This is the last entry, index 51, making 52 in all. A new entry added after it
            // becomes index 52 and leaves every existing index unchanged. The closing brace of the
            // if that follows ends the one-time fill.
            bienCam.add(
                Signal(
                    R.drawable.bienbaocam140,
                    context.getString(R.string.bienbaocam140_title),
                    context.getString(R.string.bienbaocam140_detail)
                )
            )
        }
        // The field itself is returned whether or not the block ran, so every call hands out the
        // same ArrayList object and getSignal wraps it in a new Event each time. After the first
        // fill this method never changes the list again.
        return bienCam
    }

    // Fills the list of danger warning signs only when it is still empty.
    private fun loadBienBaoNguyHiem(): ArrayList<Signal> {
        // This is the same build-once guard as in loadBienBaoCam, here with 77 Signal objects and
        // 154 getString calls on the first call. A partial fill caused by a throw is likewise kept
        // and returned as is.
        if (bienNguyHiem.isEmpty()) {
            // bienbaonguyhiem201a is index 0 and 201b is index 1, and the rest follow in source
            // order. Each entry's index equals the number of add calls written above it.
            bienNguyHiem.add(Signal(R.drawable.bienbaonguyhiem201a, context.getString(R.string.bienbaonguyhiem201a_title), context.getString(R.string.bienbaonguyhiem201a_detail)))
            bienNguyHiem.add(Signal(R.drawable.bienbaonguyhiem201b, context.getString(R.string.bienbaonguyhiem201b_title), context.getString(R.string.bienbaonguyhiem201b_detail)))
            // Plain 202 comes before 202b, giving 202 index 2 and 202b index 3. 203a, 203b and
            // 203c then fill indexes 4 to 6, with 204 at index 7.
            bienNguyHiem.add(Signal(R.drawable.bienbaonguyhiem202, context.getString(R.string.bienbaonguyhiem202_title), context.getString(R.string.bienbaonguyhiem202_detail)))
            bienNguyHiem.add(Signal(R.drawable.bienbaonguyhiem202b, context.getString(R.string.bienbaonguyhiem202b_title), context.getString(R.string.bienbaonguyhiem202b_detail)))
            bienNguyHiem.add(Signal(R.drawable.bienbaonguyhiem203a, context.getString(R.string.bienbaonguyhiem203a_title), context.getString(R.string.bienbaonguyhiem203a_detail)))
            bienNguyHiem.add(Signal(R.drawable.bienbaonguyhiem203b, context.getString(R.string.bienbaonguyhiem203b_title), context.getString(R.string.bienbaonguyhiem203b_detail)))
            bienNguyHiem.add(Signal(R.drawable.bienbaonguyhiem203c, context.getString(R.string.bienbaonguyhiem203c_title), context.getString(R.string.bienbaonguyhiem203c_detail)))
            bienNguyHiem.add(Signal(R.drawable.bienbaonguyhiem204, context.getString(R.string.bienbaonguyhiem204_title), context.getString(R.string.bienbaonguyhiem204_detail)))
            // 205a through 205e are five entries at indexes 8 to 12, and 206 follows at index 13.
            bienNguyHiem.add(Signal(R.drawable.bienbaonguyhiem205a, context.getString(R.string.bienbaonguyhiem205a_title), context.getString(R.string.bienbaonguyhiem205a_detail)))
            bienNguyHiem.add(Signal(R.drawable.bienbaonguyhiem205b, context.getString(R.string.bienbaonguyhiem205b_title), context.getString(R.string.bienbaonguyhiem205b_detail)))
            bienNguyHiem.add(Signal(R.drawable.bienbaonguyhiem205c, context.getString(R.string.bienbaonguyhiem205c_title), context.getString(R.string.bienbaonguyhiem205c_detail)))
            bienNguyHiem.add(Signal(R.drawable.bienbaonguyhiem205d, context.getString(R.string.bienbaonguyhiem205d_title), context.getString(R.string.bienbaonguyhiem205d_detail)))
            bienNguyHiem.add(Signal(R.drawable.bienbaonguyhiem205e, context.getString(R.string.bienbaonguyhiem205e_title), context.getString(R.string.bienbaonguyhiem205e_detail)))
            bienNguyHiem.add(Signal(R.drawable.bienbaonguyhiem206, context.getString(R.string.bienbaonguyhiem206_title), context.getString(R.string.bienbaonguyhiem206_detail)))
            // 207a through 207k are ten entries at indexes 14 to 23. Their letters run a to i and
            // then k, and 208 follows at index 24.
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
            // 228, 228b and 228c sit at indexes 49, 50 and 51. 229 at index 52 starts a plain run
            // that continues through 241 at index 64.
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
            // 242a and 242b take indexes 65 and 66. 243a, 243b and 243c take 67 to 69, and 244 is
            // index 70.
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
            // This is the last of 77 entries, index 76. Entries appended after it keep all earlier
            // indexes unchanged, while inserting one higher up shifts every later one.
            bienNguyHiem.add(Signal(R.drawable.bienbaonguyhiem247, context.getString(R.string.bienbaonguyhiem247_title), context.getString(R.string.bienbaonguyhiem247_detail)))
        }

        // This returns the view model's own list, not a copy, so changes an observer makes to
        // the delivered list show up here too.
        return bienNguyHiem
    }

    // Fills the direction sign list once and returns the cached list afterwards.
    private fun loadBienChiDan() = bienChiDan.apply {
        // The emptiness check is the only guard against filling twice. Clearing the list makes the
        // next call rebuild all entries. Adding even one item to the cleared list stops the fill
        // entirely, leaving a partial list. Nothing here synchronizes the check and the adds, so
        // two threads calling at once could both see it empty and add every entry twice.
        if (isEmpty()) {
            // Inside apply, isEmpty and add act on bienChiDan, and apply returns bienChiDan
            // itself. That is how this expression-bodied method gets its inferred type
            // ArrayList<Signal> and passes the cached list to getSignal without a return
            // statement. bienchidan401 is index 0.
            add(Signal(R.drawable.bienchidan401, context.getString(R.string.bienchidan401_title), context.getString(R.string.bienchidan401_detail)))
            add(Signal(R.drawable.bienchidan402, context.getString(R.string.bienchidan402_title), context.getString(R.string.bienchidan402_detail)))
            // 403a and 403b are indexes 2 and 3. 404a and 404b follow at 4 and 5, and 405a to 405c
            // at 6 to 8.
            add(Signal(R.drawable.bienchidan403a, context.getString(R.string.bienchidan403a_title), context.getString(R.string.bienchidan403a_detail)))
            add(Signal(R.drawable.bienchidan403b, context.getString(R.string.bienchidan403b_title), context.getString(R.string.bienchidan403b_detail)))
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
            // 413a, 413b and 413c take indexes 18 to 20. 414a through 414d follow at indexes 21 to
            // 24.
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
            add(Signal(R.drawable.bienchidan441a, context.getString(R.string.bienchidan441a_title), context.getString(R.string.bienchidan441a_detail)))
            add(Signal(R.drawable.bienchidan441b, context.getString(R.string.bienchidan441b_title), context.getString(R.string.bienchidan441b_detail)))
            add(Signal(R.drawable.bienchidan441c, context.getString(R.string.bienchidan441c_title), context.getString(R.string.bienchidan441c_detail)))
            add(Signal(R.drawable.bienchidan442, context.getString(R.string.bienchidan442_title), context.getString(R.string.bienchidan442_detail)))
            add(Signal(R.drawable.bienchidan443, context.getString(R.string.bienchidan443_title), context.getString(R.string.bienchidan443_detail)))
            // The 444 group is the longest lettered run in this class: twelve entries, 444a
            // through 444l, at indexes 58 to 69. Each one has its own drawable and its own title
            // and detail strings.
            add(Signal(R.drawable.bienchidan444a, context.getString(R.string.bienchidan444a_title), context.getString(R.string.bienchidan444a_detail)))
            add(Signal(R.drawable.bienchidan444b, context.getString(R.string.bienchidan444b_title), context.getString(R.string.bienchidan444b_detail)))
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
            // 445a through 445d take indexes 70 to 73, 446 is index 74, and the 447 group starts
            // at index 75.
            add(Signal(R.drawable.bienchidan445a, context.getString(R.string.bienchidan445a_title), context.getString(R.string.bienchidan445a_detail)))
            add(Signal(R.drawable.bienchidan445b, context.getString(R.string.bienchidan445b_title), context.getString(R.string.bienchidan445b_detail)))
            add(Signal(R.drawable.bienchidan445c, context.getString(R.string.bienchidan445c_title), context.getString(R.string.bienchidan445c_detail)))
            add(Signal(R.drawable.bienchidan445d, context.getString(R.string.bienchidan445d_title), context.getString(R.string.bienchidan445d_detail)))
            add(Signal(R.drawable.bienchidan446, context.getString(R.string.bienchidan446_title), context.getString(R.string.bienchidan446_detail)))
            add(Signal(R.drawable.bienchidan447a, context.getString(R.string.bienchidan447a_title), context.getString(R.string.bienchidan447a_detail)))
            add(Signal(R.drawable.bienchidan447b, context.getString(R.string.bienchidan447b_title), context.getString(R.string.bienchidan447b_detail)))
            add(Signal(R.drawable.bienchidan447c, context.getString(R.string.bienchidan447c_title), context.getString(R.string.bienchidan447c_detail)))
            // This is the last entry, index 78, for 79 in total. When the block finishes, apply
            // yields the filled bienChiDan to getSignal.
            add(Signal(R.drawable.bienchidan447d, context.getString(R.string.bienchidan447d_title), context.getString(R.string.bienchidan447d_detail)))
        }
    }

    /**
     * Returns the view model's own list, not a copy, after adding the default signals if
     * the list was empty.
     */
    private fun loadBienHieuLenh(): ArrayList<Signal> {
        // This is the shortest list, at 21 entries, so the first call makes 42 getString calls and
        // later calls skip the block entirely. The three-line layout of each add changes nothing:
        // every entry is still a drawable id followed by its title and detail strings.
        if (bienHieuLenh.isEmpty()) {
            // creates signal list the first time
            bienHieuLenh.add(Signal(R.drawable.bienhieulenh301a,
                                    context.getString(R.string.bienhieulenh301a_title),
                                    context.getString(R.string.bienhieulenh301a_detail)))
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
            bienHieuLenh.add(Signal(R.drawable.bienhieulenh301h,
                                    context.getString(R.string.bienhieulenh301h_title),
                                    context.getString(R.string.bienhieulenh301h_detail)))
            // 301i at index 7 closes the 301 run, which holds eight entries at indexes 0 through
            // 7. 302a and 302b come next at 8 and 9.
            bienHieuLenh.add(Signal(R.drawable.bienhieulenh301i,
                                    context.getString(R.string.bienhieulenh301i_title),
                                    context.getString(R.string.bienhieulenh301i_detail)))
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
            // 308a and 308b take indexes 15 and 16. 309 follows at 17.
            bienHieuLenh.add(Signal(R.drawable.bienhieulenh308a,
                                    context.getString(R.string.bienhieulenh308a_title),
                                    context.getString(R.string.bienhieulenh308a_detail)))
            bienHieuLenh.add(Signal(R.drawable.bienhieulenh308b,
                                    context.getString(R.string.bienhieulenh308b_title),
                                    context.getString(R.string.bienhieulenh308b_detail)))
            bienHieuLenh.add(Signal(R.drawable.bienhieulenh309,
                                    context.getString(R.string.bienhieulenh309_title),
                                    context.getString(R.string.bienhieulenh309_detail)))
            bienHieuLenh.add(Signal(R.drawable.bienhieulenh310a,
                                    context.getString(R.string.bienhieulenh310a_title),
                                    context.getString(R.string.bienhieulenh310a_detail)))
            bienHieuLenh.add(Signal(R.drawable.bienhieulenh310b,
                                    context.getString(R.string.bienhieulenh310b_title),
                                    context.getString(R.string.bienhieulenh310b_detail)))
            // This is the last entry, index 20. 310a, 310b and 310c fill indexes 18 to 20.
            bienHieuLenh.add(Signal(R.drawable.bienhieulenh310c,
                                    context.getString(R.string.bienhieulenh310c_title),
                                    context.getString(R.string.bienhieulenh310c_detail)))
        }
        // This list is not a copy, so changes made to the returned list also change the list
        // held by this view model.
        return bienHieuLenh
    }

    // Fills the list once, on first use.
    private fun loadBienPhu(): ArrayList<Signal> {
        // This is the same once-only guard as the other loaders: 31 Signal objects and 62
        // getString calls on the first call. Later calls return at once with the list already
        // built.
        if (bienPhu.isEmpty()) {
            bienPhu.add(Signal(R.drawable.bienphu501, context.getString(R.string.bienphu501_title), context.getString(R.string.bienphu501_detail)))
            bienPhu.add(Signal(R.drawable.bienphu502, context.getString(R.string.bienphu502_title), context.getString(R.string.bienphu502_detail)))
            // 503a through 503f are six entries at indexes 2 to 7. They come after 501 at index 0
            // and 502 at index 1.
            bienPhu.add(Signal(R.drawable.bienphu503a, context.getString(R.string.bienphu503a_title), context.getString(R.string.bienphu503a_detail)))
            bienPhu.add(Signal(R.drawable.bienphu503b, context.getString(R.string.bienphu503b_title), context.getString(R.string.bienphu503b_detail)))
            bienPhu.add(Signal(R.drawable.bienphu503c, context.getString(R.string.bienphu503c_title), context.getString(R.string.bienphu503c_detail)))
            bienPhu.add(Signal(R.drawable.bienphu503d, context.getString(R.string.bienphu503d_title), context.getString(R.string.bienphu503d_detail)))
            bienPhu.add(Signal(R.drawable.bienphu503e, context.getString(R.string.bienphu503e_title), context.getString(R.string.bienphu503e_detail)))
            bienPhu.add(Signal(R.drawable.bienphu503f, context.getString(R.string.bienphu503f_title), context.getString(R.string.bienphu503f_detail)))
            bienPhu.add(Signal(R.drawable.bienphu504, context.getString(R.string.bienphu504_title), context.getString(R.string.bienphu504_detail)))
            // 505a to 505c take indexes 9 to 11, after 504 at index 8. 506a and 506b take 12 and
            // 13.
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
            // From here the names change from the bienphu5xx pattern to bienphug and bienphuh
            // names. These are ordinary entries of the same list at indexes 20 to 30, and
            // getSignal posts them together with the numbered ones. bienphug7 is index 20.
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
            // This is the last entry, index 30, for 31 in total. The h group, 3a, 3b, 3c and 6,
            // occupies indexes 27 to 30.
            bienPhu.add(Signal(R.drawable.bienphuh6, context.getString(R.string.bienphuh6_title), context.getString(R.string.bienphuh6_detail)))
        }
        // Returns the field itself, so every caller after the first gets the same list object that
        // the first call filled.
        return bienPhu
    }

    /**
     * Builds the vachKeDuong list with the same once-only rule as the other loaders. getSignal
     * calls it when the type equals VACH_KE_DUONG_ID.
     */
    private fun loadVachKeDuong(): ArrayList<Signal> {
        // On the first call this block makes 25 Signal objects and 50 getString calls. The check
        // skips it on every later call while the list stays non-empty.
        if (vachKeDuong.isEmpty()) {
            // Names here use an underscore form. vachkeduong1_01 is index 0, and the two-digit
            // suffixes run in order through 1_15 at index 14.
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
            // 1_16 is split into three entries, 1_16_1, 1_16_2 and 1_16_3, at indexes 15 to 17.
            // 1_17 follows at index 18.
            vachKeDuong.add(Signal(R.drawable.vachkeduong1_16_1, context.getString(R.string.vachkeduong1_16_1_title), context.getString(R.string.vachkeduong1_16_1_detail)))
            vachKeDuong.add(Signal(R.drawable.vachkeduong1_16_2, context.getString(R.string.vachkeduong1_16_2_title), context.getString(R.string.vachkeduong1_16_2_detail)))
            vachKeDuong.add(Signal(R.drawable.vachkeduong1_16_3, context.getString(R.string.vachkeduong1_16_3_title), context.getString(R.string.vachkeduong1_16_3_detail)))
            vachKeDuong.add(Signal(R.drawable.vachkeduong1_17, context.getString(R.string.vachkeduong1_17_title), context.getString(R.string.vachkeduong1_17_detail)))
            vachKeDuong.add(Signal(R.drawable.vachkeduong1_18, context.getString(R.string.vachkeduong1_18_title), context.getString(R.string.vachkeduong1_18_detail)))
            vachKeDuong.add(Signal(R.drawable.vachkeduong1_19, context.getString(R.string.vachkeduong1_19_title), context.getString(R.string.vachkeduong1_19_detail)))
            vachKeDuong.add(Signal(R.drawable.vachkeduong1_20, context.getString(R.string.vachkeduong1_20_title), context.getString(R.string.vachkeduong1_20_detail)))
            vachKeDuong.add(Signal(R.drawable.vachkeduong1_21, context.getString(R.string.vachkeduong1_21_title), context.getString(R.string.vachkeduong1_21_detail)))
            vachKeDuong.add(Signal(R.drawable.vachkeduong1_22, context.getString(R.string.vachkeduong1_22_title), context.getString(R.string.vachkeduong1_22_detail)))
            // This is the last entry, index 24, for 25 in total. Appending after it keeps every
            // existing index unchanged.
            vachKeDuong.add(Signal(R.drawable.vachkeduong1_23, context.getString(R.string.vachkeduong1_23_title), context.getString(R.string.vachkeduong1_23_detail)))
        }
        // Returns the cached list. getSignal posts it to vachKeDuongData, wrapped in a new Event.
        return vachKeDuong
    }

}
