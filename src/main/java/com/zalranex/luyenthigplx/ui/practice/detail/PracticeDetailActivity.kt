/*
 * Shows one practice topic's questions as swipeable pages, with a bottom sheet holding a grid of
 * per-question states. The companion's startActivity4Result opens it, and finish always returns
 * RESULT_OK to the caller. onCreate calls initView, which reads the topic from the intent and then
 * sets up the toolbar colour, banner ad, pager, bottom sheet and grid in that order. The grid's
 * click callback needs the sheet behaviour that initBottomLayout creates first. The pager receives
 * this activity as its QuestionStateListener, so state changes from pages refresh the grid.
 */
package com.zalranex.luyenthigplx.ui.practice.detail

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.TransitionDrawable
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.viewpager.widget.ViewPager

import com.zalranex.luyenthigplx.R
import com.zalranex.luyenthigplx.Session
import com.zalranex.luyenthigplx.util.AppExecutors
import com.zalranex.luyenthigplx.util.PreferenceUtil
import com.zalranex.luyenthigplx.util.getCertificateAttrName
import com.zalranex.luyenthigplx.util.getDarkenColor
import com.zalranex.luyenthigplx.util.DEFAULT_COLOR_PRIMARY
import com.zalranex.luyenthigplx.util.KEY_COLOR_PRIMARY
import com.zalranex.luyenthigplx.util.LAST_STOP_INDEX
import com.zalranex.luyenthigplx.vo.PracticeTopic
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.MobileAds
import com.google.android.material.bottomsheet.BottomSheetBehavior

import kotlinx.android.synthetic.main.activity_practice_detail.*

import org.koin.android.ext.android.inject

/**
 * Top level UI class to handle activity_practice_detail
 */
class PracticeDetailActivity : AppCompatActivity(), QuestionStateListener {


    private val session: Session by inject()
    private val appExecutors: AppExecutors by inject()
    private val preferenceUtil: PreferenceUtil by inject()

