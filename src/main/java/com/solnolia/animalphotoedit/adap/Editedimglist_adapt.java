/*
 * Lists saved images from file paths and opens a detail screen for the one tapped. imagePaths and
 * imageNames are parallel arrays passed whole to that screen along with the tapped index, which
 * the holder supplies at click time. The host activity must be a Galleryphot_act, since each tap
 * casts it to show an interstitial after starting the detail screen.
 */
package com.solnolia.animalphotoedit.adap;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.common.base.listeners.ItemListener;
import com.bumptech.glide.Glide;
import com.solnolia.animalphotoedit.R;
import com.solnolia.animalphotoedit.acts.Galleryphot_act;
import com.solnolia.animalphotoedit.acts.Phodetailedit_act;

import java.io.File;

public class Editedimglist_adapt extends RecyclerView.Adapter<Imgsviewholde> {

    public AppCompatActivity activity;
    public String[] imageNames;
    public String[] imagePaths;


    public Editedimglist_adapt(AppCompatActivity activity, String[] paths, String[] names) {
        this.imagePaths = paths;
        this.imageNames = names;
        this.activity = activity;


    }

    @Override
    public Imgsviewholde onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent);
    }


    @Override
    public void onBindViewHolder(Imgsviewholde holder, int position) {

        File file = new File(imagePaths[position]);

        // Glide decodes the file off the main thread and sets it into the row's view when ready.
        Glide.with(activity).asDrawable().load(file).into(holder.imageView);



        // A new listener is set on each bind, replacing the one from the holder's previous row.
        holder.setClickListener(new ItemListener() {
            @Override
            public void onItemSelected(View view, int pos, boolean longClick) {
                Intent intent = new Intent(activity, Phodetailedit_act.class);
                intent.putExtra("names", imageNames);
                intent.putExtra("ImagePosition", pos);
                intent.putExtra("list_as_string", imagePaths);
                // CLEAR_TOP brings an existing detail screen in the task forward and finishes
                // activities above it, instead of stacking another copy.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                activity.startActivity(intent);
                ((Galleryphot_act)activity).showInterstitial();
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null paths array yields an empty list instead of a NullPointerException.
        return imagePaths == null ? 0 : imagePaths.length;

    }

    public Imgsviewholde createHolder(ViewGroup parent) {
        View v = LayoutInflater.from(activity)
                .inflate(R.layout.galleryitempics, parent, false);
        return new Imgsviewholde(v);
    }
}
