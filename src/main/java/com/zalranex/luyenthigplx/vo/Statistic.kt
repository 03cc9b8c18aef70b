package com.zalranex.luyenthigplx.vo

/**
 * Counts for the statistic charts: practice questions and exams of the current licence.
 */
data class Statistic(
    val noPracCorrect: Int,
    val noPracWrong: Int,
    val noPracUnknown: Int,
    val noExamPassed: Int,
    val noExamFailed: Int,
    val noExamUnknown: Int
)
