/*
 * Shows one image file from a list of paths as a page, with buttons to go back, delete the file or
 * set it as the wallpaper. newInstance packs the paths and page index into arguments, onCreate
 * reads them back, and onCreateView loads the file at that index with Glide and wires the buttons.
 * The fragment expects Phodetailedit_act as its host: delete refreshes that activity's static
 * pager, and the wallpaper button calls its showInterstitial.
 */
package com.solnolia.animalphotoedit.acts;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.solnolia.animalphotoedit.R;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

import shared.base.common.core.helpers.AppHelper;

public class Screen_frag extends Fragment {

    public ImageView imageView;
    public int pageIndex;
    public View rootView;
    public String[] dataPaths;

    /**
     * Build the fragment through here, because onCreate reads ARG_PAGE and ARG_data from these
     * arguments; page indexes into srcs.
     */
    public static Screen_frag newInstance(String[] srcs, String[] names, int page) {
        Bundle args = new Bundle();
        args.putStringArray("ARG_data", srcs);
        args.putStringArray("ARG_names", names);
        args.putInt("ARG_PAGE", page);
        Screen_frag fragment = new Screen_frag();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * OK deletes the file for this page, asks the pager's adapter to refresh and starts
     * Galleryphot_act. The dialog is not cancelable, so it closes only through its buttons.
     */
    public void showDeleteDialog() {
        AlertDialog.Builder builder = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            builder = new AlertDialog.Builder(getActivity());
            builder.setTitle("Delete");
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            builder.setMessage("Would you like to delete?").setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                    new File(Screen_frag.this.dataPaths[pageIndex]).delete();
                    Phodetailedit_act.pager.getAdapter().notifyDataSetChanged();
                    getActivity().startActivity(new Intent(Screen_frag.this.getActivity(), Galleryphot_act.class));
                }
            })
                    .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                        }
                    });
        }
        builder.show();
    }

    /**
     * Reads the file for this page into a bitmap, copies it and hands it to WallpaperManager. A
     * missing file returns early; any other failure is logged and the host stays open.
     */
    public void setWallpaper() {
        FileInputStream fileInputStream = null;
        try {
            fileInputStream = new FileInputStream(new File(this.dataPaths[this.pageIndex]));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return;
        }
        try {
            Bitmap bmp = Bitmap.createBitmap(BitmapFactory.decodeStream(new BufferedInputStream(fileInputStream)) );
            WallpaperManager.getInstance(Screen_frag.this.getContext()).setBitmap(bmp);
            // On success the host activity is closed.
            Toast.makeText(getActivity(), "sucessed", Toast.LENGTH_SHORT).show();
            getActivity().finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached after both a successful and a failed decode, so the stream is passed to
        // AppHelper.close either way.
        AppHelper.close(fileInputStream);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The page index and path array come from the arguments set in newInstance.
        this.pageIndex = getArguments()
                .getInt("ARG_PAGE");
        this.dataPaths = getArguments()
                .getStringArray("ARG_data");

        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.frag_screen, container, false);
        this.rootView.findViewById(R.id.image_folder_layout)
                .startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.imgs_anim_left_to_right));
        this.imageView = this.rootView.findViewById(R.id.img_screen);
        // Glide decodes the file off the main thread, and the target sets the bitmap on the image
        // view when it is ready.
        File file = new File(this.dataPaths[this.pageIndex]);
        Glide.with(getActivity())
                .asBitmap()
                .load(file)
                .into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                Screen_frag.this.imageView.setImageBitmap(resource);
            }
        });
        this.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        this.rootView.findViewById(R.id.layout_back)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Screen_frag.this.getActivity()
                                .finish();
                    }
                });
        this.rootView.findViewById(R.id.image_option)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Screen_frag.this.showDeleteDialog();
                    }
                });
        this.rootView.findViewById(R.id.txt_wallpaper)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The interstitial is requested right after, whether the wallpaper was set
                        // or permission is still pending. The cast requires the host activity to
                        // be Phodetailedit_act.
                        Screen_frag.this.checkPermissionAndSetWallpaper();
                        ((Phodetailedit_act) Screen_frag.this.getActivity()).showInterstitial();
                    }
                });
        return this.rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * From API 23 the write permission is checked at runtime. If it is missing, the request goes
     * out under code 123 and this call sets no wallpaper; below 23 the call goes straight to
     * setWallpaper.
     */
    public void checkPermissionAndSetWallpaper() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (getActivity().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 123);
                return;
            }
            setWallpaper();
            return;
        }
        setWallpaper();
    }
}
