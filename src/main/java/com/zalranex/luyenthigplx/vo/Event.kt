package com.zalranex.luyenthigplx.vo

/**
 * Wraps a LiveData value so that it can be handled once.
 */
class Event<T>(private val content: T) {

    private var hasBeenHandled = false

    /**
     * Returns the content the first time, then null.
     */
    fun getContentIfNotHandled(): T? {
        if (hasBeenHandled) return null
        hasBeenHandled = true
        return content
    }

    /**
     * Returns the content whether or not it was handled.
     */
    fun peekContent(): T = content
}
