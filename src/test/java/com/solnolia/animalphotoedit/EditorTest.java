/*
 * Drives Editpho_act in Robolectric from a generated four-colour JPEG, using clicks on tabs and
 * real down and up touches on list children. It checks the panels, previews, stickers, saving and
 * result codes. For the sticker and text flows it takes the intent the editor started for a result
 * and builds the picker or text activity from that same intent. It then hands that screen's result
 * back with receiveResult, so the editor's result handling runs without a real activity stack.
 * Every helper reads ed, so open must run first.
 */
package com.solnolia.animalphotoedit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.overlay.TextSticker;

import com.solnolia.animalphotoedit.acts.Editpho_act;
import com.solnolia.animalphotoedit.acts.Stickerimg_act;
import com.solnolia.animalphotoedit.acts.Textad_act;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBitmapFactory;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

/** The editor, the sticker picker and the text screen, joined as the app joins them. */
@RunWith(RobolectricTestRunner.class)
public class EditorTest {

    /**
     * Set by open and read by tap, tab and every assertion, so a test that skips open fails with a
     * null pointer.
     */
    Editpho_act ed;

    void open() throws Exception {
        // A 400x200 picture tagged with 90 degrees of EXIF rotation, so an upright display is 200
        // wide and 400 high, as the first test expects.
        open(Pics.photo(new File(RuntimeEnvironment.getApplication().getCacheDir(), "p.jpg"), 400, 200, 90));
    }

