// Stand-in for the Facebook SDK core, written for this project: each call only logs.
package com.facebook;

import android.content.Context;
import android.util.Log;

public class FacebookSdk {
    public static void setApplicationId(String applicationId) {
        Log.d("FacebookSdk", "setApplicationId " + applicationId);
    }

    public static void sdkInitialize(Context context) {
        Log.d("FacebookSdk", "sdkInitialize");
    }
}
