/*
 * Shows a guide for the certificate held in the session: the title and first two steps get
 * per-certificate numbers through string resources, a banner ad is loaded, and the title and four
 * steps fade in one after another. onCreate sets the layout, initView fills the texts and wires
 * the start button, and initAnimation chains the fades. A stored preference flag links visits:
 * pressing start sets it and opens MainActivity, and on later visits the same flag turns on the up
 * arrow, which onOptionsItemSelected turns into a back press.
 */
package com.zalranex.luyenthigplx.ui.settings.guidance

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.Animation.AnimationListener
import android.view.animation.DecelerateInterpolator
import androidx.appcompat.app.AppCompatActivity
import com.zalranex.luyenthigplx.R
import com.zalranex.luyenthigplx.Session
import com.zalranex.luyenthigplx.ui.MainActivity
import com.zalranex.luyenthigplx.util.PreferenceUtil
import com.zalranex.luyenthigplx.util.KEY_SKIP_GUIDANCE
import com.zalranex.luyenthigplx.util.CERTIFICATE_A1
import com.zalranex.luyenthigplx.util.CERTIFICATE_A2
import com.zalranex.luyenthigplx.util.CERTIFICATE_A3
import com.zalranex.luyenthigplx.util.CERTIFICATE_A4
import com.zalranex.luyenthigplx.util.CERTIFICATE_B1
import com.zalranex.luyenthigplx.util.CERTIFICATE_B2
import com.zalranex.luyenthigplx.util.CERTIFICATE_C
import com.zalranex.luyenthigplx.util.CERTIFICATE_D
import com.zalranex.luyenthigplx.util.CERTIFICATE_E
import com.zalranex.luyenthigplx.util.CERTIFICATE_F
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds
import kotlinx.android.synthetic.main.activity_guidance.*
import org.koin.android.ext.android.inject

class GuidanceActivity : AppCompatActivity() {

