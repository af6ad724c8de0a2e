/*
 * Lets the user type text, pick a font from a list and a color from a slider, then returns those
 * choices to the caller. The font list and the tap handler share one list of asset paths, so a
 * tapped row's index both sets the typeface of the input box and is the index sent back. The save
 * button puts the text, the font index and the color into a result intent; the close view ends the
 * screen without setting a result.
 */
package com.solnolia.animalphotoedit.acts;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.font.FontPaths;

import com.solnolia.animalphotoedit.R;
import com.solnolia.animalphotoedit.adap.Fontdat_adapt;
import com.solnolia.animalphotoedit.adap.ListItemClickListener;
import com.solnolia.animalphotoedit.utils.Colorprogressview;

import java.util.ArrayList;
import java.util.Arrays;

import shared.base.common.core.helpers.AppHelper;

public class Textad_act extends AppCompatActivity {
    public RecyclerView fontList;
    public ArrayList<String> fontNames;
    public EditText inputText;
    /**
     * Font index sent back on save; it stays 0, the first font, if no font is tapped while the box
     * has text.
     */
    public int selectedPosition = 0;
    public Colorprogressview colorPicker;
    /**
     * Color sent back on save; it stays white until the slider reports a change.
     */
    public int selectedColor = Color.WHITE;
    public Fontdat_adapt fontAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.textad_act);
        AppHelper.logEvent(this,"actshow","show","photocutdone");

        // Closing this way finishes without calling setResult, so the caller gets no choices.
        findViewById(R.id.view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });


        // Copied into a new list that is also handed to the adapter, so row positions and this
        // list's indexes match.
        fontNames = new ArrayList<>(Arrays.asList(FontPaths.fontPaths));
        fontList = findViewById(R.id.font_list);
        inputText = findViewById(R.id.input_text_box);
        fontList.setHasFixedSize(true);

        fontList.setLayoutManager(new LinearLayoutManager(this));

        fontAdapter = new Fontdat_adapt(getApplicationContext(), fontNames);
        fontList.setAdapter(fontAdapter);
        fontList.addOnItemTouchListener(new ListItemClickListener(this, fontList, new ListItemClickListener.ItemClickCallback() {
            @Override
            public void onItemClick(View view, int position) {
                // Font taps are ignored while the box is empty, so neither the preview typeface
                // nor selectedPosition changes.
                if (inputText.getText().toString().equals(""))
                    return;
                // Entries are asset paths, which createFromAsset opens relative to the assets
                // root.
                inputText.setTypeface(Typeface.createFromAsset(getResources().getAssets(),fontNames.get(position)));
                finishActivityFromChild(Textad_act.this, position);
                selectedPosition = position;
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        }));

        colorPicker = findViewById(R.id.color_picker_seekbar);
        colorPicker.setIndicatorColor(Color.GREEN);
        colorPicker.setOrientation(Colorprogressview.Orientation.HORIZONTAL);
        colorPicker.setOnColorPickerChangeListener(new Colorprogressview.OnColorPickerChangeListener() {
            @Override
            public void onColorChanged(Colorprogressview colorPicker, int color) {
                // Only the last reported color is kept; onStart and onStop do nothing.
                selectedColor = color;
            }

            @Override
            public void onStart(Colorprogressview colorPicker) {

            }

            @Override
            public void onStop(Colorprogressview colorPicker) {

            }
        });
        findViewById(R.id.save_textlayer).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With an empty box no result is set, so the caller gets the default cancelled
                // result when finish runs below.
                if (inputText != null && !TextUtils.isEmpty(inputText.getText().toString())) {
                    Intent returnIntent = new Intent();
                    // Extra keys are matched as exact strings by whatever reads this result, so
                    // they must not change on one side only.
                    returnIntent.putExtra("Seleted_position", selectedPosition);
                    returnIntent.putExtra("text_value", inputText.getText().toString());
                    returnIntent.putExtra("color", selectedColor);
                    setResult(10, returnIntent);
                }
                finish();
            }
        });
    }



    @Override
    public void onDestroy() {
        super.onDestroy();

    }

}
