/*
 * Lists the signals of one category, opens a detail dialog for a tapped signal and shares that
 * signal's image and text. onViewCreated sets up the ad and the RecyclerView, subscribes to the
 * view model LiveData that matches type, and then asks the view model to load that type. A tap
 * stores the item in mSelSignal and opens the dialog. The dialog's share button shares at once, or
 * it asks for storage permission, and onRequestPermissionsResult continues the share once
 * permission is granted.
 */
package com.zalranex.luyenthigplx.ui.signal.detail

import android.Manifest
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zalranex.luyenthigplx.R
import com.zalranex.luyenthigplx.ui.signal.SignalAdapter
import com.zalranex.luyenthigplx.util.AppExecutors
import com.zalranex.luyenthigplx.util.BIEN_NGUY_HIEM_ID
import com.zalranex.luyenthigplx.util.BIEN_HIEU_LENH_ID
import com.zalranex.luyenthigplx.util.BIEN_CHI_DAN_ID
import com.zalranex.luyenthigplx.util.BIEN_PHU_ID
import com.zalranex.luyenthigplx.util.VACH_KE_DUONG_ID
import com.zalranex.luyenthigplx.vo.Signal
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds
import org.koin.android.ext.android.inject
import java.io.ByteArrayOutputStream

/**
 * type is the pager position (0 to 5) and selects which signal list this page observes and loads.
 * It travels in the arguments, so the system can rebuild the page after a restart.
 */
class SignalDetailFragment() : Fragment() {

    /**
     * The value must go into arguments because the system recreates fragments through the empty
     * constructor, and a plain field would be lost on recreation.
     */
    constructor(type: Int) : this() {
        arguments = bundleOf(KEY_TYPE to type)
    }

    /**
     * Lazy, so arguments are read on first use after attachment; requireArguments throws if the
     * fragment was built without them.
     */
    private val type by lazy { requireArguments().getInt(KEY_TYPE) }

    private val vModel by inject<SignalDetailViewModel>()
    private val appExecutors by inject<AppExecutors>()

    private lateinit var mAdapter: SignalAdapter
    /**
     * Kept so that a new tap first dismisses any dialog still showing before opening the next one.
     */
    private var mDetailDlg: Dialog? = null
    /**
     * Assigned by the list click callback before showItemDetail or shareItem reads it; reading it
     * earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var mSelSignal: Signal

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_signal_detail, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initObserver()
        // Requested after the observer is attached; the result arrives through the LiveData chosen
        // in initObserver.
        vModel.getSignal(type)
    }

    private fun initView() {
        // Init Ads
        MobileAds.initialize(requireContext())
        val adRequest = AdRequest.Builder().build()
        requireView().findViewById<AdView>(R.id.adView).loadAd(adRequest)
        requireView().findViewById<AdView>(R.id.adView).visibility = View.VISIBLE
        // Init RecyclerView
        requireView().findViewById<RecyclerView>(R.id.recycler_view).layoutManager =
            LinearLayoutManager(requireContext())
        // Only the clicked item is used from the callback and its second value is ignored; false
        // and appExecutors are passed to the adapter as they are.
        mAdapter = SignalAdapter(false, appExecutors) { item, _ ->
            mSelSignal = item
            showItemDetail()
        }
        requireView().findViewById<RecyclerView>(R.id.recycler_view).adapter = mAdapter
    }

    private fun initObserver() {
        // The when selects one LiveData by type, with else meaning bienCamData, and a single
        // observer is attached to whichever is chosen. These ids match the titles the activity
        // gives the same positions.
        when (type) {
            BIEN_NGUY_HIEM_ID -> vModel.bienNguyHiemData
            BIEN_HIEU_LENH_ID -> vModel.bienHieuLenhData
            BIEN_CHI_DAN_ID -> vModel.bienChiDanData
            BIEN_PHU_ID -> vModel.bienPhuData
            VACH_KE_DUONG_ID -> vModel.vachKeDuongData
            else -> vModel.bienCamData
        }.observe(
            viewLifecycleOwner,
            Observer {
                val data = it.peekContent()
                // Data reaches the adapter only while isVisible is true, meaning the fragment is
                // added, not hidden and its view is shown.
                if (isVisible) {
                    mAdapter.data = data
                }
            })
    }

    private fun showItemDetail() {
        mDetailDlg?.dismiss()
        val builder = AlertDialog.Builder(requireContext())
        val inflater = requireContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val container = inflater.inflate(R.layout.layout_bienbao, null).apply {
            val image = findViewById<ImageView>(R.id.iv_bienbao)
            val content = findViewById<TextView>(R.id.tv_content)
            // The dialog shows the image and text of mSelSignal as it was when the dialog was
            // built.
            image.setImageResource(mSelSignal.imageResourceId)
            // The description is capped at 10 lines and made selectable so it can be copied.
            content.maxLines = 10
            content.setTextIsSelectable(true)
            content.text = mSelSignal.description
        }
        builder.setView(container)
            .setTitle(mSelSignal.title)
            .setPositiveButton(R.string.share) { _, _ ->
                if (ContextCompat.checkSelfPermission(
                        requireContext(),
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    ) == PackageManager.PERMISSION_GRANTED
                ) {
                    shareItem()
                } else {
                    // Fragment.requestPermissions routes the answer to this fragment's
                    // onRequestPermissionsResult, which shares only if the first result is
                    // granted.
                    requestPermissions(
                        arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                        REQUEST_PERMISSION_WRITE_STORAGE
                    )
                }
            }
        mDetailDlg = builder.create()
        mDetailDlg?.show()
    }

    private fun shareItem() {
        val bitmap = BitmapFactory.decodeResource(resources, mSelSignal.imageResourceId)
        val bytes = ByteArrayOutputStream()
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes)

        // insertImage writes the bitmap into the shared image store, which is why
        // WRITE_EXTERNAL_STORAGE is checked first; it returns a content URI string, or null on
        // failure, and then the text is shared without the image.
        val path =
            MediaStore.Images.Media.insertImage(
                requireContext().contentResolver,
                bitmap,
                "bienbao",
                null
            )
        val uri = path?.let { Uri.parse(it) }
        // The shared text is the title and description joined by a newline, for example a title
        // "A" and description "B" give "A\nB".
        val textShare = StringBuilder().apply {
            append(mSelSignal.title)
                .append("\n")
            append(mSelSignal.description)
        }.toString()
        val shareIntent = Intent().apply {
            action = Intent.ACTION_SEND
            // Inside apply, type resolves to the Intent's MIME type property, not the fragment's
            // type field, because the apply receiver is the nearer scope.
            type = "image/*"
            putExtra(Intent.EXTRA_TEXT, textShare)
            // EXTRA_STREAM carries the inserted image URI, and the read grant flag lets the chosen
            // app open it.
            putExtra(Intent.EXTRA_STREAM, uri)
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        // The chooser asks for a target app every time and is titled with the share string.
        startActivity(Intent.createChooser(shareIntent, getString(R.string.share)))
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The request code filters out unrelated results. The isNotEmpty check guards index 0,
        // because an interrupted request returns an empty grantResults.
        if (requestCode == REQUEST_PERMISSION_WRITE_STORAGE && grantResults.isNotEmpty() &&
            grantResults[0] == PackageManager.PERMISSION_GRANTED
        ) {
            shareItem()
        }
    }

    companion object {
        /**
         * Any value works as long as it is unique among this fragment's requests; it links the
         * result back to the share button.
         */
        private const val REQUEST_PERMISSION_WRITE_STORAGE = 11
        private const val KEY_TYPE = "type"
    }
}
