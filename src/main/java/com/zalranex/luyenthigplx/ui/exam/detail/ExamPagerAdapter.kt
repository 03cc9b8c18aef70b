/*
 * Supplies a ViewPager with one ExamDetailFragment per Question; replacing data rebuilds every
 * page, and only the visible page's fragment is resumed.
 */
package com.zalranex.luyenthigplx.ui.exam.detail

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.zalranex.luyenthigplx.vo.Question

class ExamPagerAdapter(manager: FragmentManager) :
    FragmentStatePagerAdapter(manager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    var data: ArrayList<Question> = arrayListOf()
        set(value) {
            field = value
            // Only assigning a new list notifies the pager; adding to or removing from the current
            // list in place does not.
            notifyDataSetChanged()
        }

    override fun getCount(): Int {
        return data.size
    }

    override fun getItem(position: Int): Fragment {
        val question = data[position]

        return ExamDetailFragment(question)
    }

    // POSITION_NONE makes the pager recreate its pages after the data changes
    override fun getItemPosition(`object`: Any): Int {
        return POSITION_NONE
    }
}
