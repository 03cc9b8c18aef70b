package com.zalranex.luyenthigplx.util

import java.util.concurrent.Executor
import java.util.concurrent.Executors

/**
 * Executors shared by the app; database and preference work runs on diskIO.
 */
class AppExecutors {

    private val mDiskIO: Executor = Executors.newSingleThreadExecutor()

    fun diskIO(): Executor = mDiskIO
}
