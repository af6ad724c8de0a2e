/*
 * Photo editing screen that decodes the photo named by the incoming uri_Str extra, rotates it, and
 * stacks it inside canvasFrame with two overlay image views and a sticker layer. Tab clicks either
 * switch which panel and alpha bar is visible, or launch the sticker and text picker activities,
 * whose results come back through onActivityResult as new stickers on stickerView. Three
 * horizontal asset lists feed the two overlays and the frame stickers. Saving captures
 * canvasFrame's drawing cache. An interstitial is loaded in onCreate and shown after a save or a
 * picker launch, and the banner built here is destroyed in onDestroy.
 */
package com.solnolia.animalphotoedit.acts;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.crop.task.EmptyAdListener;
import app.photo.edit.listener.EditInterstitialListener;
import app.font.FontPaths;
import app.overlay.DrawableSticker;
import app.overlay.TextSticker;

import com.adhelper.core.config.AdConfig;
import com.app.edit.utils.AppUtils;
import com.solnolia.animalphotoedit.R;
import com.solnolia.animalphotoedit.adap.Fmesdat_adapt;
import com.solnolia.animalphotoedit.adap.Imgdatone_adapt;
import com.solnolia.animalphotoedit.adap.ListItemClickListener;
import com.solnolia.animalphotoedit.adap.Phfmedat_adapt;
import com.solnolia.animalphotoedit.utils.usticks.Ustickview;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;

import shared.base.common.core.helpers.AppHelper;

/**
 * The activity is its own listener for both alpha SeekBars and all five tab views, so
 * onProgressChanged and onClick tell the sources apart by view id.
 */
public class Editpho_act extends AppCompatActivity implements SeekBar.OnSeekBarChangeListener, View.OnClickListener {

    public ImageView backgroundTab;
    public ImageView textTab;
    public ImageView filterTab;
    public ImageView effectTab;
    public ImageView stickerTab;
    public TextSticker textSticker;
    public ImageView imgPreview;
    public ImageView fmesPreview;
    public FrameLayout canvasFrame;
    public SeekBar imgAlphaBar;
    public SeekBar fmesAlphaBar;
    public Ustickview stickerView;
    /**
     * Rebuilt from FontPaths.fontPaths on every text result; the picker's position indexes it.
     */
    public ArrayList<String> fontNames;
    /**
     * Rebuilt on every image result from the "imgs" plus image_type folder, so it only reflects
     * the most recent pick.
     */
    public ArrayList<String> imageNames;
    /**
     * The three name lists copy the asset listings below, and a list position is the adapter
     * position that the click handlers receive.
     */
    public ArrayList<String> imgNames;
    public ArrayList<String> phfmeNames;
    public ArrayList<String> fmesNames;
    public RecyclerView imgRecycler;
    public RecyclerView fmesRecycler;
    public RecyclerView phfmeRecycler;
    public String[] imgFiles;
    public String[] phfmeFiles;
    public String[] fmesFiles;
    public Imgdatone_adapt imgAdapter;
    public Phfmedat_adapt phfmeAdapter;
    public Fmesdat_adapt fmesAdapter;
    public ImageView photoView;
    public LinearLayout backgroundPanel;
    public LinearLayout filterPanel;
    public LinearLayout effectPanel;
    public InterstitialAd interstitialAd;
    /**
     * Label last logged together with an interstitial show, such as "save" or "text_in".
     */
    public String adLabel;
    public AdView bannerAd;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The interstitial is created only when ads are allowed; with an empty unit id it is never
        // loaded, so the isLoaded checks before each show skip it.
        if (AdConfig.shouldShowAds(this)) {
            if (interstitialAd != null) {
                interstitialAd = null;
            }
            interstitialAd = new InterstitialAd(this);
            String adUnitId = getString(R.string.flag_inters);
            if (adUnitId != null && !TextUtils.isEmpty(adUnitId)) {
                interstitialAd.setAdUnitId(adUnitId);
                interstitialAd.setAdListener(new EditInterstitialListener(this));
                interstitialAd.loadAd(new AdRequest.Builder().build());
            }
        }
        // The layout must be set before any findViewById below, including the banner container.
        setContentView(R.layout.activity_editphot);

