// Stand-in for MobileAds of Google Mobile Ads (com.google.android.gms.ads), which no reachable
// registry serves. There is no ad service here: initializing does nothing.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    public static void initialize(Context context) {
    }
}
