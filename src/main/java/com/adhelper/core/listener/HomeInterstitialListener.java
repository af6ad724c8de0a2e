/*
 * Keeps a reference to Phothomes_act and reloads into that screen's existing interstitialAd with a
 * default request. The field is used without a null check, so it must exist first.
 */
package com.adhelper.core.listener;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.solnolia.animalphotoedit.acts.Phothomes_act;

// When the interstitial is closed, the next one is loaded into the screen's interstitialAd.
public class HomeInterstitialListener extends AdListener {
    public final Phothomes_act activity;

    public HomeInterstitialListener(Phothomes_act activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {
        activity.interstitialAd.loadAd(new AdRequest.Builder().build());
    }
}
