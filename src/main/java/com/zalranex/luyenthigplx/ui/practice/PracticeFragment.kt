/*
 * Hosts the practice topic list and a banner ad, loading topics through the view model and opening
 * a detail screen for the tapped topic. initView builds the adapter before initObserver
 * subscribes, so topic lists delivered by the view model always find an adapter to receive them. A
 * returning detail screen with RESULT_OK triggers a reload, and the refreshed list flows back
 * through the same observer.
 */
package com.zalranex.luyenthigplx.ui.practice

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zalranex.luyenthigplx.R
import com.zalranex.luyenthigplx.ui.practice.detail.PracticeDetailActivity
import com.zalranex.luyenthigplx.util.AppExecutors
import com.zalranex.luyenthigplx.util.PreferenceUtil
import com.zalranex.luyenthigplx.util.MIN_CLICK_PERIOD
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds
import org.koin.android.ext.android.getKoin

class PracticeFragment : Fragment() {

  companion object {
    private const val REQUEST_TOPIC_DETAIL = 11
  }

  private val vModel: PracticeViewModel by lazy { getKoin().get<PracticeViewModel>() }
  private val appExecutors: AppExecutors by lazy { getKoin().get<AppExecutors>() }
  private val preferenceUtil: PreferenceUtil by lazy { getKoin().get<PreferenceUtil>() }
  private var mAdapter: PracticeAdapter? = null
  /**
   * Starting from construction time means taps within MIN_CLICK_PERIOD of the fragment being
   * created are also ignored.
   */
  private var mLastClickTime: Long = SystemClock.elapsedRealtime()

  override fun onCreateView(
    inflater: LayoutInflater, container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    return inflater.inflate(R.layout.fragment_pratice, container, false)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    initView()
    initObserver()
    vModel.getQuestions()
  }

  private fun initView() {
    MobileAds.initialize(requireContext())
    val adRequest = AdRequest.Builder().build()
    requireView().findViewById<AdView>(R.id.adView).apply {
      loadAd(adRequest)
      visibility = View.VISIBLE
    }

    val rvTopics = requireView().findViewById<RecyclerView>(R.id.recycler_view)
    rvTopics.layoutManager = LinearLayoutManager(context)
    // Debounced click: a tap opens the detail screen only if at least MIN_CLICK_PERIOD has passed
    // since the last accepted tap, preventing duplicate launches.
    mAdapter = PracticeAdapter(appExecutors, preferenceUtil) { item ->
      if (SystemClock.elapsedRealtime() - mLastClickTime >= MIN_CLICK_PERIOD) {
        mLastClickTime = SystemClock.elapsedRealtime()
        PracticeDetailActivity.startActivity4Result(this, item, REQUEST_TOPIC_DETAIL)
      }
    }
    rvTopics.adapter = mAdapter
  }

  private fun initObserver() {
    // Bound to the view lifecycle, so updates stop when the view is destroyed; only non-null
    // content from the event replaces the adapter's list.
    vModel.topicData.observe(viewLifecycleOwner, Observer { eventTopic ->
      eventTopic.getContentIfNotHandled()?.let { data ->
        mAdapter?.data = data
      }
    })
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    // Only results from the topic detail request that finished with RESULT_OK reload the
    // questions, so cancelled screens leave the list as it was.
    if (requestCode == REQUEST_TOPIC_DETAIL && resultCode == Activity.RESULT_OK) {
      vModel.getQuestions()
    }
  }
}
