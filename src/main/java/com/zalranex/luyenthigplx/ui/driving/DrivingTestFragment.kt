/*
 * Shows the practical driving test material for the licence class held in the session. The
 * fragment's layout has a route map, an intro WebView, eleven collapsible exercise sections and a
 * notice WebView. Once the view exists, initView loads a banner ad and branches on
 * session.certificateId into one of seven init methods. Each init method sets the map image and
 * caption, hides the sections that class does not use, relabels some headings, and fills WebViews
 * with HTML that readFile reads from the app's assets. Every exercise heading is wired to
 * onTextViewClick, which opens or shuts its WebView and swaps the arrow icon. All of this reaches
 * views through requireView, so it may run only while the fragment's view exists.
 */
package com.zalranex.luyenthigplx.ui.driving

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.zalranex.luyenthigplx.R
import com.zalranex.luyenthigplx.Session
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
import org.koin.android.ext.android.inject
import java.io.InputStream

/**
 * Holds no state of its own beyond the injected session. Every view is looked up again by id on
 * each use rather than cached, so no view reference outlives a destroyed view.
 */
class DrivingTestFragment : Fragment() {
    /**
     * Koin resolves this on first access because inject() is lazy. The first read happens in
     * initView, and the Session definition must be registered in the Koin graph by then or the
     * lookup fails.
     */
    private val session: Session by inject()
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? { // Inflate the layout for this fragment
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself. The view is bare at this point and is filled in later by initView.
        return inflater.inflate(R.layout.fragment_driving_test, container, false)
    }

    /**
     * Runs after onCreateView has returned a view, which is what lets initView and every init
     * method call requireView without it throwing.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs once per view creation, so coming back with a newly created view repeats the ad
        // setup and every asset read.
        initView()
    }

    /**
     * The order matters. The ad is set up first, then the class-specific init method decides which
     * sections and content appear, and last the eleven heading listeners are attached. Listeners
     * go on every heading, including ones an init method hid, but a GONE heading cannot be tapped.
     */
    private fun initView() {
        // initialise the Google Mobile Ads SDK
        MobileAds.initialize(requireContext())
        // Create an ad request
        val adRequest = AdRequest.Builder().build()
        // The AdView is looked up twice by id, and both calls return the same view, so the load
        // request and the visibility change act on one banner.
        requireView().findViewById<AdView>(R.id.adView).loadAd(adRequest)
        // Visibility is forced to VISIBLE right after the load is requested, not in a load
        // callback, so the banner area shows before any ad has been filled.
        requireView().findViewById<AdView>(R.id.adView).visibility = View.VISIBLE
        // Pairs of classes share an init method: A1 and A2 use initA12View, A3 and A4 use
        // initA34View, and B1 and B2 use initB12View. C, D, E and F each have their own. An id
        // that matches none of the ten constants runs no branch, which leaves the layout as
        // inflated apart from the ad and the listeners.
        when (session.certificateId) {
            CERTIFICATE_A1 -> initA12View()
            CERTIFICATE_A2 -> initA12View()
            CERTIFICATE_A3 -> initA34View()
            CERTIFICATE_A4 -> initA34View()
            CERTIFICATE_B1 -> initB12View()
            CERTIFICATE_B2 -> initB12View()
            CERTIFICATE_C -> initCView()
            CERTIFICATE_D -> initDView()
            CERTIFICATE_E -> initEView()
            CERTIFICATE_F -> initFView()
        }
        // Each listener looks up both the heading and its WebView again at click time, so the
        // lambda keeps no view reference and always acts on the current view. The same pattern
        // repeats for tv_bai1 through tv_bai11, pairing tv_baiN with wv_baiN.
        requireView().findViewById<TextView>(R.id.tv_bai1).setOnClickListener {
            onTextViewClick(
                requireView().findViewById(R.id.tv_bai1),
                requireView().findViewById(R.id.wv_bai1)
            )
        }
        requireView().findViewById<TextView>(R.id.tv_bai2).setOnClickListener {
            onTextViewClick(
                requireView().findViewById(R.id.tv_bai2),
                requireView().findViewById(R.id.wv_bai2)
            )
        }
        requireView().findViewById<TextView>(R.id.tv_bai3).setOnClickListener {
            onTextViewClick(
                requireView().findViewById(R.id.tv_bai3),
                requireView().findViewById(R.id.wv_bai3)
            )
        }
        requireView().findViewById<TextView>(R.id.tv_bai4).setOnClickListener {
            onTextViewClick(
                requireView().findViewById(R.id.tv_bai4),
                requireView().findViewById(R.id.wv_bai4)
            )
        }
        requireView().findViewById<TextView>(R.id.tv_bai5).setOnClickListener {
            onTextViewClick(
                requireView().findViewById(R.id.tv_bai5),
                requireView().findViewById(R.id.wv_bai5)
            )
        }
        requireView().findViewById<TextView>(R.id.tv_bai6).setOnClickListener {
            onTextViewClick(
                requireView().findViewById(R.id.tv_bai6),
                requireView().findViewById(R.id.wv_bai6)
            )
        }
        requireView().findViewById<TextView>(R.id.tv_bai7).setOnClickListener {
            onTextViewClick(
                requireView().findViewById(R.id.tv_bai7),
                requireView().findViewById(R.id.wv_bai7)
            )
        }
        requireView().findViewById<TextView>(R.id.tv_bai8).setOnClickListener {
            onTextViewClick(
                requireView().findViewById(R.id.tv_bai8),
                requireView().findViewById(R.id.wv_bai8)
            )
        }
        requireView().findViewById<TextView>(R.id.tv_bai9).setOnClickListener {
            onTextViewClick(
                requireView().findViewById(R.id.tv_bai9),
                requireView().findViewById(R.id.wv_bai9)
            )
        }
        requireView().findViewById<TextView>(R.id.tv_bai10).setOnClickListener {
            onTextViewClick(
                requireView().findViewById(R.id.tv_bai10),
                requireView().findViewById(R.id.wv_bai10)
            )
        }
        // Of the init methods, only initB12View makes tv_bai11 visible and loads wv_bai11. The
        // others leave both as inflated.
        requireView().findViewById<TextView>(R.id.tv_bai11).setOnClickListener {
            onTextViewClick(
                requireView().findViewById(R.id.tv_bai11),
                requireView().findViewById(R.id.wv_bai11)
            )
        }
    }

