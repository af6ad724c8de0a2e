/*
 * Shows images from the imgs0 assets folder, one per name in the list, in the same row layout as
 * the other image adapters. Each bind opens the asset at imgs0/name, decodes it to a Drawable,
 * closes the stream and sets the image; the result matches Imgdat_adapt built with folder number
 * 0.
 */
package com.solnolia.animalphotoedit.adap;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.solnolia.animalphotoedit.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import shared.base.common.core.helpers.AppHelper;

public class Imgdatone_adapt extends RecyclerView.Adapter<Imgdatone_adapt.ViewHolder> {
    public ArrayList<String> img_names;
    public Context context;

    public Imgdatone_adapt(Context context,ArrayList<String> data) {
        this.img_names = data;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        // Local to each bind, so no stream state carries over between rows; it stays null if the
        // open throws.
        InputStream is=null;
        try {
            String name = img_names.get(position);
            is = context.getAssets().open("imgs0/" + name);
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        Drawable d = Drawable.createFromStream(is, null);
        AppHelper.close(is);
        // Setting the image on every bind replaces whatever the recycled view showed for its
        // previous row.
        viewHolder.imageView.setImageDrawable(d);
    }

    @Override
    public int getItemCount() {
        // Row count is the size of the name list passed in.
        return img_names.size();
    }

    public ViewHolder createHolder(ViewGroup parent) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.boreimg_item, parent, false));
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public ImageView imageView;

        public ViewHolder(View v) {
            super(v);
            imageView = v.findViewById(R.id.imageView2);
        }
    }
}
