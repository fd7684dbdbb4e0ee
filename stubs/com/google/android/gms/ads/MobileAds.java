// Stand-in for the ad service: there is nothing to initialise, no network call is made.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    public static void initialize(Context context, String applicationCode) {
    }
}
