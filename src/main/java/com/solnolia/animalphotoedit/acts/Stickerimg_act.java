/*
 * Lets the user pick one image from numbered imgs asset folders, shown in a four-column grid, and
 * returns the choice to the caller. onCreate loads imgs1 and builds the grid. The category buttons
 * switch to folder 1, 2, 3, 5 or 6 and rebuild the adapter. Tapping a grid item finishes the
 * activity with that item's position and the folder number. A Facebook banner is loaded when its
 * placement id is set and ads or banners are enabled.
 */
package com.solnolia.animalphotoedit.acts;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.adhelper.core.config.AdConfig;
import app.crop.task.EmptyAdListener;

import com.solnolia.animalphotoedit.R;
import com.solnolia.animalphotoedit.adap.Imgdat_adapt;
import com.solnolia.animalphotoedit.adap.ListItemClickListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

public class Stickerimg_act extends AppCompatActivity implements View.OnClickListener {

    public String[] assetImageNames;
    /**
     * Folder number in use. It starts at 1 to match the imgs1 list loaded in onCreate and is sent
     * back as image_type.
     */
    public int assetFolderIndex = 1;
    public ArrayList<String> imageNames;
    public RecyclerView imageGrid;
    public Imgdat_adapt imageAdapter;
    public int selectedPosition = 0;

    public LinearLayout categoryFiveButton, categorySixButton,
            categoryOneButton, categoryTwoButton,
            categoryThreeButton;

    public AdView bannerAdView;

    /**
     * Binds the category buttons and the back arrow, sets up the four-column grid with its
     * item-tap handler, and attaches a new adapter over the current imageNames and folder number.
     */
    public final void setupViews() {
        this.categoryFiveButton = findViewById(R.id.sticfil5);
        this.categorySixButton = findViewById(R.id.sticfil6);
        this.categoryOneButton = findViewById(R.id.sticfil1);
        this.categoryTwoButton = findViewById(R.id.sticfil2);
        this.categoryThreeButton = findViewById(R.id.sticfil3);

        this.categoryFiveButton.setOnClickListener(this);
        this.categorySixButton.setOnClickListener(this);
        this.categoryOneButton.setOnClickListener(this);
        this.categoryTwoButton.setOnClickListener(this);
        this.categoryThreeButton.setOnClickListener(this);

        this.findViewById(R.id.back_arrow)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Stickerimg_act.this.finish();
                    }
                });

        this.imageGrid = findViewById(R.id.stickers_grid);

        this.imageGrid.setHasFixedSize(true);
        this.imageGrid.setLayoutManager(new GridLayoutManager(getApplicationContext(), 4));
        imageGrid.addOnItemTouchListener(new ListItemClickListener(this,
                this.imageGrid, new ListItemClickListener.ItemClickCallback() {
            @Override
            public void onItemClick(View v, int position) {
                // The position is within the current folder's list, so the caller needs both it
                // and assetFolderIndex to find the image.
                selectedPosition = position;
                returnSelection(selectedPosition, assetFolderIndex);
            }

            @Override
            public void onItemLongClick(View v, int position) {
            }
        }));
        this.imageAdapter = new Imgdat_adapt(getApplicationContext(), imageNames, assetFolderIndex);
        this.imageGrid.setAdapter(imageAdapter);
    }

    @Override
    public void onClick(View view) {
        // An unknown id leaves the folder unchanged, so the current folder is simply listed again.
        switch (view.getId()) {
            case R.id.sticfil1:
                this.assetFolderIndex = 1;
                break;
            case R.id.sticfil2:
                this.assetFolderIndex = 2;
                break;
            case R.id.sticfil3:
                this.assetFolderIndex = 3;
                break;
            case R.id.sticfil5:
                this.assetFolderIndex = 5;
                break;
            case R.id.sticfil6:
                this.assetFolderIndex = 6;
                break;
        }

        // For example, tapping sticfil3 lists assets/imgs3. If listing throws, assetImageNames
        // keeps the previous folder's names.
        try {
            this.assetImageNames = this.getAssets()
                    .list("imgs" + this.assetFolderIndex);
        } catch (IOException e) {
            e.printStackTrace();
        }
        this.imageNames = new ArrayList<>(Arrays.asList(this.assetImageNames));
        // A new adapter is built because the folder number goes to its constructor along with the
        // names.
        this.imageAdapter = new Imgdat_adapt(this.getApplicationContext(), this.imageNames, this.assetFolderIndex);
        this.imageGrid.setAdapter(this.imageAdapter);
        this.imageAdapter.notifyDataSetChanged();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.setContentView(R.layout.activity_sticker_photo);
        final String bannerPlacementId = getString(R.string.facebook_banner);
        // The banner needs a non-empty placement id and either ads or banner ads enabled. Any
        // earlier banner is destroyed before a new one is created.
        if (!TextUtils.isEmpty(bannerPlacementId) && (AdConfig.shouldShowAds(this) || AdConfig.shouldShowBanner(this))) {
            if (this.bannerAdView != null) {
                this.bannerAdView.destroy();
                this.bannerAdView = null;
            }
            RelativeLayout adContainer = findViewById(R.id.ad_container);
            this.bannerAdView = new AdView(this, bannerPlacementId, AdSize.BANNER_HEIGHT_50);
            this.bannerAdView.setAdListener(new EmptyAdListener(this));
            adContainer.removeAllViews();
            adContainer.addView(this.bannerAdView);
            bannerAdView.loadAd();
        }
        this.setupViews();
        // The first grid shows folder 1, matching the default assetFolderIndex.
        try {
            this.assetImageNames = this.getAssets()
                    .list("imgs1");
        } catch (IOException e) {
            e.printStackTrace();
        }
        this.imageNames = new ArrayList<>(Arrays.asList(this.assetImageNames));
        // Run again once imageNames holds the imgs1 list, so the adapter is built over it.
        this.setupViews();
    }

    @Override
    public void onDestroy() {
        if (this.bannerAdView != null) {
            this.bannerAdView.destroy();
            this.bannerAdView = null;
        }
        super.onDestroy();
    }

    /**
     * Result code 1492 carries the position under Seleted_position and the folder under
     * image_type, so the caller must read these exact keys.
     */
    public final void returnSelection(int selected_pos, int type_pos) {
        Intent intent = new Intent();
        intent.putExtra("Seleted_position", selected_pos);
        intent.putExtra("image_type", type_pos);
        this.setResult(1492, intent);
        this.finish();
    }
}