    /**
     * The WebView's own visibility serves as the open or closed state, so there is no separate
     * flag to keep in sync. The arrow on the heading's right-hand side is set to match it.
     */
    private fun onTextViewClick(textView: TextView, webView: WebView) {
        // Only VISIBLE counts as open. A WebView that is GONE or INVISIBLE falls to the else
        // branch and is shown, so the first tap on a section that starts hidden opens it.
        if (webView.visibility == View.VISIBLE) {
            // Passing 0 for the left, top and bottom slots clears any drawable there. Only the
            // right slot keeps an icon, which is the down arrow for a closed section.
            textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_down, 0)
            // GONE rather than INVISIBLE, so a closed section takes no space and the headings
            // below it move up.
            webView.visibility = View.GONE
        } else {
            // The up arrow marks an open section. Both branches flip the icon and the visibility
            // together, so tap one opens with ic_up and tap two closes with ic_down.
            textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_up, 0)
            webView.visibility = View.VISIBLE
        }
    }

    /**
     * Handles A1 and A2. Sets the A1/A2 map and caption, loads the single intro page
     * ThucHanhA.html, and hides headings one to ten, leaving tv_bai11 at its layout visibility. No
     * notice page is loaded on this path.
     */
    private fun initA12View() {
        // getString resolves through the fragment's context, which is attached whenever the view
        // exists.
        requireView().findViewById<TextView>(R.id.tv_description1).text =
            getString(R.string.so_do_a1_a2)
        // The thumbnail's drawable and the drawable passed on click are written separately, so
        // changing the map means changing both ids.
        requireView().findViewById<ImageView>(R.id.iv_map1).setImageResource(R.drawable.map_a12)
        // The click passes PhotoActivity.startActivity the same drawable id that the thumbnail
        // shows. What happens with it is decided there.
        requireView().findViewById<ImageView>(R.id.iv_map1).setOnClickListener {
            PhotoActivity.startActivity(requireContext(), R.drawable.map_a12)
        }
        // readFile returns an empty string when the asset cannot be read, so a missing file gives
        // a blank WebView rather than a crash.
        val gioithieu = readFile(requireActivity(), "ThucHanhA.html")
        requireView().findViewById<WebView>(R.id.wv_gioi_thieu).loadDataWithBaseURL(
            "file:///android_asset/",
            gioithieu,
            "text/html",
            "utf-8",
            null
        )
        // Only the headings are hidden here and their WebViews are not changed. With a heading
        // GONE, its section can no longer be toggled from this screen.
        requireView().findViewById<TextView>(R.id.tv_bai1).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.tv_bai2).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.tv_bai3).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.tv_bai4).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.tv_bai5).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.tv_bai6).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.tv_bai7).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.tv_bai8).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.tv_bai9).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.tv_bai10).visibility = View.GONE
    }

    /**
     * Same shape as initA12View but with the A3/A4 map and caption. No intro or notice HTML is
     * loaded, so wv_gioi_thieu and wv_notice keep whatever the layout gives them.
     */
    private fun initA34View() {
        requireView().findViewById<TextView>(R.id.tv_description1).text =
            getString(R.string.so_do_a3_a4)
        requireView().findViewById<ImageView>(R.id.iv_map1).setImageResource(R.drawable.map_a34)
        requireView().findViewById<ImageView>(R.id.iv_map1).setOnClickListener {
            PhotoActivity.startActivity(requireContext(), R.drawable.map_a34)
        }
        // Hides headings one to ten as the A1/A2 path does, and tv_bai11 is left as inflated.
        requireView().findViewById<TextView>(R.id.tv_bai1).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.tv_bai2).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.tv_bai3).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.tv_bai4).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.tv_bai5).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.tv_bai6).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.tv_bai7).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.tv_bai8).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.tv_bai9).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.tv_bai10).visibility = View.GONE
    }

    /**
     * Handles B1 and B2, the only path that uses all eleven sections. It shows tv_bai11, then
     * loads an intro, eleven exercise pages whose names end in "b", and the shared notice page.
     */
    private fun initB12View() {
        requireView().findViewById<TextView>(R.id.tv_description1).text =
            getString(R.string.so_do_b1_b2)
        requireView().findViewById<ImageView>(R.id.iv_map1).setImageResource(R.drawable.map_b)
        requireView().findViewById<ImageView>(R.id.iv_map1).setOnClickListener {
            PhotoActivity.startActivity(requireContext(), R.drawable.map_b)
        }
        // This is the only class with an eleventh exercise, and no other init method touches
        // tv_bai11.
        requireView().findViewById<TextView>(R.id.tv_bai11).visibility = View.VISIBLE
        val gioithieu = readFile(requireActivity(), "gioithieub.html")
        requireView().findViewById<WebView>(R.id.wv_gioi_thieu).loadDataWithBaseURL(
            "file:///android_asset/",
            gioithieu,
            "text/html",
            "utf-8",
            null
        )
        // Each page goes into the WebView with the same number, for example bai4b.html into
        // wv_bai4, so a heading opens a WebView that already holds its content.
        val bai1 = readFile(requireActivity(), "bai1b.html")
        requireView().findViewById<WebView>(R.id.wv_bai1).loadDataWithBaseURL(
            "file:///android_asset/",
            bai1,
            "text/html",
            "utf-8",
            null
        )
        val bai2 = readFile(requireActivity(), "bai2b.html")
        requireView().findViewById<WebView>(R.id.wv_bai2).loadDataWithBaseURL(
            "file:///android_asset/",
            bai2,
            "text/html",
            "utf-8",
            null
        )
        val bai3 = readFile(requireActivity(), "bai3b.html")
        requireView().findViewById<WebView>(R.id.wv_bai3).loadDataWithBaseURL(
            "file:///android_asset/",
            bai3,
            "text/html",
            "utf-8",
            null
        )
        val bai4 = readFile(requireActivity(), "bai4b.html")
        requireView().findViewById<WebView>(R.id.wv_bai4).loadDataWithBaseURL(
            "file:///android_asset/",
            bai4,
            "text/html",
            "utf-8",
            null
        )
        val bai5 = readFile(requireActivity(), "bai5b.html")
        requireView().findViewById<WebView>(R.id.wv_bai5).loadDataWithBaseURL(
            "file:///android_asset/",
            bai5,
            "text/html",
            "utf-8",
            null
        )
        val bai6 = readFile(requireActivity(), "bai6b.html")
        requireView().findViewById<WebView>(R.id.wv_bai6).loadDataWithBaseURL(
            "file:///android_asset/",
            bai6,
            "text/html",
            "utf-8",
            null
        )
        val bai7 = readFile(requireActivity(), "bai7b.html")
        requireView().findViewById<WebView>(R.id.wv_bai7).loadDataWithBaseURL(
            "file:///android_asset/",
            bai7,
            "text/html",
            "utf-8",
            null
        )
        val bai8 = readFile(requireActivity(), "bai8b.html")
        requireView().findViewById<WebView>(R.id.wv_bai8).loadDataWithBaseURL(
            "file:///android_asset/",
            bai8,
            "text/html",
            "utf-8",
            null
        )
        val bai9 = readFile(requireActivity(), "bai9b.html")
        requireView().findViewById<WebView>(R.id.wv_bai9).loadDataWithBaseURL(
            "file:///android_asset/",
            bai9,
            "text/html",
            "utf-8",
            null
        )
        val bai10 = readFile(requireActivity(), "bai10b.html")
        requireView().findViewById<WebView>(R.id.wv_bai10).loadDataWithBaseURL(
            "file:///android_asset/",
            bai10,
            "text/html",
            "utf-8",
            null
        )
        val bai11 = readFile(requireActivity(), "bai11b.html")
        requireView().findViewById<WebView>(R.id.wv_bai11).loadDataWithBaseURL(
            "file:///android_asset/",
            bai11,
            "text/html",
            "utf-8",
            null
        )
        // notice.html is the same asset the B, C, D and E paths load, so editing it changes all
        // four.
        val notice = readFile(requireActivity(), "notice.html")
        requireView().findViewById<WebView>(R.id.wv_notice).loadDataWithBaseURL(
            "file:///android_asset/",
            notice,
            "text/html",
            "utf-8",
            null
        )
    }

    /**
     * Handles class C. Uses the map shared with D and E and relabels heading ten. Pages one to six
     * and nine come from the shared cde files, seven and eight from C-only files, and ten from
     * bai10ce, which E also uses.
     */
    private fun initCView() {
        requireView().findViewById<TextView>(R.id.tv_description1).text =
            getString(R.string.so_do_cde)
        requireView().findViewById<ImageView>(R.id.iv_map1).setImageResource(R.drawable.map_cde)
        requireView().findViewById<ImageView>(R.id.iv_map1).setOnClickListener {
            PhotoActivity.startActivity(requireContext(), R.drawable.map_cde)
        }
        // C relabels only heading ten, while D and E relabel heading seven as well.
        requireView().findViewById<TextView>(R.id.tv_bai10).text = getString(R.string.bai_10_ket_thuc)
        // The intro gioithieuc, along with bai7c and bai8c, is read only on this path.
        val gioithieu = readFile(requireActivity(), "gioithieuc.html")
        requireView().findViewById<WebView>(R.id.wv_gioi_thieu).loadDataWithBaseURL(
            "file:///android_asset/",
            gioithieu,
            "text/html",
            "utf-8",
            null
        )
        // initCView, initDView and initEView each read the cde files separately, so every view
        // setup reads them from assets again.
        val bai1 = readFile(requireActivity(), "bai1cde.html")
        requireView().findViewById<WebView>(R.id.wv_bai1).loadDataWithBaseURL(
            "file:///android_asset/",
            bai1,
            "text/html",
            "utf-8",
            null
        )
        val bai2 = readFile(requireActivity(), "bai2cde.html")
        requireView().findViewById<WebView>(R.id.wv_bai2).loadDataWithBaseURL(
            "file:///android_asset/",
            bai2,
            "text/html",
            "utf-8",
            null
        )
        val bai3 = readFile(requireActivity(), "bai3cde.html")
        requireView().findViewById<WebView>(R.id.wv_bai3).loadDataWithBaseURL(
            "file:///android_asset/",
            bai3,
            "text/html",
            "utf-8",
            null
        )
        val bai4 = readFile(requireActivity(), "bai4cde.html")
        requireView().findViewById<WebView>(R.id.wv_bai4).loadDataWithBaseURL(
            "file:///android_asset/",
            bai4,
            "text/html",
            "utf-8",
            null
        )
        val bai5 = readFile(requireActivity(), "bai5cde.html")
        requireView().findViewById<WebView>(R.id.wv_bai5).loadDataWithBaseURL(
            "file:///android_asset/",
            bai5,
            "text/html",
            "utf-8",
            null
        )
        val bai6 = readFile(requireActivity(), "bai6cde.html")
        requireView().findViewById<WebView>(R.id.wv_bai6).loadDataWithBaseURL(
            "file:///android_asset/",
            bai6,
            "text/html",
            "utf-8",
            null
        )
        // Exercises seven and eight differ by class: C reads bai7c and bai8c, while D and E share
        // bai7de and bai8de.
        val bai7 = readFile(requireActivity(), "bai7c.html")
        requireView().findViewById<WebView>(R.id.wv_bai7).loadDataWithBaseURL(
            "file:///android_asset/",
            bai7,
            "text/html",
            "utf-8",
            null
        )
        val bai8 = readFile(requireActivity(), "bai8c.html")
        requireView().findViewById<WebView>(R.id.wv_bai8).loadDataWithBaseURL(
            "file:///android_asset/",
            bai8,
            "text/html",
            "utf-8",
            null
        )
        val bai9 = readFile(requireActivity(), "bai9cde.html")
        requireView().findViewById<WebView>(R.id.wv_bai9).loadDataWithBaseURL(
            "file:///android_asset/",
            bai9,
            "text/html",
            "utf-8",
            null
        )
        // bai10ce is shared by C and E, while D reads its own bai10d.
        val bai10 = readFile(requireActivity(), "bai10ce.html")
        requireView().findViewById<WebView>(R.id.wv_bai10).loadDataWithBaseURL(
            "file:///android_asset/",
            bai10,
            "text/html",
            "utf-8",
            null
        )
        val notice = readFile(requireActivity(), "notice.html")
        requireView().findViewById<WebView>(R.id.wv_notice).loadDataWithBaseURL(
            "file:///android_asset/",
            notice,
            "text/html",
            "utf-8",
            null
        )
    }

    /**
     * Handles class D. Uses the same map, caption and shared pages as C, but relabels heading
     * seven as well as ten. Its intro comes from gioithieud, exercises seven and eight from the de
     * files, and exercise ten from bai10d.
     */
    private fun initDView() {
        requireView().findViewById<TextView>(R.id.tv_description1).text =
            getString(R.string.so_do_cde)
        requireView().findViewById<ImageView>(R.id.iv_map1).setImageResource(R.drawable.map_cde)
        requireView().findViewById<ImageView>(R.id.iv_map1).setOnClickListener {
            PhotoActivity.startActivity(requireContext(), R.drawable.map_cde)
        }
        // Replaces the layout text of heading seven, which is done on the D and E paths but not on
        // C.
        requireView().findViewById<TextView>(R.id.tv_bai7).text = getString(R.string.bai_7_ghep_ngang)
        requireView().findViewById<TextView>(R.id.tv_bai10).text = getString(R.string.bai_10_ket_thuc)
        val gioithieu = readFile(requireActivity(), "gioithieud.html")
        requireView().findViewById<WebView>(R.id.wv_gioi_thieu).loadDataWithBaseURL(
            "file:///android_asset/",
            gioithieu,
            "text/html",
            "utf-8",
            null
        )
        val bai1 = readFile(requireActivity(), "bai1cde.html")
        requireView().findViewById<WebView>(R.id.wv_bai1).loadDataWithBaseURL(
            "file:///android_asset/",
            bai1,
            "text/html",
            "utf-8",
            null
        )
        val bai2 = readFile(requireActivity(), "bai2cde.html")
        requireView().findViewById<WebView>(R.id.wv_bai2).loadDataWithBaseURL(
            "file:///android_asset/",
            bai2,
            "text/html",
            "utf-8",
            null
        )
        val bai3 = readFile(requireActivity(), "bai3cde.html")
        requireView().findViewById<WebView>(R.id.wv_bai3).loadDataWithBaseURL(
            "file:///android_asset/",
            bai3,
            "text/html",
            "utf-8",
            null
        )
        val bai4 = readFile(requireActivity(), "bai4cde.html")
        requireView().findViewById<WebView>(R.id.wv_bai4).loadDataWithBaseURL(
            "file:///android_asset/",
            bai4,
            "text/html",
            "utf-8",
            null
        )
        val bai5 = readFile(requireActivity(), "bai5cde.html")
        requireView().findViewById<WebView>(R.id.wv_bai5).loadDataWithBaseURL(
            "file:///android_asset/",
            bai5,
            "text/html",
            "utf-8",
            null
        )
        val bai6 = readFile(requireActivity(), "bai6cde.html")
        requireView().findViewById<WebView>(R.id.wv_bai6).loadDataWithBaseURL(
            "file:///android_asset/",
            bai6,
            "text/html",
            "utf-8",
            null
        )
        val bai7 = readFile(requireActivity(), "bai7de.html")
        requireView().findViewById<WebView>(R.id.wv_bai7).loadDataWithBaseURL(
            "file:///android_asset/",
            bai7,
            "text/html",
            "utf-8",
            null
        )
        val bai8 = readFile(requireActivity(), "bai8de.html")
        requireView().findViewById<WebView>(R.id.wv_bai8).loadDataWithBaseURL(
            "file:///android_asset/",
            bai8,
            "text/html",
            "utf-8",
            null
        )
        val bai9 = readFile(requireActivity(), "bai9cde.html")
        requireView().findViewById<WebView>(R.id.wv_bai9).loadDataWithBaseURL(
            "file:///android_asset/",
            bai9,
            "text/html",
            "utf-8",
            null
        )
        // Ten is the only exercise page unique to D. Every other exercise page here is shared with
        // C or E.
        val bai10 = readFile(requireActivity(), "bai10d.html")
        requireView().findViewById<WebView>(R.id.wv_bai10).loadDataWithBaseURL(
            "file:///android_asset/",
            bai10,
            "text/html",
            "utf-8",
            null
        )
        val notice = readFile(requireActivity(), "notice.html")
        requireView().findViewById<WebView>(R.id.wv_notice).loadDataWithBaseURL(
            "file:///android_asset/",
            notice,
            "text/html",
            "utf-8",
            null
        )
    }

    /**
     * Handles class E. It matches initDView, heading labels included, except that the intro comes
     * from gioithieue and exercise ten from bai10ce, the page C uses.
     */
    private fun initEView() {
        requireView().findViewById<TextView>(R.id.tv_description1).text =
            getString(R.string.so_do_cde)
        requireView().findViewById<ImageView>(R.id.iv_map1).setImageResource(R.drawable.map_cde)
        requireView().findViewById<ImageView>(R.id.iv_map1).setOnClickListener {
            PhotoActivity.startActivity(requireContext(), R.drawable.map_cde)
        }
        requireView().findViewById<TextView>(R.id.tv_bai7).text = getString(R.string.bai_7_ghep_ngang)
        requireView().findViewById<TextView>(R.id.tv_bai10).text = getString(R.string.bai_10_ket_thuc)
        // This intro is the only page E reads that no other class uses.
        val gioithieu = readFile(requireActivity(), "gioithieue.html")
        requireView().findViewById<WebView>(R.id.wv_gioi_thieu).loadDataWithBaseURL(
            "file:///android_asset/",
            gioithieu,
            "text/html",
            "utf-8",
            null
        )
        val bai1 = readFile(requireActivity(), "bai1cde.html")
        requireView().findViewById<WebView>(R.id.wv_bai1).loadDataWithBaseURL(
            "file:///android_asset/",
            bai1,
            "text/html",
            "utf-8",
            null
        )
        val bai2 = readFile(requireActivity(), "bai2cde.html")
        requireView().findViewById<WebView>(R.id.wv_bai2).loadDataWithBaseURL(
            "file:///android_asset/",
            bai2,
            "text/html",
            "utf-8",
            null
        )
        val bai3 = readFile(requireActivity(), "bai3cde.html")
        requireView().findViewById<WebView>(R.id.wv_bai3).loadDataWithBaseURL(
            "file:///android_asset/",
            bai3,
            "text/html",
            "utf-8",
            null
        )
        val bai4 = readFile(requireActivity(), "bai4cde.html")
        requireView().findViewById<WebView>(R.id.wv_bai4).loadDataWithBaseURL(
            "file:///android_asset/",
            bai4,
            "text/html",
            "utf-8",
            null
        )
        val bai5 = readFile(requireActivity(), "bai5cde.html")
        requireView().findViewById<WebView>(R.id.wv_bai5).loadDataWithBaseURL(
            "file:///android_asset/",
            bai5,
            "text/html",
            "utf-8",
            null
        )
        val bai6 = readFile(requireActivity(), "bai6cde.html")
        requireView().findViewById<WebView>(R.id.wv_bai6).loadDataWithBaseURL(
            "file:///android_asset/",
            bai6,
            "text/html",
            "utf-8",
            null
        )
        // These are the same bai7de and bai8de pages that D loads, so changing either one affects
        // both classes.
        val bai7 = readFile(requireActivity(), "bai7de.html")
        requireView().findViewById<WebView>(R.id.wv_bai7).loadDataWithBaseURL(
            "file:///android_asset/",
            bai7,
            "text/html",
            "utf-8",
            null
        )
        val bai8 = readFile(requireActivity(), "bai8de.html")
        requireView().findViewById<WebView>(R.id.wv_bai8).loadDataWithBaseURL(
            "file:///android_asset/",
            bai8,
            "text/html",
            "utf-8",
            null
        )
        val bai9 = readFile(requireActivity(), "bai9cde.html")
        requireView().findViewById<WebView>(R.id.wv_bai9).loadDataWithBaseURL(
            "file:///android_asset/",
            bai9,
            "text/html",
            "utf-8",
            null
        )
        val bai10 = readFile(requireActivity(), "bai10ce.html")
        requireView().findViewById<WebView>(R.id.wv_bai10).loadDataWithBaseURL(
            "file:///android_asset/",
            bai10,
            "text/html",
            "utf-8",
            null
        )
        val notice = readFile(requireActivity(), "notice.html")
        requireView().findViewById<WebView>(R.id.wv_notice).loadDataWithBaseURL(
            "file:///android_asset/",
            notice,
            "text/html",
            "utf-8",
            null
        )
    }

    /**
     * Handles class F. Shows the F map plus a second map and caption that the other paths never
     * touch, and hides headings one to ten. No HTML is loaded, so every WebView stays as inflated.
     */
    private fun initFView() {
        requireView().findViewById<TextView>(R.id.tv_description1).text =
            getString(R.string.so_do_f)
        requireView().findViewById<ImageView>(R.id.iv_map1).setImageResource(R.drawable.map_f)
        requireView().findViewById<ImageView>(R.id.iv_map1).setOnClickListener {
            PhotoActivity.startActivity(requireContext(), R.drawable.map_f)
        }
        // Only iv_map2's visibility and its click are set here. Its image and tv_description2's
        // text come from the layout.
        requireView().findViewById<ImageView>(R.id.iv_map2).visibility = View.VISIBLE
        requireView().findViewById<TextView>(R.id.tv_description2).visibility = View.VISIBLE
        // The second map's click opens map_fc, a different drawable from the map_f shown on the
        // first thumbnail.
        requireView().findViewById<ImageView>(R.id.iv_map2).setOnClickListener {
            PhotoActivity.startActivity(requireContext(), R.drawable.map_fc)
        }
        // tv_bai11 is left untouched here, as on the A paths.
        requireView().findViewById<TextView>(R.id.tv_bai1).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.tv_bai2).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.tv_bai3).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.tv_bai4).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.tv_bai5).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.tv_bai6).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.tv_bai7).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.tv_bai8).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.tv_bai9).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.tv_bai10).visibility = View.GONE
    }

    /**
     * Reads a whole asset into a String. Any exception is printed and turned into an empty string,
     * so callers never see a failure and load an empty page instead.
     */
    private fun readFile(activity: Activity, filename: String): String {
        // Declared outside the try so the catch block can reach it. It stays null if open() itself
        // throws.
        var inputStream: InputStream? = null
        return try {
            inputStream = activity.assets.open(filename)
            // The buffer is sized from available(), the byte count the stream reports it can give
            // without blocking, and a single read call fills it.
            val size = inputStream.available()
            val buffer = ByteArray(size)
            inputStream.read(buffer)
            // Closed before decoding, so the success path releases the stream without going
            // through the catch.
            inputStream.close()
            // Kotlin's String(ByteArray) decodes as UTF-8, which matches the utf-8 encoding every
            // caller passes to loadDataWithBaseURL.
            String(buffer)
        } catch (e: Exception) {
            // The stack trace goes to standard error and nothing is rethrown.
            e.printStackTrace()
            // Closing has its own try, so any failure while closing is also only printed and the
            // method still returns the empty string.
            try {
                inputStream!!.close()
            } catch (closeError: Exception) {
                closeError.printStackTrace()
            }
            ""
        }
    }
}
