// Stand-in for AdRequest of Google Mobile Ads (com.google.android.gms.ads): an empty request.
package com.google.android.gms.ads;

public class AdRequest {
    /** Error code the stand-in reports for every load: no ad to fill the request. */
    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
