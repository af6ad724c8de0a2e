/*
 * Shows a card editor screen in which an image, passed as the "head" intent extra, is drawn in a
 * circle over a background taken from the "card_bg" assets folder. A horizontal list of every file
 * name in that folder is bound to an adapter together with a callback built on this activity. One
 * button saves the composed frame as an image and another closes the screen. A banner ad is
 * created only under the conditions checked in onCreate, and onDestroy releases it.
 */
package com.solnolia.animalphotoedit.acts;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.crop.task.EmptyAdListener;
import app.crop.task.ImageUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.solnolia.animalphotoedit.adap.Cardbg_adp;
import com.app.edit.listeners.CardBgCallback;
import com.app.edit.utils.AppUtils;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import shared.base.common.core.helpers.AppHelper;

public class Cardedit_act extends AppCompatActivity {
  public AdView adView;
  public String[] list;
  public FrameLayout frameLayout;
  public ImageView ivBackground;
  public ImageView iv_head;
  public RecyclerView recyclerView;
  public List<String> stringList = new ArrayList<>();
  public Uri uri;

  @Override
  public void onCreate(@Nullable Bundle bundle) {
    super.onCreate(bundle);
    // The URI is read before the layout is set and is only resolved into a file path further down.
    uri = this.getIntent().getParcelableExtra("head");

    setContentView(2131492903);
    String value = this.getString(2131624002);
    // The banner is loaded only when the placement string is non-empty and either a Wi-Fi or a
    // mobile connection is reported.
    if (!TextUtils.isEmpty(value) && (AppUtils.isWifiConnected(this) || AppUtils.isMobileConnected(this))) {
      // Any earlier banner is destroyed first, so the activity holds at most one AdView.
      if (this.adView != null) {
        this.adView.destroy();
        this.adView = null;
      }

      RelativeLayout liner = this.findViewById(2131296406);
      this.adView = new AdView(this, value, AdSize.BANNER_HEIGHT_50);
      this.adView.setAdListener(new EmptyAdListener(this));
      // The container is cleared so that the new banner is its only child.
      liner.removeAllViews();
      liner.addView(this.adView);
      this.adView.loadAd();
    }

    this.ivBackground = this.findViewById(2131296348);
    iv_head = this.findViewById(2131296419);
    this.recyclerView = this.findViewById(2131296349);
    this.frameLayout = this.findViewById(2131296502);
    this.findViewById(2131296326).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        Cardedit_act.this.finish();
      }
    });
    this.findViewById(2131296521).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // With the drawing cache enabled, getDrawingCache returns a bitmap of the frame's composed
        // children, which is what gets saved.
        frameLayout.setDrawingCacheEnabled(true);
        AppHelper.saveImage(Cardedit_act.this, frameLayout.getDrawingCache());
      }
    });
    try {
      this.list = this.getAssets().list("card_bg");
    } catch (IOException ioException) {
      ioException.printStackTrace();
    }

    // The names are relative to "card_bg", which is why the folder prefix is added when the first
    // file is opened.
    if (this.list.length > 0) {
      this.stringList = new ArrayList<>(Arrays.asList(this.list));
    }

    InputStream stream;
    try {
      stream = this.getResources().getAssets().open("card_bg/" + this.stringList.get(0));
    } catch (IOException ioException) {
      ioException.printStackTrace();
      stream = null;
    }

    Drawable drawable = Drawable.createFromStream(stream, null);
    // The stream can be closed right after decoding because the drawable already holds the decoded
    // image.
    AppHelper.close(stream);
    this.ivBackground.setImageDrawable(drawable);
    value = AppUtils.getPath(this, uri);
    // The image is decoded downsampled with a 200 by 200 target, and an alpha of 120 out of 255
    // makes it about 47% opaque.
    iv_head.setImageBitmap(ImageUtils.decodeSampledBitmap(value, 200, 200));
    iv_head.setAlpha(120);
    Glide.with(this)
        .load(ImageUtils.decodeSampledBitmap(value, 200, 200))
        .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE))
        // Glide builds the shared circle-crop options once and caches them.
        .apply(RequestOptions.circleCropTransform())
        .into(iv_head);
    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
    // The adapter receives the same list of asset names that supplied the initial background.
    Cardbg_adp adapter = new Cardbg_adp(this, this.stringList, new CardBgCallback(this));
    this.recyclerView.setLayoutManager(linearLayoutManager);
    this.recyclerView.setAdapter(adapter);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // The null check is needed because the banner exists only when the ad conditions in onCreate
    // were met.
    if (this.adView != null) {
      this.adView.destroy();
      this.adView = null;
    }

  }
}
