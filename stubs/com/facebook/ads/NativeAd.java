// Stand-in for the Facebook Audience Network SDK, written for this project: a native ad with empty
// texts and no icon, whose loadAd reports onAdLoaded to its listener at once. No real ad is shown.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

import java.util.List;

public class NativeAd extends NativeAdBase {
    public NativeAdListener adListener;

    /**
     * Context and placement id are ignored here, unlike the real ad.
     */
    public NativeAd(Context context, String placementId) {
    }

    public void setAdListener(NativeAdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd() {
        if (adListener != null) {
            adListener.onAdLoaded(this);
        }
    }

    public void unregisterView() {
    }

    public void destroy() {
        adListener = null;
    }

    public String getAdSocialContext() {
        return "";
    }

    public String getAdvertiserName() {
        return "";
    }

    public String getAdBodyText() {
        return "";
    }

    public String getAdCallToAction() {
        return "";
    }

    public String getSponsoredTranslation() {
        return "";
    }

    public boolean hasCallToAction() {
        return false;
    }

    public Image getAdIcon() {
        return null;
    }

    /**
     * Registers nothing, so clicks and impressions are never tracked, unlike the real SDK.
     */
    public void registerViewForInteraction(View container, MediaView mediaView, MediaView iconView,
                                           List<View> clickableViews) {
    }
}
