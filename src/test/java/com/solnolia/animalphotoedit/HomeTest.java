/*
 * Builds the home, editor and gallery screens and checks how AdConfig gates their ads. On the home
 * screen it also checks the native ad slot, the loaded interstitial, the permission request made
 * at start, the tutorial link and the exit on a second back press. The second test turns ads off
 * on the shared AdConfig.instance only after the editor checks, so the gallery built afterwards
 * sees them off.
 */
package com.solnolia.animalphotoedit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;

import com.adhelper.core.config.AdConfig;
import com.solnolia.animalphotoedit.acts.Editpho_act;
import com.solnolia.animalphotoedit.acts.Galleryphot_act;
import com.solnolia.animalphotoedit.acts.Phothomes_act;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** The start and home screen; interstitials gated by AdConfig. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Test
    public void homeStartsWithItsAdAndExitsOnASecondBack() {
        Phothomes_act home = Robolectric.buildActivity(Phothomes_act.class).setup().get();
        // Both flags must be on, or the ad checks that follow would not hold.
        assertTrue(AdConfig.shouldShowAds(home) && AdConfig.shouldShowBanner(home));
        assertNotNull(((android.widget.ImageView) home.findViewById(R.id.decor_image)).getDrawable());
        ViewGroup slot = home.findViewById(R.id.ad_container);
        assertNotNull(slot.findViewById(R.id.native_ad_container));
        assertNotNull(home.interstitialAd);
        assertTrue(home.interstitialAd.isLoaded());
        // The home screen is expected to ask for permissions at start with request code 110.
        assertEquals(110, shadowOf(home).getLastRequestedPermission().requestCode);

        home.findViewById(R.id.toturial).performClick();
        // The tutorial button is expected to open an ACTION_VIEW intent.
        assertEquals(Intent.ACTION_VIEW, shadowOf(home).getNextStartedActivity().getAction());

        home.onBackPressed();
        // The first back press only shows the toast and leaves the screen open.
        assertFalse(home.isFinishing());
        assertEquals("Press once again to exit", ShadowToast.getTextOfLatestToast());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void interstitialShowsOnlyWhenAdsAreOn() {
        Editpho_act editor = Robolectric.buildActivity(Editpho_act.class).setup().get();
        editor.findViewById(R.id.save).performClick();
        // The editor is built without the uri extra. Clicking Save counts as showing the
        // interstitial when a MobclickAgent log line contains ads_adx {show=save}.
        assertTrue(ShadowLog.getLogsForTag("MobclickAgent").stream().anyMatch(l -> l.msg.contains("ads_adx {show=save}")));
        // The listener loads the next ad once the shown one is closed.
        assertTrue(editor.interstitialAd.isLoaded());

        // Turned off only after the editor checks, so only the gallery built after this line sees
        // ads off.
        AdConfig.instance.adsEnabled = false;
        Galleryphot_act gallery = Robolectric.buildActivity(Galleryphot_act.class).setup().get();
        assertNull(gallery.interstitialAd);
    }
}
