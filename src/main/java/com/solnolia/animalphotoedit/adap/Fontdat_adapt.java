/*
 * Shows one row per font asset path, drawing each row's label in that font so the list previews
 * the typefaces. The row text comes from the font_row layout; only the typeface changes per row.
 */
package com.solnolia.animalphotoedit.adap;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solnolia.animalphotoedit.R;

import java.util.ArrayList;

public class Fontdat_adapt extends RecyclerView.Adapter<Fontdat_adapt.ViewHolder> {
    public ArrayList<String> font_names;
    public Context context;
    public Fontdat_adapt(Context context,ArrayList<String> data) {
        this.font_names = data;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        // A Typeface is created from the asset on every bind, so it is built again each time a row
        // is recycled for another font.
        viewHolder.label.setTypeface(Typeface.createFromAsset(context.getAssets(),font_names.get(position)));

    }

    @Override
    public int getItemCount() {
        // Row count follows the list given to the constructor; the list is read in place, not
        // copied.
        return font_names.size();
    }

    public ViewHolder createHolder(ViewGroup parent) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.font_row, parent, false));
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView label;

        public ViewHolder(View v) {
            super(v);

            label = v.findViewById(R.id.label);
        }
    }
}
