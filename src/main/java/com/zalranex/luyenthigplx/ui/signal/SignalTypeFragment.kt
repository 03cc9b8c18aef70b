/*
 * Shows the signal categories as a vertical list with a banner ad. onViewCreated must run initView
 * before initObserver, because the observer writes into mAdapter, and only initView creates it. In
 * the other order, a value already posted would reach an uninitialised lateinit property. The view
 * model loads the list on a background thread, and tapping a row opens the detail screen with that
 * row's index.
 */
package com.zalranex.luyenthigplx.ui.signal

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zalranex.luyenthigplx.R
import com.zalranex.luyenthigplx.ui.signal.detail.SignalDetailActivity
import com.zalranex.luyenthigplx.util.AppExecutors
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds
import org.koin.android.ext.android.getKoin

class SignalTypeFragment : Fragment() {

    private val appExecutors : AppExecutors by lazy {
        getKoin().get<AppExecutors>()
    }

    private val vModel: SignalTypeViewModel by lazy {
        getKoin().get<SignalTypeViewModel>()
    }

    private lateinit var mAdapter: SignalAdapter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_signal_type, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initObserver()
    }

    private fun initView(){
        // Runs each time the view is created, before the ad request is loaded into the adView
        // banner.
        MobileAds.initialize(requireContext())
        val adRequest = AdRequest.Builder().build()
        requireView().findViewById<AdView>(R.id.adView).loadAd(adRequest)
        requireView().findViewById<AdView>(R.id.adView).visibility = View.VISIBLE

        requireView().findViewById<RecyclerView>(R.id.recycler_view).layoutManager = LinearLayoutManager(requireContext())
        // Only the position is forwarded, so the detail screen depends on the order built in
        // SignalTypeViewModel. For example, tapping the third row passes 2.
        mAdapter = SignalAdapter(true, appExecutors, callback = { _, position ->
            SignalDetailActivity.startActivity(requireContext(), position)
        })
        requireView().findViewById<RecyclerView>(R.id.recycler_view).adapter = mAdapter
    }

    private fun initObserver(){
        vModel.signalTypeData.observe(viewLifecycleOwner, Observer {
            // LiveData redelivers its latest value to a new view observer, so a recreated view
            // gets the list again without another load.
            mAdapter.data = it.peekContent()
        })
    }
}
