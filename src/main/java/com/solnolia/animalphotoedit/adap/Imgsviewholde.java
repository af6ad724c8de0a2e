/*
 * Holds a gallery row's image view and forwards taps on the whole row to an ItemListener, with the
 * holder's current position and a flag that tells a long press from a tap.
 */
package com.solnolia.animalphotoedit.adap;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.common.base.listeners.ItemListener;

import com.solnolia.animalphotoedit.R;

public class
Imgsviewholde extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {

    public ImageView imageView;
    public ItemListener clickListener;

    public Imgsviewholde(View v) {
        super(v);
        imageView = v.findViewById(R.id.galleryimg);
        ImageView extraView = v.findViewById(2131296503);
        // Only the click listener is attached to the row view here.
        v.setOnClickListener(this);

    }

    public void setClickListener(ItemListener itemClickListener) {
        this.clickListener = itemClickListener;
    }

    @Override
    public void onClick(View view) {
        // setClickListener must have been called before the first tap; the position is read at tap
        // time, not at bind time.
        clickListener.onItemSelected(view,getPosition(), false);
    }

    @Override
    public boolean onLongClick(View view) {
        clickListener.onItemSelected(view,getPosition(), true);
        // Returning true consumes the long press.
        return true;
    }
}
