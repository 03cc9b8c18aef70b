package com.zalranex.luyenthigplx.vo

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * A row of the Question table. Options 3 and 4 may be null, and boom holds "1" for a critical
 * question and null otherwise.
 */
@Parcelize
data class Question(
    val id: Int,
    val question: String?,
    val option1: String?,
    val option2: String?,
    val option3: String?,
    val option4: String?,
    val answer: Int,
    val illus: Int,
    val explaination: String?,
    val questionType: Int,
    val a1: Int,
    val a2: Int,
    val a34: Int,
    val b1: Int,
    val b2: Int,
    val c: Int,
    val def: Int,
    val boom: String?
) : Parcelable {
    val isBoom: Boolean
        get() = boom == "1"
}
