// Stand-in for the Google Mobile Ads SDK, which this project cannot use here: it starts no ad service.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    public static void initialize(Context context, String applicationCode) {
    }
}
