/*
 * Caches the selected certificate, its id and the primary color in memory, loading each from
 * PreferenceUtil on first read and writing each change straight back. Setting the certificate also
 * stores its pk as the certificate id, which has no other public setter.
 */
package com.zalranex.luyenthigplx

import com.zalranex.luyenthigplx.util.PreferenceUtil
import com.zalranex.luyenthigplx.util.CERTIFICATE_A1
import com.zalranex.luyenthigplx.util.KEY_CERTIFICATE_ID
import com.zalranex.luyenthigplx.util.KEY_COLOR_PRIMARY
import com.zalranex.luyenthigplx.vo.Certificate

/**
 * Present app session.
 */
class Session(private val preferenceUtil: PreferenceUtil) {

    private var mCertificate: Certificate? = null

    /**
     * Hold selected certificate id
     */
    private var mCertificateId: Int? = null

    /**
     * Hold color primary
     */
    private var mColor: Int? = null

    var certificate: Certificate
        get() {
            if (mCertificate == null) {
                // This is read once per Session, and later reads use the cached object until the
                // setter replaces it; if the store hands back null, the !! below throws.
                mCertificate = preferenceUtil.get(KEY_CERTIFICATE, Certificate::class.java)
            }

            return mCertificate!!
        }
        set(cer) {
            mCertificate = cer
            preferenceUtil.save(KEY_CERTIFICATE, cer)
            // This keeps the stored id in step with the certificate; a certificate with pk 3 makes
            // certificateId read 3 from then on.
            certificateId = cer.pk
        }

    var colorPrimary: Int
        get() {
            if (mColor == null) {
                mColor = preferenceUtil.getIntValue(KEY_COLOR_PRIMARY, BuildConf.COLOR_PRIMARY)
            }

            return mColor!!
        }
        set(color) {
            mColor = color
            preferenceUtil.setIntValue(KEY_COLOR_PRIMARY, color)
        }

    var certificateId: Int
        get() {
            if (mCertificateId == null) {
                mCertificateId = preferenceUtil.getIntValue(KEY_CERTIFICATE_ID, CERTIFICATE_A1)
            }

            return mCertificateId!!
        }
        private set(cerId) {
            mCertificateId = cerId
            preferenceUtil.setIntValue(KEY_CERTIFICATE_ID, cerId)
        }

    companion object {
        private const val KEY_CERTIFICATE = "certificate"
    }
}
