/*
 * Shows two pie charts of the user's progress, one for practice questions and one for exams, with
 * a banner ad above them. onViewCreated styles both charts, subscribes to the view model's
 * statisticData and then asks the view model to load. The Statistic arrives later through the
 * observer, which passes it to setPracticeData and setExamData to build the slices. The charts and
 * the ad view are looked up from requireView() at every use, so these methods must only run while
 * the fragment's view exists. Tapping any slice hands navigation to the host MainActivity.
 */
package com.zalranex.luyenthigplx.ui.statistic

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.zalranex.luyenthigplx.R
import com.zalranex.luyenthigplx.ui.MainActivity
import com.zalranex.luyenthigplx.vo.Statistic
import com.github.mikephil.charting.charts.PieChart
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import com.github.mikephil.charting.formatter.PercentFormatter
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import com.github.mikephil.charting.utils.MPPointF
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds
import org.koin.android.ext.android.inject

class StatisticFragment : Fragment() {

    /**
     * Resolved lazily through Koin on first use, which is the loadData call in onViewCreated.
     */
    private val vModel: StatisticViewModel by inject()
    /**
     * Slice labels for the practice chart: index 0 is not done, 1 is correct and 2 is wrong, the
     * same order setPracticeData reads them in.
     */
    private val practice = arrayOf("Chưa làm", "Đúng", "Sai")
    /**
     * Index 1 is the failed label and index 2 the passed label, so setExamData uses exam[2] for
     * passed and exam[1] for failed rather than array order.
     */
    private val exam = arrayOf("Chưa làm", "Trượt", "Đỗ")

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_statistic, container, false)

    /**
     * The charts are styled before any data can arrive, and the observer is registered before
     * loadData posts its result.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initObserver()
        vModel.loadData()
    }

    private fun initView() {
        // Initialises the ads SDK each time the view is created, then requests a banner for the
        // layout's adView and makes it visible.
        MobileAds.initialize(requireContext())
        val adRequest = AdRequest.Builder().build()
        requireView().findViewById<AdView>(R.id.adView).loadAd(adRequest)
        requireView().findViewById<AdView>(R.id.adView).visibility = View.VISIBLE
        initPracticeChart()
        initExamChart()
    }

    private fun initObserver() {
        // Bound to viewLifecycleOwner, so updates stop once the view is destroyed and no chart
        // lookup runs without a view.
        vModel.statisticData.observe(viewLifecycleOwner, Observer {
            // When getContentIfNotHandled gives null, the observer returns early and both charts
            // keep what they already show.
            val data = it.getContentIfNotHandled() ?: return@Observer
            setPracticeData(data)
            setExamData(data)
        })
    }

    /**
     * Styling only: percentages instead of raw counts, a white hole of radius 45 inside a
     * translucent ring of 48, drag rotation, and a vertical legend with circle markers at the top
     * left.
     */
    private fun initPracticeChart() {
        requireView().findViewById<PieChart>(R.id.practice_chart).setDrawRoundedSlices(true)
        requireView().findViewById<PieChart>(R.id.practice_chart).setUsePercentValues(true)
        requireView().findViewById<PieChart>(R.id.practice_chart).description.isEnabled = false
        requireView().findViewById<PieChart>(R.id.practice_chart).setExtraOffsets(10f, 10f, 10f, 10f)
        requireView().findViewById<PieChart>(R.id.practice_chart).dragDecelerationFrictionCoef = 0.95f
        requireView().findViewById<PieChart>(R.id.practice_chart).isDrawHoleEnabled = true
        requireView().findViewById<PieChart>(R.id.practice_chart).setHoleColor(Color.WHITE)
        requireView().findViewById<PieChart>(R.id.practice_chart).setTransparentCircleColor(Color.WHITE)
        requireView().findViewById<PieChart>(R.id.practice_chart).setTransparentCircleAlpha(110)
        requireView().findViewById<PieChart>(R.id.practice_chart).holeRadius = 45f
        requireView().findViewById<PieChart>(R.id.practice_chart).transparentCircleRadius = 48f
        requireView().findViewById<PieChart>(R.id.practice_chart).isRotationEnabled = true
        requireView().findViewById<PieChart>(R.id.practice_chart).isHighlightPerTapEnabled = true
        // Selecting any slice opens the practice screen, whichever slice was tapped; the host
        // activity must be a MainActivity or the cast throws.
        requireView().findViewById<PieChart>(R.id.practice_chart).setOnChartValueSelectedListener(
            object : OnChartValueSelectedListener {
                override fun onValueSelected(e: Entry, h: Highlight) {
                    (activity as MainActivity).openPracticeFragment()
                }

                override fun onNothingSelected() {
                }
            })
        requireView().findViewById<PieChart>(R.id.practice_chart).legend.form = Legend.LegendForm.CIRCLE
        requireView().findViewById<PieChart>(R.id.practice_chart).legend.orientation = Legend.LegendOrientation.VERTICAL
        requireView().findViewById<PieChart>(R.id.practice_chart).legend.horizontalAlignment = Legend.LegendHorizontalAlignment.LEFT
        requireView().findViewById<PieChart>(R.id.practice_chart).legend.verticalAlignment = Legend.LegendVerticalAlignment.TOP
    }

    /**
     * Applies the same styling as initPracticeChart to exam_chart, so a change to one chart's look
     * needs the matching change here.
     */
    private fun initExamChart() {
        requireView().findViewById<PieChart>(R.id.exam_chart).setDrawRoundedSlices(true)
        requireView().findViewById<PieChart>(R.id.exam_chart).setUsePercentValues(true)
        requireView().findViewById<PieChart>(R.id.exam_chart).description.isEnabled = false
        requireView().findViewById<PieChart>(R.id.exam_chart).setExtraOffsets(10f, 10f, 10f, 10f)
        requireView().findViewById<PieChart>(R.id.exam_chart).dragDecelerationFrictionCoef = 0.95f
        requireView().findViewById<PieChart>(R.id.exam_chart).isDrawHoleEnabled = true
        requireView().findViewById<PieChart>(R.id.exam_chart).setHoleColor(Color.WHITE)
        requireView().findViewById<PieChart>(R.id.exam_chart).setTransparentCircleColor(Color.WHITE)
        requireView().findViewById<PieChart>(R.id.exam_chart).setTransparentCircleAlpha(110)
        requireView().findViewById<PieChart>(R.id.exam_chart).holeRadius = 45f
        requireView().findViewById<PieChart>(R.id.exam_chart).transparentCircleRadius = 48f
        requireView().findViewById<PieChart>(R.id.exam_chart).isRotationEnabled = true
        requireView().findViewById<PieChart>(R.id.exam_chart).isHighlightPerTapEnabled = true
        // Tapping any exam slice opens the exam screen through MainActivity.
        requireView().findViewById<PieChart>(R.id.exam_chart).setOnChartValueSelectedListener(object : OnChartValueSelectedListener {
            override fun onValueSelected(e: Entry, h: Highlight) {
                (activity as MainActivity).openExamFragment()
            }

            override fun onNothingSelected() {
            }
        })
        requireView().findViewById<PieChart>(R.id.exam_chart).legend.orientation = Legend.LegendOrientation.VERTICAL
        requireView().findViewById<PieChart>(R.id.exam_chart).legend.form = Legend.LegendForm.CIRCLE
        requireView().findViewById<PieChart>(R.id.exam_chart).legend.horizontalAlignment = Legend.LegendHorizontalAlignment.LEFT
        requireView().findViewById<PieChart>(R.id.exam_chart).legend.verticalAlignment = Legend.LegendVerticalAlignment.TOP
    }

    /**
     * Builds one slice for each non-zero practice count, in the order not done, correct, wrong.
     * Each colour is added in the same branch as its entry, so the colour list stays aligned with
     * the slices even when a category is skipped. Example: unknown 0, correct 12, wrong 3 gives
     * two slices, green 12 and red 3, shown as 80% and 20%.
     */
    private fun setPracticeData(statistic: Statistic) {
        val entries = ArrayList<PieEntry>()
        val clrs = ArrayList<Int>()
        if (statistic.noPracUnknown > 0) {
            entries.add(PieEntry(statistic.noPracUnknown.toFloat(), practice[0], ContextCompat.getDrawable(requireContext(), R.drawable.ic_empty)))
            clrs.add(Color.rgb(241, 196, 15))
        }
        if (statistic.noPracCorrect > 0) {
            entries.add(PieEntry(statistic.noPracCorrect.toFloat(), practice[1], ContextCompat.getDrawable(requireContext(), R.drawable.ic_correct1)))
            clrs.add(Color.rgb(46, 204, 113))
        }
        if (statistic.noPracWrong > 0) {
            entries.add(PieEntry(statistic.noPracWrong.toFloat(), practice[2], ContextCompat.getDrawable(requireContext(), R.drawable.ic_wrong1)))
            clrs.add(Color.rgb(231, 76, 60))
        }
        // The data set gets an empty label; each slice's name comes from its own entry.
        val dataSet = PieDataSet(entries, "")
        with(dataSet) {
            sliceSpace = 3f
            iconsOffset = MPPointF(0f, 45f)
            selectionShift = 5f
            colors = clrs
        }
        val data = PieData(dataSet)
        // The formatter is given the chart, so values that setUsePercentValues has already turned
        // into percentages are printed with a percent sign.
        data.setValueFormatter(PercentFormatter(requireView().findViewById<PieChart>(R.id.practice_chart)))
        with(data) {
            setValueTextSize(11f)
            setValueTextColor(Color.WHITE)
        }
        // Assigning data does not redraw the chart; invalidate() makes it draw the new slices.
        requireView().findViewById<PieChart>(R.id.practice_chart).data = data
        requireView().findViewById<PieChart>(R.id.practice_chart).invalidate()
    }

    /**
     * Works like setPracticeData, but for exams, in the order not done, passed, failed, each only
     * when its count is non-zero. If all three counts are zero, the data set is empty and the
     * chart shows no slices.
     */
    private fun setExamData(stat: Statistic) {
        val entries = ArrayList<PieEntry>()
        val clrs = ArrayList<Int>()

        if (stat.noExamUnknown > 0) {
            entries.add(PieEntry(stat.noExamUnknown.toFloat(), exam[0], ContextCompat.getDrawable(requireContext(), R.drawable.ic_empty)))
            clrs.add(Color.rgb(241, 196, 15))
        }

        if (stat.noExamPassed > 0) {
            // Passed uses exam[2]; the exam array explains why the index is not 1.
            entries.add(PieEntry(stat.noExamPassed.toFloat(), exam[2], ContextCompat.getDrawable(requireContext(), R.drawable.ic_correct1)))
            clrs.add(Color.rgb(46, 204, 113))
        }

        if (stat.noExamFailed > 0) {
            entries.add(PieEntry(stat.noExamFailed.toFloat(), exam[1], ContextCompat.getDrawable(requireContext(), R.drawable.ic_wrong1)))
            clrs.add(Color.rgb(231, 76, 60))
        }

        val dataSet = PieDataSet(entries, "")
        with (dataSet) {
            sliceSpace = 3f
            iconsOffset = MPPointF(0f, 45f)
            selectionShift = 5f
            colors = clrs
        }

        val data = PieData(dataSet)
        data.setValueFormatter(PercentFormatter(requireView().findViewById<PieChart>(R.id.exam_chart)))
        with(data) {
            setValueTextSize(11f)
            setValueTextColor(Color.WHITE)
        }
        requireView().findViewById<PieChart>(R.id.exam_chart).data = data
        requireView().findViewById<PieChart>(R.id.exam_chart).invalidate()
    }
}
