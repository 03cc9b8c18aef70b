/*
 * Shows the signal categories as pages in a pager and opens it at the category index passed to
 * startActivity. onCreate tints the action bar and status bar from the stored primary color.
 * initView then attaches SignalPagerAdapter to view_pager and indicator and keeps the activity
 * title in step with the selected page. Each page is a SignalDetailFragment built from its
 * position, so the pager index doubles as the category id the fragment loads.
 */
package com.zalranex.luyenthigplx.ui.signal.detail

import android.content.Context
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.TransitionDrawable
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import com.zalranex.luyenthigplx.R
import com.zalranex.luyenthigplx.util.PreferenceUtil
import com.zalranex.luyenthigplx.util.getDarkenColor
import com.zalranex.luyenthigplx.util.DEFAULT_COLOR_PRIMARY
import com.zalranex.luyenthigplx.util.KEY_COLOR_PRIMARY
import com.zalranex.luyenthigplx.util.BIEN_NGUY_HIEM_ID
import com.zalranex.luyenthigplx.util.BIEN_HIEU_LENH_ID
import com.zalranex.luyenthigplx.util.BIEN_CHI_DAN_ID
import com.zalranex.luyenthigplx.util.BIEN_PHU_ID
import com.zalranex.luyenthigplx.util.VACH_KE_DUONG_ID
import com.zalranex.luyenthigplx.util.SO_LUONG_LOAI_BIEN
import kotlinx.android.synthetic.main.activity_signal_detail.*
import org.koin.android.ext.android.inject

class SignalDetailActivity : AppCompatActivity() {

    /**
     * Resolved lazily through Koin on first use, which is the call in updateActionBarColor.
     */
    private val preferenceUtil by inject<PreferenceUtil>()

    companion object {
        private const val KEY_POSITION = "position"

        // position becomes both the first page shown and the source of the first title in
        // initView.
        fun startActivity(context: Context, position: Int) {
            val intent = Intent(context, SignalDetailActivity::class.java)
            intent.putExtra(KEY_POSITION, position)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_signal_detail)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        updateActionBarColor()
        initView()
    }

    private fun initView() {
        val adapter = SignalPagerAdapter(supportFragmentManager)
        view_pager.adapter = adapter

        indicator.setViewPager(view_pager)
        // Only onPageSelected does work here; it updates the title whenever the selected page
        // changes.
        view_pager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                title = adapter.getPageTitle(position)
            }
        })

        // Defaults to 0 when the extra is absent. ViewPager clamps an index past getCount to the
        // last page, while getPageTitle sends an unknown index to its else branch.
        val position = intent.getIntExtra(KEY_POSITION, 0)
        // Set directly because assigning currentItem to the page already selected, for example 0
        // on first open, does not fire onPageSelected.
        title = adapter.getPageTitle(position)
        view_pager.currentItem = position
    }

    private fun updateActionBarColor() {
        val color = preferenceUtil.getIntValue(KEY_COLOR_PRIMARY, DEFAULT_COLOR_PRIMARY)
        // Both layers are the same color, so the 300 ms transition starts and ends on one tint.
        val drawable =
            TransitionDrawable(arrayOf(ColorDrawable(color), ColorDrawable(color)))
        supportActionBar?.setBackgroundDrawable(drawable)
        drawable.startTransition(300)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The status bar gets a darker shade of the same color; statusBarColor exists only
            // from Lollipop, hence the guard.
            window.statusBarColor = color.getDarkenColor()
        }
    }

    /**
     * With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the visible page reaches RESUMED, and
     * neighbouring pages stop at STARTED. The state adapter saves and drops the fragments of pages
     * far from the current one.
     */
    inner class SignalPagerAdapter(manager: FragmentManager) :
        FragmentStatePagerAdapter(manager, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
        override fun getItem(position: Int): Fragment {
            // Called only when the pager has no fragment for this position; the index is handed
            // through unchanged as the fragment's type.
            return SignalDetailFragment(position)
        }

        override fun getPageTitle(position: Int): CharSequence {
            // Maps the category id constants to titles; any other position falls to the bienbaocam
            // title.
            return when (position) {
                BIEN_NGUY_HIEM_ID -> getString(R.string.menu_cacbienbao_bienbaonguyhiem)
                BIEN_HIEU_LENH_ID -> getString(R.string.menu_cacbienbao_bienhieulenh)
                BIEN_CHI_DAN_ID -> getString(R.string.menu_cacbienbao_bienchidan)
                BIEN_PHU_ID -> getString(R.string.menu_cacbienbao_bienphu)
                VACH_KE_DUONG_ID -> getString(R.string.menu_cacbienbao_vachkeduong)
                else -> getString(R.string.menu_cacbienbao_bienbaocam)
            }

        }

        override fun getCount(): Int {
            return SO_LUONG_LOAI_BIEN
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The Up arrow enabled in onCreate acts like Back instead of navigating to a declared
        // parent activity.
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

}
