/*
 * Starts Koin when the application process is created, giving it the application context, Android
 * logging and appModule as its only module.
 */
package com.zalranex.luyenthigplx

import android.app.Application
import com.zalranex.luyenthigplx.di.appModule
import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidLogger
import org.koin.core.context.startKoin

class GplxApp : Application() {
    override fun onCreate() {
        super.onCreate()

        startKoin {
            androidContext(this@GplxApp)
            androidLogger()
            modules(listOf(appModule))
        }
    }
}
