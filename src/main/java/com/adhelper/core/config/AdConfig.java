/*
 * Keeps two flags on a static instance that the static checks read. Both checks answer false while
 * instance is null, and init sets both flags from string resources.
 */
package com.adhelper.core.config;

import android.content.Context;
import android.text.TextUtils;

import com.solnolia.animalphotoedit.R;

/**
 * The ad switch. Photoapplication creates the instance and calls init once; until then no ads
 * show.
 */
public class AdConfig {
    public static AdConfig instance;
    public boolean adsEnabled;
    public boolean bannerEnabled;

    // Ads are on when an interstitial unit id is configured, banners when a banner placement is.
    public void init(Context context) {
        adsEnabled = !TextUtils.isEmpty(context.getString(R.string.admob_interstitial));
        // The banner flag follows the banner placement string, independently of the interstitial
        // one.
        bannerEnabled = !TextUtils.isEmpty(context.getString(R.string.facebook_banner));
    }

    public static boolean shouldShowAds(Context context) {
        return instance != null && instance.adsEnabled;
    }

    public static boolean shouldShowBanner(Context context) {
        return instance != null && instance.bannerEnabled;
    }
}
