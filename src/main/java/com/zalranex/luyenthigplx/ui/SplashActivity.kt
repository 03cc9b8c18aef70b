package com.zalranex.luyenthigplx.ui

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.zalranex.luyenthigplx.repository.DatabaseProvider
import com.zalranex.luyenthigplx.ui.settings.certificate.CertificateActivity
import com.zalranex.luyenthigplx.util.PreferenceUtil
import com.zalranex.luyenthigplx.vo.Certificate
import org.koin.android.ext.android.inject

/**
 * Launcher: copies the database on the first start, then opens the licence picker when no licence
 * was chosen yet, else the main screen.
 */
class SplashActivity : AppCompatActivity() {

    private val dataProvider: DatabaseProvider by inject()
    private val preferenceUtil: PreferenceUtil by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        dataProvider.initData()
        // Session keeps the chosen licence under the key "certificate".
        if (preferenceUtil.get("certificate", Certificate::class.java) == null) {
            CertificateActivity.startActivity(this, true)
        } else {
            MainActivity.startActivity(this)
        }
        finish()
    }
}
