/*
 * Adds Int and Context helpers: one darkens a color, one checks whether this app's own process is
 * in the foreground, and two map certificate ids to a short key and a display label.
 */
package com.zalranex.luyenthigplx.util

import android.app.ActivityManager
import android.content.Context
import android.graphics.Color

fun Int.getDarkenColor(): Int {
    val hsv = FloatArray(3)
    // Scales the HSV value by 0.8, so a value of 1.0 becomes 0.8; hue and saturation are kept.
    Color.colorToHSV(this, hsv)
    // Slight darken color.
    hsv[2] *= 0.8f
    return Color.HSVToColor(hsv)
}

fun Context.isAppOnForeground(): Boolean {
    val activityManager = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
    // A null process list counts as not in the foreground.
    activityManager.runningAppProcesses?.let {
        for (appProcess in it) {
            if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                && appProcess.processName == packageName) {
                return true
            }
        }
    }
    return false
}

fun Int.getCertificateAttrName(): String {
    // A3 and A4 share the a34 key; any other unlisted id, such as D, E, F or CERTIFICATE_ALL, gets
    // def.
    return when (this) {
        CERTIFICATE_A1 -> "a1"
        CERTIFICATE_A2 -> "a2"
        CERTIFICATE_A3, CERTIFICATE_A4 -> "a34"
        CERTIFICATE_B1 -> "b1"
        CERTIFICATE_B2 -> "b2"
        CERTIFICATE_C -> "c"
        else -> "def"
    }
}

fun Int.getCertificateName(): String {
    // Any unlisted id, including CERTIFICATE_ALL, gets the A1 label.
    return when (this) {
        CERTIFICATE_A2 -> "Bằng A2"
        CERTIFICATE_A3 -> "Bằng A3"
        CERTIFICATE_A4 -> "Bằng A4"
        CERTIFICATE_B1 -> "Bằng B1"
        CERTIFICATE_B2 -> "Bằng B2"
        CERTIFICATE_C -> "Bằng C"
        CERTIFICATE_D -> "Bằng D"
        CERTIFICATE_E -> "Bằng E"
        CERTIFICATE_F -> "Bằng F"
        else -> "Bằng A1"
    }
}
