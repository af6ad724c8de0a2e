// Stand-in for the Facebook Audience Network SDK, written for this project: initialisation only logs.
package com.facebook.ads;

import android.content.Context;
import android.util.Log;

public class AudienceNetworkAds {
    public static void initialize(Context context) {
        Log.d("AudienceNetworkAds", "initialize");
    }
}
