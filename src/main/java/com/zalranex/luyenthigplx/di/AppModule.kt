/*
 * Declares the Koin module that builds the app's shared services and screen view models, wiring
 * each constructor through get().
 */
package com.zalranex.luyenthigplx.di

import com.zalranex.luyenthigplx.Session
import com.zalranex.luyenthigplx.repository.DatabaseProvider
import com.zalranex.luyenthigplx.ui.exam.ExamViewModel
import com.zalranex.luyenthigplx.ui.exam.detail.ExamDetailViewModel
import com.zalranex.luyenthigplx.ui.practice.PracticeViewModel
import com.zalranex.luyenthigplx.ui.settings.certificate.CertificateViewModel
import com.zalranex.luyenthigplx.ui.signal.SignalTypeViewModel
import com.zalranex.luyenthigplx.ui.signal.detail.SignalDetailViewModel
import com.zalranex.luyenthigplx.ui.statistic.StatisticViewModel
import com.zalranex.luyenthigplx.util.AppExecutors
import com.zalranex.luyenthigplx.util.PreferenceUtil
import org.koin.dsl.module

/**
 * Each get() is resolved by the constructor parameter's type, so every needed type must be
 * declared in a loaded module, or that lookup fails.
 */
val appModule = module {
    single { AppExecutors() }
    single { DatabaseProvider(get()) }

    single { PreferenceUtil(get()) }
    single { Session(get()) }

    // View models use single, so Koin creates each once on first request and shares it, keeping
    // its state while Koin runs.
    single { CertificateViewModel(get()) }
    single { PracticeViewModel(get(), get(), get()) }
    single { ExamViewModel(get(), get(), get()) }
    single { ExamDetailViewModel(get(), get(), get()) }
    single { SignalTypeViewModel(get(), get()) }
    single { SignalDetailViewModel(get(), get()) }
    single { StatisticViewModel(get(), get(), get(), get()) }
}
