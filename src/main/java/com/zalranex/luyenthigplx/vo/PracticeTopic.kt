package com.zalranex.luyenthigplx.vo

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * A practice topic: its id (the first question id of its band, 0 critical, -1 wrong answers), its
 * title string, how many of its questions were answered correctly, how many are critical, and the
 * questions themselves.
 */
@Parcelize
data class PracticeTopic(
    val id: Int,
    val titleId: Int,
    val correctQuestion: Int,
    val noBooms: Int,
    val questions: ArrayList<Question>?
) : Parcelable
