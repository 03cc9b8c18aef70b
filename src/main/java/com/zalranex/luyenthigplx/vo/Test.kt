package com.zalranex.luyenthigplx.vo

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * A row of the Test table; name is the test's number.
 */
@Parcelize
data class Test(val id: Int, val name: Int, val certificationId: Int) : Parcelable
