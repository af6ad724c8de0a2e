/*
 * Holds the Phodetailedit_act screen and reuses its interstitialAd object for each reload, sending
 * a plain request with no extras. That field must be set before the first close arrives.
 */
package app.photo.edit.listener;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.solnolia.animalphotoedit.acts.Phodetailedit_act;

// When the interstitial is closed, the next one is loaded into the screen's interstitialAd.
public class DetailInterstitialListener extends AdListener {
    public final Phodetailedit_act activity;

    public DetailInterstitialListener(Phodetailedit_act activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {
        activity.interstitialAd.loadAd(new AdRequest.Builder().build());
    }
}
