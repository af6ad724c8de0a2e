/*
 * Process-wide startup. It makes sure the shared AdConfig instance exists and is initialised, then
 * starts Umeng analytics, the Facebook SDK and Audience Network before any activity runs.
 */
package com.solnolia.animalphotoedit.acts;

import android.app.Application;

import com.adhelper.core.config.AdConfig;

import com.facebook.FacebookSdk;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.appevents.AppEventsLogger;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

public class Photoapplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        // An AdConfig instance that is already set is kept and only initialised again.
        if (AdConfig.instance == null) {
            AdConfig.instance = new AdConfig();
        }
        AdConfig.instance.init(this);

        UMConfigure.init(this, UMConfigure.DEVICE_TYPE_PHONE, null);
        MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL);
        // The application id is set before sdkInitialize so the SDK starts with it.
        FacebookSdk.setApplicationId("YOUR_FACEBOOK_APP_ID");
        AudienceNetworkAds.initialize(this);
        FacebookSdk.sdkInitialize(getApplicationContext());
        AppEventsLogger.activateApp(this);
    }
}