    /**
     * Assigned in initBottomLayout, and the grid's click callback dereferences it with !!, so
     * initBottomLayout must keep running before any grid cell can be tapped.
     */
    private var mSheetBehavior: BottomSheetBehavior<*>? = null
    /**
     * Null when the intent carries no topic extra; the pager then gets no adapter and the grid
     * gets an empty list.
     */
    private var mTopic: PracticeTopic? = null
    private var mAdapter: QuestionStateAdapter? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_practice_detail)
        initView()
    }

    private fun initView() {
        // Reads the extra under KEY_TOPIC, the same key startActivity4Result writes.
        mTopic = intent.getParcelableExtra(KEY_TOPIC)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        updateActionBarColor()


        MobileAds.initialize(this)
        adView.loadAd(AdRequest.Builder().build())
        adView.visibility = View.VISIBLE
        initViewPager()
        initBottomLayout()
        initGridView()
    }


    private fun initViewPager() {
        mTopic?.let {
            // The saved position is scoped per certificate and per topic: LAST_STOP_INDEX, then
            // the certificate attribute name, then "_" and the topic id, so topic 3 gives a key
            // ending in "_3".
            val key = StringBuilder().append(LAST_STOP_INDEX)
                .append(session.certificateId.getCertificateAttrName()).append("_")
                .append(it.id).toString()
            var lastStopIndex = preferenceUtil.getIntValue(key, 0)
            // Start from the beginning when there is no question list or the saved index is out of range
            val questionCount = it.questions?.size
            // With 20 questions, a saved 20 resets to 0, while 19 opens the last page.
            if (questionCount == null || lastStopIndex >= questionCount) {
                lastStopIndex = 0
            }

            view_pager.adapter =
                PracticePagerAdapter(supportFragmentManager, it, this)
            view_pager.setCurrentItem(lastStopIndex, true)

            // The page listener is only added after setCurrentItem, so the title for the first
            // page is set here by hand.
            setTitlePage(lastStopIndex)

            view_pager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {

                }

                override fun onPageSelected(position: Int) {
                    setTitlePage(position)
                }

                override fun onPageScrollStateChanged(state: Int) {

                }
            })
        }
    }

    private fun initBottomLayout() {
        mSheetBehavior = BottomSheetBehavior.from(bottom_sheet)
        layout_narrow.setOnClickListener {
            // A tap collapses an expanded sheet; any other state, including dragging or settling,
            // expands it.
            if (mSheetBehavior != null && mSheetBehavior!!.state == BottomSheetBehavior.STATE_EXPANDED) {
                mSheetBehavior?.state = BottomSheetBehavior.STATE_COLLAPSED
            } else {
                mSheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
            }
        }
        mSheetBehavior?.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                when (newState) {
                    BottomSheetBehavior.STATE_EXPANDED -> {
                        mSheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED

                        iv_narrow.setImageResource(R.drawable.ic_arrow_down)
                        // Refreshes the grid on expand so it shows answers given while the sheet
                        // was collapsed.
                        mAdapter?.notifyDataSetChanged()
                    }
                    BottomSheetBehavior.STATE_COLLAPSED -> {
                        mSheetBehavior?.state = BottomSheetBehavior.STATE_COLLAPSED
                        iv_narrow.setImageResource(R.drawable.ic_arrow_up)
                    }
                    else -> iv_narrow.setImageResource(R.drawable.ic_double_line)
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {

            }
        })

    }

    private fun initGridView() {
        // Six question cells per row.
        grid_view.layoutManager = GridLayoutManager(this, 6)
        // Tapping a cell collapses the sheet and moves the pager to that question.
        mAdapter = QuestionStateAdapter(appExecutors, preferenceUtil) { position ->
            mSheetBehavior!!.state = BottomSheetBehavior.STATE_COLLAPSED
            view_pager.setCurrentItem(position)
        }
        // An empty list stands in when the topic or its question list is null.
        mAdapter!!.data = mTopic?.questions ?: arrayListOf()
        grid_view.adapter = mAdapter
    }


    private fun setTitlePage(position: Int) {
        if (mTopic != null) {
            // At position 4 of a 20-question topic the title reads "<topic title> 5/20"; with a
            // null question list the count prints as "null".
            supportActionBar?.title = String.format(
                "%s %d/%d",
                getString(mTopic!!.titleId),
                position + 1,
                mTopic!!.questions?.size
            )
        } else {
            // Reached only when mTopic is null, so this always falls back to R.string.practice.
            setTitle(mTopic?.titleId ?: R.string.practice)
        }
    }

    private fun updateActionBarColor() {
        val colorPrimary =
            preferenceUtil.getIntValue(KEY_COLOR_PRIMARY, DEFAULT_COLOR_PRIMARY)
        val colorDrawable = ColorDrawable(colorPrimary)
        val baseColorDrawable = ColorDrawable(colorPrimary)
        // Both layers hold the same colour, so after the 300 ms transition the bar shows
        // colorPrimary.
        val transitionDrawable = TransitionDrawable(arrayOf(baseColorDrawable, colorDrawable))
        supportActionBar?.setBackgroundDrawable(transitionDrawable)

        transitionDrawable.startTransition(300)

        // Window.statusBarColor exists only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.statusBarColor = colorPrimary.getDarkenColor()
        }

    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The toolbar's up arrow behaves like the back button.
            android.R.id.home -> onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun finish() {
        // Every exit that goes through finish, including back and up, reports RESULT_OK.
        setResult(Activity.RESULT_OK)
        super.finish()
    }

    /**
     * Called by pages through the listener handed to PracticePagerAdapter; it redraws all grid
     * cells.
     */
    override fun onQuestionStateChanged() {
        mAdapter?.notifyDataSetChanged()
    }

    companion object {

        private const val KEY_TOPIC = "topic"

        /**
         * Launching from the fragment sends the result to that fragment's onActivityResult with
         * the given requestCode.
         */
        fun startActivity4Result(
            fragment: Fragment,
            topic: PracticeTopic,
            requestCode: Int
        ) {
            val intent = Intent(fragment.context, PracticeDetailActivity::class.java)
            intent.putExtra(KEY_TOPIC, topic)
            fragment.startActivityForResult(intent, requestCode)
        }
    }


}
