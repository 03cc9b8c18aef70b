/*
 * Shows the list of practice tests for the session's certificate above a banner ad, and opens a
 * test when its row is tapped. On view creation it builds the adapter, subscribes to the view
 * model's two event streams and asks the view model for tests. Menu actions either show the info
 * dialog again or ask the view model to add an exam, whose result arrives on addExamData. The list
 * is reloaded when a test activity returns RESULT_OK. The info dialog opens by itself only while a
 * stored preference flag is still unset.
 */
package com.zalranex.luyenthigplx.ui.exam

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.zalranex.luyenthigplx.R
import com.zalranex.luyenthigplx.Session
import com.zalranex.luyenthigplx.ui.exam.detail.ExamDetailActivity
import com.zalranex.luyenthigplx.util.AppExecutors
import com.zalranex.luyenthigplx.util.PreferenceUtil
import com.zalranex.luyenthigplx.util.KEY_SHOW_EXAM_INFO
import com.zalranex.luyenthigplx.util.MIN_CLICK_PERIOD
import com.zalranex.luyenthigplx.vo.Certificate
import com.zalranex.luyenthigplx.vo.Test
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds

import org.koin.android.ext.android.inject

class ExamFragment : Fragment() {

    /**
     * All four dependencies are injected lazily by Koin, so each is resolved on first use rather
     * than at construction.
     */
    private val session: Session by inject<Session>()
    private val vModel: ExamViewModel by inject<ExamViewModel>()
    private val appExecutors: AppExecutors by inject<AppExecutors>()
    private val preferenceUtil: PreferenceUtil by inject<PreferenceUtil>()
    /**
     * This starts at construction time, so taps within MIN_CLICK_PERIOD of the fragment being
     * created are also ignored, not only repeated taps.
     */
    private var mLastClickTime = SystemClock.elapsedRealtime()

    /**
     * This is null until initView runs, which is why the observers reach it through a safe call.
     */
    private var mAdapter: TestAdapter? = null
    /**
     * This holds the last dialog so showInfoDialog can replace it and onDestroy can close it.
     */
    private var mInfoDlg: Dialog? = null

    companion object {
        /**
         * onActivityResult matches this code to recognise a return from ExamDetailActivity.
         */
        private const val REQUEST_TAKE_EXAM = 11
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this flag the fragment's onCreateOptionsMenu and onOptionsItemSelected are not
        // called.
        setHasOptionsMenu(true)
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_exam, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter must exist before the observers run, since they assign to it through a safe
        // call and would otherwise drop the list.
        initView()
        initObserver()
        vModel.getTests()
        // The default of true makes the dialog appear on first launch, and the flag is then stored
        // as false so later visits skip it.
        if (preferenceUtil.getBooleanValue(KEY_SHOW_EXAM_INFO, true)) {
            showInfoDialog()
            preferenceUtil.setBooleanValue(KEY_SHOW_EXAM_INFO, false)
        }
    }

    private fun initView() {
        MobileAds.initialize(requireContext())

        val adRequest = AdRequest.Builder().build()
        val adView = requireView().findViewById<AdView>(R.id.adView)
        adView.loadAd(adRequest)
        adView.visibility = View.VISIBLE
        val recyclerView = requireView().findViewById<RecyclerView>(R.id.recycler_view)
        recyclerView.layoutManager = LinearLayoutManager(context)
        mAdapter = TestAdapter(appExecutors, session, preferenceUtil) { test: Test ->
            // Ignore repeated taps within one second
            if (SystemClock.elapsedRealtime() - mLastClickTime < MIN_CLICK_PERIOD) {
                return@TestAdapter
            }
            mLastClickTime = SystemClock.elapsedRealtime()
            ExamDetailActivity.startActivity4Result(this, test, REQUEST_TAKE_EXAM)
        }
        recyclerView.adapter = mAdapter
    }

    private fun initObserver() {
        vModel.testData.observe(viewLifecycleOwner) { event ->
            val data: ArrayList<Test>? = event.getContentIfNotHandled()
            // A null result is skipped, which leaves the current list unchanged.
            if (data != null) mAdapter?.data = data
        }
        vModel.addExamData.observe(viewLifecycleOwner) { event ->
            val data: ArrayList<Test>? = event.getContentIfNotHandled()
            if (data != null) {
                mAdapter?.data = data
                val recyclerView = requireView().findViewById<RecyclerView>(R.id.recycler_view)
                // The adapter is given the full list, so data.size - 1 is the last item, the newly
                // added exam at the end.
                recyclerView.smoothScrollToPosition(data.size - 1)
                Toast.makeText(context, R.string.exam_added_successfully, Toast.LENGTH_SHORT)
                    .show()
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.exam, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Both branches fall through to the superclass call, so its result is what the method
        // returns.
        if (item.itemId == R.id.action_info) {
            showInfoDialog()
        }
        else if (item.itemId == R.id.action_add) {
            vModel.addNewExam()
        }
        return super.onOptionsItemSelected(item)
    }

    private fun showInfoDialog() {
        // Closing any earlier dialog keeps at most one info dialog on screen.
        mInfoDlg?.dismiss()
        val builder = AlertDialog.Builder(requireContext())
        val li = context?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view: View = li.inflate(R.layout.layout_info, null)
        val tvMsg: TextView = view.findViewById(R.id.tv_message)
        val tvTotal: TextView = view.findViewById(R.id.tv_total)
        val tvCorrect: TextView = view.findViewById(R.id.tv_correct)
        val tvTime: TextView = view.findViewById(R.id.tv_time)

        // All four texts come from this certificate, so each shows the question count, the number
        // of correct answers needed and the duration of the current certificate.
        val certificate: Certificate = session.certificate
        tvMsg.text = getString(R.string.exam_info_message,
                certificate.name, certificate.noQuestion)
        tvTotal.text = getString(R.string.d_cau, certificate.noQuestion)
        tvCorrect.text = getString(R.string.d_cau, certificate.noCorrectQuestion)
        tvTime.text = getString(R.string.d_phut, certificate.duration)

        builder.setView(view)
        builder.setTitle(R.string.information)
            .setPositiveButton(R.string.ok) { dialog, _ -> dialog.dismiss() }
        mInfoDlg = builder.create()
        mInfoDlg?.show()
    }

    override fun onDestroy() {
        // The info dialog is closed with the screen, so its window does not outlive the activity.
        mInfoDlg?.dismiss()
        super.onDestroy()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled or otherwise unsuccessful test leaves the list as it was, and only an OK
        // result triggers a fresh load.
        if (requestCode == REQUEST_TAKE_EXAM && resultCode == Activity.RESULT_OK) {
            vModel.getTests()
        }
    }
}