    void open(File photo) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), Editpho_act.class)
                .putExtra("uri_Str", Uri.fromFile(photo).toString());
        // setup() takes the activity through create, start and resume, so its views and lists
        // exist before any click.
        ed = Robolectric.buildActivity(Editpho_act.class, i).setup().get();
    }

    // A real tap (down + up) at the centre of the list's child i, after a layout pass.
    void tap(RecyclerView rv, int i) {
        // Runs pending main-looper work so the list has laid out its children; before that, child
        // i may not exist or may have zero bounds.
        shadowOf(Looper.getMainLooper()).idle();
        View c = rv.getChildAt(i);
        float x = c.getLeft() + c.getWidth() / 2f, y = c.getTop() + c.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // Both events share down time t and the up comes 50 ms later, a short press the list
        // treats as a tap on that child.
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    // Clicks a tab and checks which of bcg, filter, effect panels and img_alpha_bar show.
    void tab(int id, int... shown) {
        ed.findViewById(id).performClick();
        // The order here matches the order of the shown flags, so each call must pass exactly four
        // values in the same order.
        int[] ids = {R.id.bcg_panel, R.id.filter_panel, R.id.effect_panel, R.id.img_alpha_bar};
        for (int k = 0; k < 4; k++) {
            // 1 expects VISIBLE and any other value expects GONE; for example tab(R.id.tab_effect,
            // 0, 0, 1, 1) expects only the effect panel and the alpha bar.
            assertEquals(shown[k] == 1 ? View.VISIBLE : View.GONE, ed.findViewById(ids[k]).getVisibility());
        }
    }

    @Test
    public void editorShowsUprightPhotoPanelsOverlaysAndSaves() throws Exception {
        open();
        // The cast fails the test if photoView holds anything but a BitmapDrawable.
        Bitmap shown = ((BitmapDrawable) ed.photoView.getDrawable()).getBitmap();
        assertEquals(200, shown.getWidth());
        assertEquals(400, shown.getHeight());

        tab(R.id.tab_filter, 0, 1, 0, 0);
        tap(ed.fmesRecycler, 1);
        assertNotNull(ed.fmesPreview.getDrawable());
        tab(R.id.tab_bcg, 1, 0, 0, 0);
        tap(ed.imgRecycler, 1);
        assertNotNull(ed.imgPreview.getDrawable());
        // Picking a background is expected to set the preview alpha to 80. The bar later sets it
        // straight to its progress, 200 giving 200.
        assertEquals(80, ed.imgPreview.getImageAlpha());
        tab(R.id.tab_effect, 0, 0, 1, 1);
        tap(ed.phfmeRecycler, 0);
        // Tapping the first effect item is expected to add exactly one sticker to the sticker
        // view.
        assertEquals(1, ed.stickerView.stickers.size());
        ed.imgAlphaBar.setProgress(200);
        assertEquals(200, ed.imgPreview.getImageAlpha());

        File dir = new File(Environment.getExternalStorageDirectory(), "AnimalPhotoEdit");
        // Counts the files already there, so saves left by earlier runs don't matter; one click
        // must add exactly one file.
        int before = dir.exists() ? dir.list().length : 0;
        ed.findViewById(R.id.save).performClick();
        assertEquals(before + 1, dir.list().length);

        ed.onBackPressed();
        assertTrue(ed.isFinishing());
        // A back press is expected to finish the editor with result code 1001.
        assertEquals(1001, shadowOf(ed).getResultCode());
    }

    @Test
    public void editorOpensAFileThatIsNoPictureWithoutAPhoto() throws Exception {
        File text = new File(RuntimeEnvironment.getApplication().getCacheDir(), "note.jpg");
        Files.write(text.toPath(), "not a picture".getBytes());
        // As on a device, a file that holds no picture decodes to null.
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        open(text);
        // The editor must still open, only with no picture set.
        assertNull(ed.photoView.getDrawable());
    }

    @Test
    public void stickerPickerReturns1492AndEditorAddsOneSticker() throws Exception {
        open();
        ed.findViewById(R.id.tab_sticker).performClick();
        // The recorded intent is used both to build the picker and in receiveResult, which matches
        // it to the request the editor made.
        Intent si = shadowOf(ed).getNextStartedActivityForResult().intent;
        assertEquals(Stickerimg_act.class.getName(), si.getComponent().getClassName());
        Stickerimg_act st = Robolectric.buildActivity(Stickerimg_act.class, si).setup().get();
        // Clicking sticfil3 is expected to give image_type 3, and tapping grid child 1 gives
        // Seleted_position 1.
        st.findViewById(R.id.sticfil3).performClick();
        tap(st.imageGrid, 1);
        assertTrue(st.isFinishing());
        assertEquals(1492, shadowOf(st).getResultCode());
        Intent data = shadowOf(st).getResultIntent();
        assertEquals(1, data.getIntExtra("Seleted_position", -1));
        assertEquals(3, data.getIntExtra("image_type", -1));
        // Counted before the result comes back, so stickers added while opening don't affect the
        // check.
        int n = ed.stickerView.stickers.size();
        shadowOf(ed).receiveResult(si, 1492, data);
        assertEquals(n + 1, ed.stickerView.stickers.size());
    }

    @Test
    public void textScreenReturns10AndEditorAddsTextSticker() throws Exception {
        open();
        ed.findViewById(R.id.tab_text).performClick();
        Intent ti = shadowOf(ed).getNextStartedActivityForResult().intent;
        assertEquals(Textad_act.class.getName(), ti.getComponent().getClassName());
        Textad_act t = Robolectric.buildActivity(Textad_act.class, ti).setup().get();
        t.inputText.setText("Hi");
        tap(t.fontList, 2);
        // The bar's centre is the middle of the hues: cyan.
        View bar = t.findViewById(R.id.color_picker_seekbar);
        long now = SystemClock.uptimeMillis();
        // Only a down event is sent, so the colour must be taken on touch-down alone.
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, bar.getWidth() / 2f, bar.getHeight() / 2f, 0));
        t.findViewById(R.id.save_textlayer).performClick();
        assertEquals(10, shadowOf(t).getResultCode());
        Intent data = shadowOf(t).getResultIntent();
        assertEquals("Hi", data.getStringExtra("text_value"));
        assertEquals(2, data.getIntExtra("Seleted_position", -1));
        assertEquals(Color.CYAN, data.getIntExtra("color", Color.WHITE));

        shadowOf(ed).receiveResult(ti, 10, data);
        List<?> s = ed.stickerView.stickers;
        TextSticker ts = (TextSticker) s.get(s.size() - 1);
        assertEquals("Hi", ts.text);
        assertEquals(Color.CYAN, ts.textPaint.getColor());
        // A non-null typeface shows the font picked from the list was applied to the sticker's
        // paint.
        assertNotNull(ts.textPaint.getTypeface());

        // Empty text: Save sets no result, and the editor adds nothing.
        Textad_act e = Robolectric.buildActivity(Textad_act.class, ti).setup().get();
        e.findViewById(R.id.save_textlayer).performClick();
        assertTrue(e.isFinishing());
        assertNull(shadowOf(e).getResultIntent());
        int n = s.size();
        // The empty screen's result code is passed through with null data, and the editor must add
        // no sticker.
        shadowOf(ed).receiveResult(ti, shadowOf(e).getResultCode(), null);
        assertEquals(n, s.size());
    }
}
