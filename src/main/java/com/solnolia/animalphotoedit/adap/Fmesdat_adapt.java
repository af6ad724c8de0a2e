/*
 * Shows images from the fmes assets folder, one per name in the list, with no click handling of
 * its own. Each bind opens the asset by name, decodes it into a Drawable, closes the stream and
 * puts the image in the row's ImageView.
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

public class Fmesdat_adapt extends RecyclerView.Adapter<Fmesdat_adapt.ViewHolder> {
    public ArrayList<String> items;
    public Context context;

    public Fmesdat_adapt(Context context,ArrayList<String> data) {
        this.items = data;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {

        // Declared outside the try so the stream can be closed after decoding; it stays null if
        // the open throws.
        InputStream is=null;
        try {
            String name = items.get(position);
            is = context.getAssets().open("fmes/" + name);
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        // Decoding happens on the main thread at every bind, so a row scrolled back into view
        // reads its asset again.
        Drawable d = Drawable.createFromStream(is, null);
        AppHelper.close(is);
        viewHolder.imageView.setImageDrawable(d);

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public ViewHolder createHolder(ViewGroup parent) {
        // Inflated with the parent's context and attachToRoot false, because RecyclerView adds the
        // view itself.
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
