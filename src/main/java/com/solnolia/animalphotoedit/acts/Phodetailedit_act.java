/*
 * Shows saved images one page at a time in a ViewPager, one Screen_frag per path in the
 * list_as_string extra, starting at the ImagePosition extra. Each fragment gets both whole arrays
 * and its own index. The pager is kept in a static field, replaced on each onCreate. An
 * interstitial is loaded in onCreate, and showInterstitial shows it only once loaded and allowed.
 */
package com.solnolia.animalphotoedit.acts;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.photo.edit.listener.DetailInterstitialListener;

import com.adhelper.core.config.AdConfig;
import com.solnolia.animalphotoedit.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.umeng.analytics.MobclickAgent;

import shared.base.common.core.helpers.AppHelper;

public class Phodetailedit_act extends AppCompatActivity {

    /**
     * Static, so one reference is shared by every instance and points to the pager of the most
     * recently created one.
     */
    public static ViewPager pager;
    public int startPosition;
    public String[] imagePaths;
    public String[] imageNames;
    public InterstitialAd interstitialAd;
    public TabPagerAdapter pagerAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (AdConfig.shouldShowAds(this)) {
            if (interstitialAd != null) {
                interstitialAd = null;
            }
            interstitialAd = new InterstitialAd(this);
            String adUnitId = getString(R.string.flag_inters);
            if (adUnitId != null || !TextUtils.isEmpty(adUnitId)) {
                interstitialAd.setAdUnitId(adUnitId);
                interstitialAd.setAdListener(new DetailInterstitialListener(this));
                interstitialAd.loadAd(new AdRequest.Builder().build());
            }
        }
        setContentView(R.layout.acty_pager);
        AppHelper.logEvent(this, "actshow", "show", "photodone");
        //get the selected position of the image
        startPosition = getIntent().getIntExtra("ImagePosition", 1);
        //get the array list
        imagePaths = getIntent().getStringArrayExtra("list_as_string");
        imageNames = getIntent().getStringArrayExtra("names");
        //pager controll
        pager = findViewById(R.id.pager);
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
        pager.setAdapter(pagerAdapter);
        // setCurrentItem comes after setAdapter, since the pager needs the adapter's count to
        // reach the page.
        pager.setCurrentItem(startPosition);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    public void showInterstitial() {
        if (AdConfig.shouldShowAds(this) && interstitialAd != null && interstitialAd.isLoaded()) {
            AppHelper.logEvent(this, "ads_adx", "show", "photodone");
            interstitialAd.show();
        }
    }

    /**
     * FragmentStatePagerAdapter builds fragments on demand by position and may destroy pages off
     * screen, keeping their saved state.
     */
    public class TabPagerAdapter extends FragmentStatePagerAdapter {

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // The page count is the path count, so the list_as_string extra must be present.
            return imagePaths.length;
        }

        @Override
        public Fragment getItem(int position) {
            return Screen_frag.newInstance(imagePaths, imageNames, position);
        }
    }
}
