/*
 * Keeps a reference to Editpho_act and reloads into that screen's existing interstitialAd with a
 * default request. The field is used without a null check, so it must exist first.
 */
package app.photo.edit.listener;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.solnolia.animalphotoedit.acts.Editpho_act;

// When the interstitial is closed, the next one is loaded into the screen's interstitialAd.
public class EditInterstitialListener extends AdListener {
    public final Editpho_act activity;

    public EditInterstitialListener(Editpho_act activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {
        activity.interstitialAd.loadAd(new AdRequest.Builder().build());
    }
}