        String bannerIds = getString(R.string.flag_banner);
        // A banner needs a non-empty id and either general ads or banners allowed; an existing one
        // is destroyed and the container cleared so bannerroot holds only the new AdView.
        if (!TextUtils.isEmpty(bannerIds) && (AdConfig.shouldShowAds(this) || AdConfig.shouldShowBanner(this))) {
            if (bannerAd != null) {
                bannerAd.destroy();
                bannerAd = null;
            }
            RelativeLayout container = findViewById(R.id.bannerroot);
            bannerAd = new AdView(this, bannerIds, AdSize.BANNER_HEIGHT_50);
            bannerAd.setAdListener(new EmptyAdListener(this));
            container.removeAllViews();
            container.addView(bannerAd);
            bannerAd.loadAd();
        }
        AppHelper.logEvent(this, "actshow", "show", "editphoto");

        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports 1001 to the caller, the same code onBackPressed uses.
                setResult(1001);
                finish();
            }
        });
        findViewById(R.id.save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cache gives a bitmap of the whole frame: photo, both overlays and stickers.
                // stickerView is locked only while that bitmap is passed to saveImage and unlocked
                // right after, and the ad is considered only once the save call has returned.
                canvasFrame.setDrawingCacheEnabled(true);
                stickerView.setLocked(true);
                AppHelper.saveImage(Editpho_act.this, canvasFrame.getDrawingCache());
                stickerView.setLocked(false);
                if (AdConfig.shouldShowAds(Editpho_act.this) && interstitialAd != null && interstitialAd.isLoaded()) {
                    adLabel = "save";
                    AppHelper.logEvent(Editpho_act.this, "ads_adx", "show", adLabel);
                    interstitialAd.show();
                }
            }
        });

        Display display = getWindowManager().getDefaultDisplay();
        int screenWidth = display.getWidth();
        int screenHeight = display.getHeight();

        // Both bars share this activity as listener; onProgressChanged picks the target view from
        // the bar's id.
        imgAlphaBar = findViewById(R.id.img_alpha_bar);
        fmesAlphaBar = findViewById(R.id.fmed_alpha_bar);
        fmesAlphaBar.setOnSeekBarChangeListener(this);
        imgAlphaBar.setOnSeekBarChangeListener(this);


        photoView = findViewById(R.id.phot_edit);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;

        // Without extras, or with a file that does not decode, photoView stays empty. The decoded
        // file is rotated by the degrees from getRotation. For example, 90 on a 4000x3000 source
        // gives a 3000x4000 bitmap; filtering is on for smoother scaling.
        Bundle phta = getIntent().getExtras();
        // Without extras, or when the file fails to decode, photoView stays empty. The rotation
        // from getRotation is applied with filtering, so 90 degrees on a 4000x3000 source gives a
        // 3000x4000 bitmap.
        if (phta != null) {
            Uri photoUri = Uri.parse(phta.getString("uri_Str"));
            String photPath = AppUtils.getPath(this, photoUri);
            int rotate = AppHelper.getRotation(new File(photPath));

            Bitmap source = BitmapFactory.decodeFile(photPath);
            if (source != null) {
                Matrix matrix = new Matrix();
                matrix.postRotate(rotate);
                Bitmap adjustedBitmap = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);

                photoView.setImageBitmap(adjustedBitmap);
            }
        }

        canvasFrame = findViewById(R.id.canvas_frame);
        stickerView = findViewById(R.id.sticker_view);
        // Starts unlocked so stickers can be handled; the save handler locks it only for the
        // capture.
        stickerView.setLocked(false);
        stickerView.setConstrained(true);
        stickerView.setOnStickerOperationListener(new Ustickview.OnStickerOperationListener() {});
        backgroundTab = findViewById(R.id.tab_bcg);
        textTab = findViewById(R.id.tab_text);
        filterTab = findViewById(R.id.tab_filter);
        effectTab = findViewById(R.id.tab_effect);
        stickerTab = findViewById(R.id.tab_sticker);

        fmesPreview = findViewById(R.id.fmes_imgview);
        imgPreview = findViewById(R.id.imgview);
        backgroundPanel = findViewById(R.id.bcg_panel);
        filterPanel = findViewById(R.id.filter_panel);
        effectPanel = findViewById(R.id.effect_panel);


        imgRecycler = findViewById(R.id.imglist);
        imgRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        fmesRecycler = findViewById(R.id.fmeslist);
        fmesRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        phfmeRecycler = findViewById(R.id.phfmelist);
        phfmeRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));


        backgroundTab.setOnClickListener(this);
        textTab.setOnClickListener(this);
        filterTab.setOnClickListener(this);
        effectTab.setOnClickListener(this);
        stickerTab.setOnClickListener(this);

        // This starting state matches the tab_bcg case in onClick: background panel shown, other
        // panels and both bars hidden.
        fmesAlphaBar.setVisibility(View.GONE);
        imgAlphaBar.setVisibility(View.GONE);
        effectPanel.setVisibility(View.GONE);
        filterPanel.setVisibility(View.GONE);
        backgroundPanel.setVisibility(View.VISIBLE);

        // Each folder name here must match the prefix its click handler uses when opening the
        // chosen file ("imgs0/", "phfme/", "fmes/").
        try {
            imgFiles = getAssets().list("imgs0");
            phfmeFiles = getAssets().list("phfme");
            fmesFiles = getAssets().list("fmes");
        }
        catch (IOException e) {
            e.printStackTrace();
        }

        imgNames = new ArrayList<>(Arrays.asList(imgFiles));
        phfmeNames = new ArrayList<>(Arrays.asList(phfmeFiles));
        fmesNames = new ArrayList<>(Arrays.asList(fmesFiles));


        imgAdapter = new Imgdatone_adapt(getApplicationContext(), imgNames);
        imgRecycler.setAdapter(imgAdapter);
        // A tap opens the chosen asset, decodes it to a Drawable, closes the stream and replaces
        // the previous image in imgPreview. Alpha is reset to 80 on the 0 to 255 scale of
        // ImageView.setAlpha(int) until the effect bar moves.
        imgRecycler.addOnItemTouchListener(new ListItemClickListener(this, imgRecycler, new ListItemClickListener.ItemClickCallback() {
            @Override
            public void onItemClick(View view, int position) {
                InputStream stream = null;
                try {
                    stream = getResources().getAssets().open("imgs0/" + imgNames.get(position));
                }
                catch (IOException e) {
                    e.printStackTrace();
                }
                Drawable selectedBcg = Drawable.createFromStream(stream, null);
                AppHelper.close(stream);
                imgPreview.setImageDrawable(selectedBcg);
                imgPreview.setAlpha(80);

            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        }));


        fmesAdapter = new Fmesdat_adapt(getApplicationContext(), fmesNames);
        fmesRecycler.setAdapter(fmesAdapter);
        // Replaces the image in fmesPreview; unlike the imgs0 list, the alpha is left as it was.
        fmesRecycler.addOnItemTouchListener(new ListItemClickListener(this, fmesRecycler, new ListItemClickListener.ItemClickCallback() {
            @Override
            public void onItemClick(View view, int position) {
                InputStream stream2 = null;
                try {
                    stream2 = getResources().getAssets().open("fmes/" + fmesNames.get(position));
                }
                catch (IOException e) {
                    e.printStackTrace();
                }
                Drawable selectedBcgs = Drawable.createFromStream(stream2, null);
                AppHelper.close(stream2);
                fmesPreview.setImageDrawable(selectedBcgs);
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        }));



        phfmeAdapter = new Phfmedat_adapt(getApplicationContext(), phfmeNames);
        phfmeRecycler.setAdapter(phfmeAdapter);
        // Each tap adds a new DrawableSticker, so tapping the same frame twice stacks two copies.
        phfmeRecycler.addOnItemTouchListener(new ListItemClickListener(this, phfmeRecycler, new ListItemClickListener.ItemClickCallback() {
            @Override
            public void onItemClick(View view, int position) {
                InputStream stream3 = null;
                try {
                    stream3 = getResources().getAssets().open("phfme/" + phfmeNames.get(position));
                }
                catch (IOException e) {
                    e.printStackTrace();
                }
                Drawable selectedFrame = Drawable.createFromStream(stream3, null);
                AppHelper.close(stream3);
                stickerView.addSticker(new DrawableSticker(selectedFrame));
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        }));
    }


    @Override
    public void onClick(View v) {
        // Of the two bars, only the effect tab shows one (imgAlphaBar); no branch here makes
        // fmesAlphaBar visible.
        switch (v.getId()) {
            case R.id.tab_bcg:
                effectPanel.setVisibility(View.GONE);
                filterPanel.setVisibility(View.GONE);
                backgroundPanel.setVisibility(View.VISIBLE);
                fmesAlphaBar.setVisibility(View.GONE);
                imgAlphaBar.setVisibility(View.GONE);
                break;
            case R.id.tab_effect:
                effectPanel.setVisibility(View.VISIBLE);
                filterPanel.setVisibility(View.GONE);
                backgroundPanel.setVisibility(View.GONE);
                fmesAlphaBar.setVisibility(View.GONE);
                imgAlphaBar.setVisibility(View.VISIBLE);
                break;
            case R.id.tab_filter:
                effectPanel.setVisibility(View.GONE);
                filterPanel.setVisibility(View.VISIBLE);
                backgroundPanel.setVisibility(View.GONE);
                fmesAlphaBar.setVisibility(View.GONE);
                imgAlphaBar.setVisibility(View.GONE);
                break;
            case R.id.tab_sticker:
                // Both pickers use request code 1, and onActivityResult sorts their replies by
                // result code. The interstitial is shown after startActivityForResult has
                // returned.
                startActivityForResult(new Intent(this, Stickerimg_act.class), 1);
                if (AdConfig.shouldShowAds(this) && interstitialAd != null && interstitialAd.isLoaded()) {
                    adLabel = "Sticker_in";
                    AppHelper.logEvent(this, "ads_adx", "show", adLabel);
                    interstitialAd.show();
                }
                break;
            case R.id.tab_text:
                startActivityForResult(new Intent(this, Textad_act.class), 1);
                if (AdConfig.shouldShowAds(this) && interstitialAd != null && interstitialAd.isLoaded()) {
                    adLabel = "text_in";
                    AppHelper.logEvent(this, "ads_adx", "show", adLabel);
                    interstitialAd.show();
                }
                break;
            default:

        }
    }

    // resultCode 10 returns text to add, 1492 an image to add as a sticker
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Text reply: the position picks a font from FontPaths.fontPaths, and a missing extra
        // gives 0, the first font; a missing color gives 0.
        if (resultCode == 10) {
            int position = data.getIntExtra("Seleted_position", 0);
            String mText = data.getStringExtra("text_value");
            int color = data.getIntExtra("color", 0);
            textSticker = new TextSticker(this);
            fontNames = new ArrayList<>(Arrays.asList(FontPaths.fontPaths));
            // resizeText comes after setText so the size is fitted to the new text; the typeface
            // is applied to the built sticker before it is added.
            textSticker
                    .setDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.sticker_blank))
                    .setText(mText)
                    .setTextColor(color)
                    .resizeText();
            Typeface typeface = Typeface.createFromAsset(getResources().getAssets(), fontNames.get(position));
            textSticker.setTypeface(typeface);
            stickerView.addSticker(textSticker);
        }
        else if (requestCode != 1492) {
            if (requestCode != 10 && resultCode != 1492) {
                super.onActivityResult(requestCode, resultCode, data);
            }
        }
        else if (resultCode != 1492) {
            // image_type chooses the folder "imgs" plus the type. For example, type 2 with
            // position 5 opens the sixth name listed in imgs2; missing extras give imgs0 and the
            // first name.
            int imageType = data.getIntExtra("image_type", 0);
            int imagePosition = data.getIntExtra("Seleted_position", 0);
            String[] assets = new String[0];
            try {
                assets = getAssets().list("imgs" + imageType);
            }
            catch (IOException e) {
                e.printStackTrace();
            }
            imageNames = new ArrayList<>(Arrays.asList(assets));
            InputStream stream = null;
            try {
                stream = getResources().getAssets().open("imgs" + imageType + "/" + imageNames.get(imagePosition));
            }
            catch (IOException e) {
                e.printStackTrace();
            }
            Drawable selectedFrame = Drawable.createFromStream(stream, null);
            AppHelper.close(stream);
            stickerView.addSticker(new DrawableSticker(selectedFrame));
        }

        // Runs apart from the chain above, so every 1492 reply ends here. The request-code-1492
        // branch excludes result code 1492, so one reply never adds two stickers.
        if (resultCode == 1492) {
            int imageType = data.getIntExtra("image_type", 0);
            int imagePosition = data.getIntExtra("Seleted_position", 0);
            String[] assetsx = new String[0];
            try {
                assetsx = getAssets().list("imgs" + imageType);
            }
            catch (IOException e) {
                e.printStackTrace();
            }
            imageNames = new ArrayList<>(Arrays.asList(assetsx));
            InputStream streaml = null;
            try {
                streaml = getResources().getAssets().open("imgs" + imageType + "/" + imageNames.get(imagePosition));
            }
            catch (IOException e) {
                e.printStackTrace();
            }
            Drawable blankFrame = Drawable.createFromStream(streaml, null);
            AppHelper.close(streaml);
            stickerView.addSticker(new DrawableSticker(blankFrame));
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // progress goes straight to ImageView.setAlpha(int) on a 0 to 255 scale, and the bar's
        // maximum comes from the layout. fromUser is ignored, so changes made in code apply too.
        switch (seekBar.getId()) {
            case R.id.fmed_alpha_bar:
                fmesPreview.setAlpha(progress);
                break;
            case R.id.img_alpha_bar:
                imgPreview.setAlpha(progress);
                break;
            default:
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Resume and pause are forwarded in pairs for MobclickAgent session tracking.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onDestroy() {
        // The banner is destroyed before super.onDestroy and the field cleared.
        if (bannerAd != null) {
            bannerAd.destroy();
            bannerAd = null;
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Same 1001 result as the back button.
        setResult(1001);
        super.onBackPressed();
    }

}
