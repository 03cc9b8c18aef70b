package com.zalranex.luyenthigplx.vo

/**
 * A traffic sign (or sign category): its image, title and description.
 */
data class Signal(val imageResourceId: Int, val title: String, val description: String)
