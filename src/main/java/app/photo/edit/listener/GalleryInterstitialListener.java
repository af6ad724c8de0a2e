/*
 * Holds the Galleryphot_act screen and reuses its interstitialAd object for every reload, sending
 * a plain request with no extras. That field must be set before the first close arrives.
 */
package app.photo.edit.listener;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.solnolia.animalphotoedit.acts.Galleryphot_act;

// When the interstitial is closed, the next one is loaded into the screen's interstitialAd.
public class GalleryInterstitialListener extends AdListener {
    public final Galleryphot_act activity;

    public GalleryInterstitialListener(Galleryphot_act activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {
        activity.interstitialAd.loadAd(new AdRequest.Builder().build());
    }
}
