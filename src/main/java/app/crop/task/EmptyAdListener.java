/*
 * Implements every ad listener callback with an empty body, so errors, loads, clicks and
 * impressions are received and ignored.
 */
package app.crop.task;

import android.content.Context;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;

public class EmptyAdListener implements AdListener {

    public EmptyAdListener(Context context) {

    }

    @Override
    public void onError(Ad ad, AdError error) {
    }
    @Override
    public void onAdLoaded(Ad ad) {
    }
    @Override
    public void onAdClicked(Ad ad) {
    }
    @Override
    public void onLoggingImpression(Ad ad) {
    }
}
