/*
 * Shows images from the phfme assets folder, one per name in the list, without any click handling.
 * Each bind opens phfme/name, decodes it into a Drawable, closes the stream and sets the image on
 * the row's ImageView from the shared boreimg_item layout.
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

public class Phfmedat_adapt extends RecyclerView.Adapter<Phfmedat_adapt.ViewHolder> {

    public ArrayList<String> items;
    public Context context;

    public Phfmedat_adapt(Context context, ArrayList<String> data) {
        this.items = data;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        // Kept outside the try so it can be closed after decoding; an IOException on open is
        // printed and leaves it null.
        InputStream is=null;
        try {
            String name = items.get(position);
            is = context.getAssets().open("phfme/" + name);
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        Drawable d = Drawable.createFromStream(is, null);
        AppHelper.close(is);
        // Set on every bind, so a recycled row never keeps the previous row's image.
        viewHolder.imageView.setImageDrawable(d);
    }

    @Override
    public int getItemCount() {
        // Row count is the size of the list given to the constructor; the list is read in place.
        return items.size();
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
