/*
 * Reads the file name at the tapped index of activity.stringList, opens that asset from the
 * card_bg folder, decodes it into a Drawable and puts it on ivBackground. The order of stringList
 * must therefore match the list's positions.
 */
package com.app.edit.listeners;

import android.graphics.drawable.Drawable;

import app.common.base.listeners.ClickCallback;

import com.solnolia.animalphotoedit.acts.Cardedit_act;

import java.io.IOException;
import java.io.InputStream;

/**
 * A tap in the card_bg list shows card_bg/<name at that position> as the card's background.
 */
public class CardBgCallback implements ClickCallback {
    public final Cardedit_act activity;

    public CardBgCallback(Cardedit_act activity) {
        this.activity = activity;
    }

    @Override
    public void onImageClick(int position) {
        try {
            InputStream stream = activity.getAssets().open("card_bg/" + activity.stringList.get(position));
            Drawable drawable = Drawable.createFromStream(stream, null);
            stream.close();
            activity.ivBackground.setImageDrawable(drawable);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
