/*
 * Shows background images read from the card_bg assets folder and reports which one is tapped.
 * Each bind opens the named asset, decodes it into a Drawable, closes the stream and wires a click
 * that passes the row position to the ClickCallback given at construction.
 */
package com.solnolia.animalphotoedit.adap;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.common.base.listeners.ClickCallback;

import com.solnolia.animalphotoedit.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import shared.base.common.core.helpers.AppHelper;

public class Cardbg_adp extends RecyclerView.Adapter<Cardbg_adp.Viewhold> {

    public Context context;
    /**
     * The constructor replaces this with the caller's list, whose size sets the item count.
     */
    public List<String> imageNames= new ArrayList<>();
    public ClickCallback clickListener;

    public Cardbg_adp(Context context, List<String> imgs, ClickCallback clickCallback){
        this.context = context;
        this.imageNames = imgs;
        this.clickListener = clickCallback;

    }



    @NonNull
    @Override
    public Viewhold onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        return new Viewhold(LayoutInflater.from(context).inflate(R.layout.cardimg_item,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull Viewhold holder, final int position) {
        // An IOException on open is only printed; binding still goes on to decode, close and set
        // the image.
        InputStream is = null;
        try {
            String name = imageNames.get(position);
            is = context.getResources().getAssets().open("card_bg/" +name);
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        Drawable d = Drawable.createFromStream(is, null);
        AppHelper.close(is);
        holder.imageView.setImageDrawable(d);
        // The callback receives the position captured at bind time, for example 3 for the fourth
        // name in the list.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickListener.onImageClick(position);
            }
        });


    }

    @Override
    public int getItemCount() {
        return imageNames.size();
    }
    public class Viewhold extends RecyclerView.ViewHolder{

        public ImageView imageView;

        public Viewhold(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.imgCard);
        }
    }
}
