/*
 * Home screen that routes a chosen photo into editing. The editor button opens a system image
 * chooser, the result goes to a square crop activity, and the cropped file is passed to the photo
 * editor. The card button sends the chosen image straight to the card editor. onActivityResult
 * links these steps by request code. pickImage first secures read permission and keeps the wanted
 * request code in pendingRequestCode until onRequestPermissionsResult resumes the pick. A native
 * ad is requested on create and again after several returning or cancelled flows, and an
 * interstitial loaded in onCreate may show after the card editor opens.
 */
package com.solnolia.animalphotoedit.acts;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.adhelper.core.config.AdConfig;
import com.adhelper.core.listener.HomeInterstitialListener;

import com.solnolia.animalphotoedit.R;
import com.solnolia.animalphotoedit.pickerparent.picksbdcrop.Sbdcropimg_act;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import shared.base.common.core.helpers.AppHelper;

public class Phothomes_act extends AppCompatActivity implements View.OnClickListener {

    public ImageView pickButton, galleryButton;
    /**
     * Request code that pickImage wanted when it had to ask for read permission first.
     * onRequestPermissionsResult reads it to choose which pick to resume, and any value other than
     * chooserRequestCode resumes the card pick.
     */
    public int pendingRequestCode;
    /**
     * These codes must stay distinct from each other and from 6709, 1000 and 1003, because
     * onActivityResult branches on the request code alone.
     */
    public int pickRequestCode = 125;
    public int chooserRequestCode = 124;
    public int cardRequestCode = 126;
    /**
     * Time of the most recent back press in milliseconds. It starts at zero, so the first press
     * never exits.
     */
    public long lastBackPressTime;

    /**
     * onResume picks one of these two drawables at random for decorImage, and its index math
     * yields only 0 or 1.
     */
    public int[] imageResIds = {R.drawable.phoh1, R.drawable.phoh2};
    public ImageView decorImage;

    public InterstitialAd interstitialAd;
    public NativeAd nativeAd;
    public NativeAdLayout nativeAdLayout;
    public AdOptionsView adOptionsView;
    public View nativeAdView;
    public RelativeLayout adContainer;
    public MediaView adIconView;
    public TextView adTitleView;
    public MediaView adMediaView;
    public TextView adSocialContextView;
    public Button adCallToActionButton;
    public TextView adBodyView;
    public TextView adSponsoredView;
    @Nullable
    public LinearLayout adChoicesContainer;

