/*
 * Shows the files in the folder named after the app on external storage as a two-column grid,
 * passing each file's path and name to the adapter as parallel arrays. The back button and the
 * back key both report result 1002. An interstitial is loaded in onCreate when ads are allowed,
 * and showInterstitial shows it only if it has loaded.
 */
package com.solnolia.animalphotoedit.acts;

import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.photo.edit.listener.GalleryInterstitialListener;

import com.adhelper.core.config.AdConfig;
import com.solnolia.animalphotoedit.R;
import com.solnolia.animalphotoedit.adap.Editedimglist_adapt;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;

import shared.base.common.core.helpers.AppHelper;

public class Galleryphot_act extends AppCompatActivity {

    public RecyclerView photoList;
    public ArrayList<String> photoPaths = new ArrayList<>();
    public String[] filePaths;
    public String[] fileNames;
    public Editedimglist_adapt photoAdapter;
    public InterstitialAd interstitialAd;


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
                interstitialAd.setAdListener(new GalleryInterstitialListener(this));
                interstitialAd.loadAd(new AdRequest.Builder().build());
            }
        }
        setContentView(R.layout.act_gal);
        AppHelper.logEvent(this, "actshow", "show", "photolist");
        findViewById(R.id.back_gallery).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 1002 is also set by onBackPressed, so both ways out report the same result.
                setResult(1002);
                finish();
            }
        });

        photoList = findViewById(R.id.phot_gala);
        photoList.setLayoutManager(new GridLayoutManager(getApplicationContext(), 2));

        // If the folder does not exist or cannot be listed, photoPaths stays empty and filePaths
        // and fileNames stay null when passed to the adapter.
        File directory = new File(Environment.getExternalStorageDirectory(), getResources().getString(R.string.app_name));
        // If the folder does not exist or cannot be listed, photoPaths stays empty and filePaths
        // and fileNames are still null when given to the adapter.
        File[] files = directory.listFiles();
        if (files != null) {
            for (File file : files) {
                photoPaths.add(file.getAbsolutePath());
            }
        }
        File listFile[] = directory.listFiles();
        if (listFile != null) {
            filePaths = new String[listFile.length];
            fileNames = new String[listFile.length];
            // filePaths[i] and fileNames[i] always describe the same file, in the order listFiles
            // returned, with no sorting.
            for (int i = 0; i < listFile.length; i++) {
                filePaths[i] = listFile[i].getAbsolutePath();
                fileNames[i] = listFile[i].getName();
            }
        }
        photoAdapter = new Editedimglist_adapt(this, filePaths, fileNames);
        photoList.setAdapter(photoAdapter);




    }

    /**
     * Public so code holding this activity can request the ad; it is shown only when ads are
     * allowed and the interstitial has loaded.
     */
    public void showInterstitial() {
        if (AdConfig.shouldShowAds(this) && interstitialAd != null && interstitialAd.isLoaded()) {
            AppHelper.logEvent(this, "ads_adx", "show", "photolist");
            interstitialAd.show();
        }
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

    @Override
    public void onBackPressed() {
        setResult(1002);
        super.onBackPressed();
    }

}
