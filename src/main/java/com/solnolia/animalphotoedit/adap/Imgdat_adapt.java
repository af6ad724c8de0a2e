/*
 * Shows images from a numbered assets folder chosen at construction, one per name in the list. The
 * folder is imgs followed by the constructor's number, so a value of 2 reads imgs2/name for each
 * row. Each bind opens, decodes and closes the asset through the shared stream field.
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

public class Imgdat_adapt extends RecyclerView.Adapter<Imgdat_adapt.ViewHolder> {
    public ArrayList<String> img_names;
    public Context context;
    /**
     * Folder number; the default 1 is always overwritten by the constructor.
     */
    public int position = 1;
    public InputStream stream;

    public Imgdat_adapt(Context context,ArrayList<String> data,int position) {

        this.img_names = data;
        this.context = context;
        this.position = position;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        try {
             // this.position is the folder number while the parameter position indexes the name
             // list; with folder 2 and row 0 named a.png the path is imgs2/a.png.
             stream = context.getAssets().open("imgs" + this.position + "/" + img_names.get(position));
        }catch (IOException ex) {
                ex.printStackTrace();
        }
        Drawable d = Drawable.createFromStream(stream, null);
        AppHelper.close(stream);
        // Reset so that a failed open on a later bind leaves a null stream rather than the already
        // closed one from this bind.
        stream = null;
        viewHolder.imageView.setImageDrawable(d);
    }

    @Override
    public int getItemCount() {
        return img_names.size();
    }

    public ViewHolder createHolder(ViewGroup parent){
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.boreimg_item,parent,false));
    }

    public class ViewHolder extends RecyclerView.ViewHolder{

        public ImageView imageView;

        public ViewHolder(View v){
            super(v);
            imageView = v.findViewById(R.id.imageView2);

        }
    }
}