    /**
     * Asks for one permission. When the system reports the user has already refused it, a dialog
     * shows the rationale first and the request goes out only if OK is tapped; Cancel just closes
     * the dialog.
     */
    public void requestPermissionWithRationale(final String permission, final String rationale, final int requestCode) {
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
            showDialog(getString(R.string.permission_title_rationale), rationale, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    ActivityCompat.requestPermissions(Phothomes_act.this, new String[]{permission}, requestCode);
                }
            }, getString(R.string.label_ok), getString(R.string.label_cancel));
        } else {
            ActivityCompat.requestPermissions(this, new String[]{permission}, requestCode);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Card pick: whenever data came back, whatever the result code, the image URI goes to
        // Cardedit_act under "head". The interstitial shows only if ads are enabled and it has
        // finished loading.
        if (requestCode == cardRequestCode && data != null) {
            Intent intent = new Intent(this, Cardedit_act.class);
            intent.putExtra("head", data.getData());
            startActivity(intent);
            if (AdConfig.shouldShowAds(this)
                    && interstitialAd != null && interstitialAd.isLoaded()) {
                interstitialAd.show();
            }
        }
        if (requestCode == chooserRequestCode) {
            // On RESULT_OK the chosen image goes on to be cropped. Any other result, cancel
            // included, only refreshes the native ad.
            if (resultCode == RESULT_OK) {
                cropImage(data.getData());
            } else {
                loadNativeAd(this);
            }
        }
        // A pick result is cropped just like a chooser result. The else-if below runs only for
        // other request codes or a pick that was not RESULT_OK.
        if (requestCode == pickRequestCode && resultCode == RESULT_OK) {
            cropImage(data.getData());
        } else if (requestCode == 6709) {
            if (resultCode == 1005) {
                loadNativeAd(this);
            } else if (resultCode == RESULT_OK) {
                String fileUriStr = data.getParcelableExtra("output").toString();
                Intent intent2 = new Intent(this, Editpho_act.class);
                intent2.putExtra("uri_Str", fileUriStr);
                startActivityForResult(intent2, 1000);
            }
        }
        // Any returning activity with result code 1001, whatever its request code, also reloads
        // the native ad.
        if (resultCode == 1001) {
            loadNativeAd(this);
        }
    }

    @Override
    public void onBackPressed() {
        // Double press to exit. After a press at t=10000, a press at 11500 passes 12000 > 11500
        // and exits, while one at 12500 only shows the toast. The stamp is updated after every
        // press, so each toast press opens a new two-second window.
        if (lastBackPressTime + 2000 > System.currentTimeMillis()) {
            super.onBackPressed();
        } else {
            Toast.makeText(getApplicationContext(), "Press once again to exit", Toast.LENGTH_LONG).show();
        }
        lastBackPressTime = System.currentTimeMillis();
    }

    @Override
    public void onClick(View view) {
        // Only two ids are handled: uigal opens Galleryphot_act under request code 1003, and
        // uieditor starts the chooser flow. Any other view is ignored.
        int id = view.getId();
        if (id != R.id.uigal) {
            if (id == R.id.uieditor) {
                this.pickImage(this.chooserRequestCode);
                return;
            }

            return;
        }

        startActivityForResult(new Intent(this, Galleryphot_act.class), 1003);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Any earlier interstitial is dropped before a new one is built and loaded, so each
        // onCreate with a unit id starts a fresh load.
        if (AdConfig.shouldShowAds(this)) {
            if (interstitialAd != null) {
                interstitialAd = null;
            }
            interstitialAd = new InterstitialAd(this);
            // With an empty unit id the ad object is built but never loaded, so isLoaded stays
            // false and onActivityResult never shows it.
            String adId = getString(R.string.admob_interstitial);
            if (adId != null && !TextUtils.isEmpty(adId)) {
                interstitialAd.setAdUnitId(adId);
                interstitialAd.setAdListener(new HomeInterstitialListener(this));
                AdRequest adRequest = new AdRequest.Builder().build();
                interstitialAd.loadAd(adRequest);
            }
        }

        // The status bar is hidden before the layout is set.
        this.getWindow()
                .setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.setContentView(R.layout.phothome_act);
        // First native ad request. populateNativeAdViews fills ad_container once the ad loads,
        // which needs the layout set just above.
        loadNativeAd(this);
        AppHelper.logEvent(this, "actshow", "show", "photohome");

        decorImage = findViewById(R.id.decor_image);

        this.findViewById(R.id.toturial)
                .setOnClickListener(view -> {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("https://guide.example/tutorial"));
                    startActivity(intent);
                });


        this.pickButton = findViewById(R.id.uieditor);
        this.galleryButton = findViewById(R.id.uigal);
        this.pickButton.setOnClickListener(this);
        this.galleryButton.setOnClickListener(this);
        // If either storage permission is missing, a request goes out, but only for
        // WRITE_EXTERNAL_STORAGE under code 110. That code has no branch in
        // onRequestPermissionsResult and passes to the superclass.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 110);
        }
        // The card button runs the same pick flow as the editor button but with cardRequestCode,
        // so the result lands in the Cardedit_act branch instead of cropping.
        this.findViewById(R.id.uicard).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Phothomes_act.this.pickImage(Phothomes_act.this.cardRequestCode);
            }

        });
    }

    @Override
    public void onDestroy() {
        // The media view and native ad are released here because loadNativeAd only releases the
        // previous ad when it starts a new one.
        if (adMediaView != null) {
            adMediaView.destroy();
        }
        if (nativeAd != null) {
            nativeAd.unregisterView();
            nativeAd.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with the MobclickAgent.onResume call in onResume for session analytics.
        MobclickAgent.onPause(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // 101 is the code pickImage uses. On a grant, the deferred pick restarts from
        // pendingRequestCode; on a denial or an empty result nothing happens. The return keeps
        // this code from the superclass.
        if (requestCode == 101) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (pendingRequestCode == chooserRequestCode) {
                    pickImage(this.chooserRequestCode);
                } else {
                    pickImage(cardRequestCode);
                }
            }
            return;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onResume() {
        super.onResume();


        Random random = new Random();
        // nextInt(10) gives 0..9, adding one gives 1..10, and modulo two gives 0 or 1. For
        // example, 4 becomes 5 and then 1, which shows phoh2. The image is chosen again on every
        // resume.
        int index = (random.nextInt(10) + 1) % 2;
        decorImage.setImageResource(imageResIds[index]);
        MobclickAgent.onResume(this);
    }

    public final void pickImage(int requestCode) {
        // Without read permission the pick is deferred: the wanted code is saved, and
        // onRequestPermissionsResult calls back here with it after a grant.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            this.pendingRequestCode = requestCode;
            requestPermissionWithRationale(Manifest.permission.READ_EXTERNAL_STORAGE, this.getString(R.string.warning_read_permission), 101);
            return;
        }

        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        // The chooser result comes back under the given code, so the caller decides which
        // onActivityResult branch handles it.
        startActivityForResult(Intent.createChooser(intent, "Select Picture"), requestCode);
    }

    public final void cropImage(Uri imageUri) {
        // Every crop writes to the same file in the cache directory and replaces the previous
        // output. The crop activity gets this URI under "output" along with 1:1 aspect extras, and
        // onActivityResult reads the same key back under request code 6709.
        Uri outputUri = Uri.fromFile(new File(this.getCacheDir(), "cropped"));
        Intent intent = new Intent();
        intent.setData(imageUri);
        intent.putExtra("output", outputUri);
        intent.putExtra("aspect_x", 1);
        intent.putExtra("aspect_y", 1);
        intent.setClass(this, Sbdcropimg_act.class);
        startActivityForResult(intent, 6709);
    }

    public void showDialog(String title, String message, DialogInterface.OnClickListener clickListener, String positiveText, String negativeText) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton(positiveText, clickListener);
        // A null listener on the negative button just dismisses the dialog.
        builder.setNegativeButton(negativeText, null);
        builder.show();
    }

    /**
     * Each call releases nativeAd and replaces it with a new request. An empty placement id means
     * no ad, and any exception is swallowed, which leaves the existing ad views as they are.
     */
    public void loadNativeAd(Context context) {
        try {
            String placementId = getString(R.string.facebook_native_in_main);
            if (TextUtils.isEmpty(placementId))
                return;

            // The previous ad is unregistered and destroyed before the field is replaced, so only
            // the newest request stays live.
            if (nativeAd != null) {
                nativeAd.unregisterView();
                nativeAd.destroy();
            }
            nativeAd = new NativeAd(context, placementId);
            nativeAd.setAdListener(new NativeAdListener() {
                @Override
                public void onMediaDownloaded(Ad ad) {

                }

                @Override
                public void onError(Ad ad, AdError adError) {

                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // A late callback from an ad that has since been replaced is ignored, so only
                    // the current nativeAd fills the views.
                    if (nativeAd == null || nativeAd != ad) {
                        return;
                    }
                    populateNativeAdViews();
                }

                @Override
                public void onAdClicked(Ad ad) {
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                }
            });
            // Request an ad
            nativeAd.loadAd();
        } catch (Exception ignored) {
        }
    }

    /**
     * Called from onAdLoaded. Each call inflates a fresh ad view, makes it the only child of
     * ad_container, then binds nativeAd's texts and views to it.
     */
    public void populateNativeAdViews() {
        LayoutInflater inflater = LayoutInflater.from(this);
        adContainer = findViewById(R.id.ad_container);
        nativeAdView = inflater.inflate(R.layout.item_native_ad, adContainer, false);
        adContainer.removeAllViews();
        adContainer.addView(nativeAdView);

        nativeAdLayout = nativeAdView.findViewById(R.id.native_ad_container);
        adChoicesContainer = nativeAdView.findViewById(R.id.ad_choices_container);
        adSocialContextView = nativeAdView.findViewById(R.id.native_ad_social_context);
        adIconView = nativeAdView.findViewById(R.id.native_icon_view);
        adTitleView = nativeAdView.findViewById(R.id.native_ad_title);
        adMediaView = nativeAdView.findViewById(R.id.native_ad_media);
        adBodyView = nativeAdView.findViewById(R.id.native_ad_body);
        adSponsoredView = nativeAdView.findViewById(R.id.native_ad_sponsored_label);
        adCallToActionButton = nativeAdView.findViewById(R.id.native_ad_call_to_action);

        // If the inflated layout has no native_ad_container, the empty ad view stays in the
        // container and nothing is bound.
        if (nativeAdLayout == null) {
            return;
        }

        // Unregister last ad
        nativeAd.unregisterView();

        // The choices view is added only when the layout has its container, which the field's
        // Nullable marks as optional.
        if (adChoicesContainer != null) {
            adOptionsView = new AdOptionsView(this, nativeAd, nativeAdLayout);
            adChoicesContainer.removeAllViews();
            adChoicesContainer.addView(adOptionsView, 0);
        }

        adSocialContextView.setText(nativeAd.getAdSocialContext());
        adTitleView.setText(nativeAd.getAdvertiserName());
        adBodyView.setText(nativeAd.getAdBodyText());
        adCallToActionButton.setText(nativeAd.getAdCallToAction());
        adSponsoredView.setText(nativeAd.getSponsoredTranslation());
        // INVISIBLE rather than GONE keeps the button's space in the layout when the ad has no
        // call to action.
        adCallToActionButton.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);

        NativeAdBase.Image adIcon = nativeAd.getAdIcon();

        // Only the icon, media and call-to-action views take clicks. The title, body and social
        // context are tagged for the SDK but are not clickable.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(adIconView);
        clickableViews.add(adMediaView);
        clickableViews.add(adCallToActionButton);

        NativeAdBase.NativeComponentTag.tagView(adIconView, NativeAdBase.NativeComponentTag.AD_ICON);
        NativeAdBase.NativeComponentTag.tagView(adTitleView, NativeAdBase.NativeComponentTag.AD_TITLE);
        NativeAdBase.NativeComponentTag.tagView(adBodyView, NativeAdBase.NativeComponentTag.AD_BODY);
        NativeAdBase.NativeComponentTag.tagView(adSocialContextView, NativeAdBase.NativeComponentTag.AD_SOCIAL_CONTEXT);
        NativeAdBase.NativeComponentTag.tagView(adCallToActionButton, NativeAdBase.NativeComponentTag.AD_CALL_TO_ACTION);

        // Registration comes last, after the unregister above and after every text and tag is set.
        nativeAd.registerViewForInteraction(adContainer, adMediaView, adIconView, clickableViews);
    }
}
