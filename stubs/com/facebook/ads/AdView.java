// Stand-in for the Facebook Audience Network SDK, written for this project: an empty banner view
// whose loadAd reports onAdLoaded to its listener at once. No real ad is shown.
package com.facebook.ads;

import android.content.Context;
import android.widget.RelativeLayout;

public class AdView extends RelativeLayout implements Ad {
    public AdListener adListener;

    /**
     * Placement id and size are ignored here; the real banner uses them.
     */
    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd() {
        if (adListener != null) {
            adListener.onAdLoaded(this);
        }
    }

    public void destroy() {
        adListener = null;
    }
}
