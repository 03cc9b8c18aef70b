package com.zalranex.luyenthigplx.vo

/**
 * One licence class, a row of the License table. Session keeps the chosen one as JSON.
 */
data class Certificate(
    val pk: Int,
    val noCorrectQuestion: Int,
    val noQuestion: Int,
    val noTest: Int,
    val duration: Int,
    val content: String?,
    val description: String?,
    val name: String
)
