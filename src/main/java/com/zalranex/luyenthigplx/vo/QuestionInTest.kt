package com.zalranex.luyenthigplx.vo

/**
 * A row of the TestQuestion table: one question of one test.
 */
data class QuestionInTest(val id: Int, val testId: Int, val questionId: Int)
