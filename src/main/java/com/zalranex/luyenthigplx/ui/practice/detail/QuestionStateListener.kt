/*
 * Declares a single callback signalling that question states have changed.
 */
package com.zalranex.luyenthigplx.ui.practice.detail

interface QuestionStateListener {
    fun onQuestionStateChanged()
}