    /**
     * Both dependencies are resolved by Koin lazily, on first access, which here happens in
     * onCreate and initView.
     */
    private val session: Session by inject()
    private val preferenceUtil: PreferenceUtil by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before initView touches synthetic views such as adView or
        // tv_title, since those properties look the views up in it.
        setContentView(R.layout.activity_guidance)
        // Guidance already seen before -> allow navigating back
        if (preferenceUtil.getBooleanValue(KEY_SKIP_GUIDANCE, false)) {
            // With the default false, a first visit shows no up arrow, so the start button is the
            // only way forward from the toolbar.
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
        }
        initView()
    }

    private fun initView(){
        // The banner is made visible right after the request is sent rather than waiting for a
        // load result.
        MobileAds.initialize(this)
        val adRequest = AdRequest.Builder().build()
        adView.loadAd(adRequest)
        adView.visibility = View.VISIBLE
        // certificate supplies only the name for the title; every number comes from the literals
        // in the branches below.
        val certificate = session.certificate
        // There is no else branch, so an id matching none of the constants leaves the three texts
        // untouched here.
        when (session.certificateId) {
            CERTIFICATE_A1 -> {
                // For A1 the title gets the certificate name and 6, step one gets 200 twice and
                // step two gets 8, matching the format arguments of each string resource.
                tv_title.text = getString(R.string.guide_title_s, certificate.name, 6)
                tv_step1.text = getString(R.string.step1, 200, 200)
                tv_step2.text = getString(R.string.step2, 8)
            }
            CERTIFICATE_A2 -> {
                tv_title.text = getString(R.string.guide_title_s, certificate.name, 14)
                tv_step1.text = getString(R.string.step1, 450, 450)
                tv_step2.text = getString(R.string.step2, 18)
            }
            CERTIFICATE_A3 -> {
                tv_title.text = getString(R.string.guide_title_s, certificate.name, 17)
                tv_step1.text = getString(R.string.step1, 600, 600)
                tv_step2.text = getString(R.string.step2, 20)
            }
            // A3 and A4 fill in the same three values; changing one does not change the other.
            CERTIFICATE_A4 -> {
                tv_title.text = getString(R.string.guide_title_s, certificate.name, 17)
                tv_step1.text = getString(R.string.step1, 600, 600)
                tv_step2.text = getString(R.string.step2, 20)
            }
            CERTIFICATE_B1 -> {
                tv_title.text = getString(R.string.guide_title_s, certificate.name, 18)
                tv_step1.text = getString(R.string.step1, 600, 600)
                tv_step2.text = getString(R.string.step2, 20)
            }
            // B2 differs from B1 only in step two (18 instead of 20); D, E and F fill in identical
            // values.
            CERTIFICATE_B2 -> {
                tv_title.text = getString(R.string.guide_title_s, certificate.name, 18)
                tv_step1.text = getString(R.string.step1, 600, 600)
                tv_step2.text = getString(R.string.step2, 18)
            }
            CERTIFICATE_C -> {
                tv_title.text = getString(R.string.guide_title_s, certificate.name, 18)
                tv_step1.text = getString(R.string.step1, 600, 600)
                tv_step2.text = getString(R.string.step2, 15)
            }
            CERTIFICATE_D -> {
                tv_title.text = getString(R.string.guide_title_s, certificate.name, 18)
                tv_step1.text = getString(R.string.step1, 600, 600)
                tv_step2.text = getString(R.string.step2, 14)
            }
            CERTIFICATE_E -> {
                tv_title.text = getString(R.string.guide_title_s, certificate.name, 18)
                tv_step1.text = getString(R.string.step1, 600, 600)
                tv_step2.text = getString(R.string.step2, 14)
            }
            CERTIFICATE_F -> {
                tv_title.text = getString(R.string.guide_title_s, certificate.name, 18)
                tv_step1.text = getString(R.string.step1, 600, 600)
                tv_step2.text = getString(R.string.step2, 14)
            }
        }
        // The flag is written before MainActivity starts and finish removes this screen, so Back
        // from MainActivity does not land here and any later visit shows the up arrow.
        btn_start.setOnClickListener {
            preferenceUtil.setBooleanValue(KEY_SKIP_GUIDANCE, true)
            MainActivity.startActivity(this)
            finish()
        }
        initAnimation()
    }

    /**
     * Chains the fades: the title over 2000 ms, then steps one to four at 1000 ms each, each
     * started from the previous one's onAnimationEnd, so step four is fully shown about 2000 + 4 ×
     * 1000 = 6000 ms after the title begins.
     */
    private fun initAnimation(){
        val textAnimAlpha = AlphaAnimation(0.0f, 1.0f)
        textAnimAlpha.interpolator = DecelerateInterpolator()
        textAnimAlpha.duration = 2000L

        val textAlpha1 = AlphaAnimation(0.0f, 1.0f)
        textAlpha1.interpolator = DecelerateInterpolator()
        textAlpha1.duration = 1000L


        val textAlpha2 = AlphaAnimation(0.0f, 1.0f)
        textAlpha2.interpolator = DecelerateInterpolator()
        textAlpha2.duration = 1000L

        val textAlpha3 = AlphaAnimation(0.0f, 1.0f)
        textAlpha3.interpolator = DecelerateInterpolator()
        textAlpha3.duration = 1000L

        // textAlpha4 gets no listener, so the chain ends with tv_step4.
        val textAlpha4 = AlphaAnimation(0.0f, 1.0f)
        textAlpha4.interpolator = DecelerateInterpolator()
        textAlpha4.duration = 1000L
        // The listener below is attached in the same main-thread pass, before the title's first
        // animated frame is drawn, so its end callback is not missed.
        tv_title.startAnimation(textAnimAlpha)
        // tv_step1
        textAnimAlpha.setAnimationListener(object : AnimationListener{
            override fun onAnimationRepeat(animation: Animation) {
            }

            override fun onAnimationEnd(animation: Animation) {
                tv_step1.startAnimation(textAlpha1)
                // Visibility is set along with the fade, so each step appears only once the view
                // before it has finished fading in.
                tv_step1.visibility = View.VISIBLE
            }

            override fun onAnimationStart(animation: Animation) {
            }

        })
        // tv_step2
        textAlpha1.setAnimationListener(object : AnimationListener{
            override fun onAnimationRepeat(animation: Animation) {
            }

            override fun onAnimationEnd(animation: Animation) {
                tv_step2.startAnimation(textAlpha2)
                tv_step2.visibility = View.VISIBLE
            }

            override fun onAnimationStart(animation: Animation) {
            }

        })
        // tv_step3
        textAlpha2.setAnimationListener(object : AnimationListener{
            override fun onAnimationRepeat(animation: Animation) {
            }

            override fun onAnimationEnd(animation: Animation) {
                // tv_step3 and tv_step4 get no text in initView; they fade in with whatever text
                // they already hold.
                tv_step3.startAnimation(textAlpha3)
                tv_step3.visibility = View.VISIBLE
            }

            override fun onAnimationStart(animation: Animation) {
            }

        })
        // tv_step4
        textAlpha3.setAnimationListener(object : AnimationListener{
            override fun onAnimationRepeat(animation: Animation) {
            }

            override fun onAnimationEnd(animation: Animation) {
                tv_step4.startAnimation(textAlpha4)
                tv_step4.visibility = View.VISIBLE
            }

            override fun onAnimationStart(animation: Animation) {
            }

        })
    }

    /**
     * Home triggers a back press and the call still falls through to super, so the returned value
     * is whatever the base class reports.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when(item.itemId){
            android.R.id.home -> onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    companion object{
        /**
         * Uses a plain intent with no extras; what the screen shows depends only on the session
         * and the stored flag.
         */
        fun startActivity(context: Context){
            val intent = Intent(context, GuidanceActivity::class.java)
            context.startActivity(intent)
        }
    }

}
