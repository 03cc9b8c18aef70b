/*
 * Shows a list of certificate types to choose from, with a banner ad above it. The view model's
 * license list is pushed into the adapter. Tapping a card stores that certificate in the session,
 * opens the guidance screen and closes this one. The first-start extra from the intent decides
 * whether an up arrow or an explanatory note is shown. finish is overridden, so any call to it,
 * including the one after a pick, reports RESULT_OK to the caller.
 */
package com.zalranex.luyenthigplx.ui.settings.certificate

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager

import com.zalranex.luyenthigplx.R
import com.zalranex.luyenthigplx.Session
import com.zalranex.luyenthigplx.ui.settings.guidance.GuidanceActivity
import com.zalranex.luyenthigplx.util.AppExecutors
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.MobileAds

import kotlinx.android.synthetic.main.activity_license.*

import org.koin.android.ext.android.inject

class CertificateActivity : AppCompatActivity() {

    private val vModel: CertificateViewModel by inject()
    private val appExecutors: AppExecutors by inject()
    private val session: Session by inject()

    private var mAdapter: CertificateAdapter? = null
    private var mFirstStart = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_license)
        setTitle(R.string.chon_loai_bang)
        // Defaults to true when the extra is missing, so a launch that does not go through the
        // companion helpers counts as a first start.
        mFirstStart = intent.getBooleanExtra(KEY_FIRST_START, true)

        // Up navigation is offered only when the flag is false, which startActivity4Result always
        // sets.
        if (!mFirstStart) {
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
        }

        initView()
        initObserver()
    }

    private fun initView() {
        adView.run {
            MobileAds.initialize(this@CertificateActivity)
            val adRequest = AdRequest.Builder().build()
            loadAd(adRequest)
            visibility = View.VISIBLE
        }
        // The session is updated before guidance opens, so the next screen already sees the new
        // certificate. The finish call then returns RESULT_OK to a fragment that launched this
        // screen for a result.
        mAdapter = CertificateAdapter(appExecutors, session) { license ->
            Toast.makeText(
                this@CertificateActivity,
                getString(R.string.on_thi_s, license.name),
                Toast.LENGTH_SHORT
            ).show()
            session.certificate = license
            GuidanceActivity.startActivity(this@CertificateActivity)
            finish()
        }
        recycler_view.run {
            layoutManager = LinearLayoutManager(this@CertificateActivity)
            adapter = mAdapter
        }
        // The note is only made visible here and never hidden, so on later starts the layout's own
        // visibility applies.
        if (mFirstStart) {
            tv_note.visibility = View.VISIBLE
        }
    }

    private fun initObserver() {
        // Each emission replaces the adapter's whole list through its data setter, which redraws
        // every row.
        vModel.licenseData.observe(this, Observer { event ->
            val data = event.peekContent()
            mAdapter?.data = data
        })
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
            }
        }
        // Home is handled by going back but still falls through to super, whose return value is
        // passed on.
        return super.onOptionsItemSelected(item)
    }

    override fun finish() {
        // The result is set before super.finish so that it is attached to this finish. It is OK
        // whether or not a certificate was picked.
        setResult(Activity.RESULT_OK)
        super.finish()
    }

    companion object {
        private const val KEY_FIRST_START = "first_start"

        /**
         * Used for plain launches. isFirstStart decides whether the up arrow or the note appears.
         */
        fun startActivity(context: Context, isFirstStart: Boolean) {
            val intent = Intent(context, CertificateActivity::class.java)
            intent.putExtra(KEY_FIRST_START, isFirstStart)
            context.startActivity(intent)
        }

        /**
         * Always sends false for the flag, so a screen opened for a result shows the up arrow and
         * never shows the note.
         */
        fun startActivity4Result(fragment: Fragment, requestCode: Int) {
            val intent = Intent(fragment.context, CertificateActivity::class.java)
            intent.putExtra(KEY_FIRST_START, false)
            fragment.startActivityForResult(intent, requestCode)
        }
    }
}
