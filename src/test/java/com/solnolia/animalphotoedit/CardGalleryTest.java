/*
 * Robolectric tests that drive the home screen into the card editor, the gallery and the picture
 * detail, and check the files in the app's external folder. home() grants storage permissions and
 * starts the home activity. Started activities are only recorded, so each test takes the intent
 * home or the gallery started and builds the next activity itself. Pics makes the test photos and
 * waits for background work through idleUntil. A shadow of WallpaperManager keeps the bitmap set
 * as wallpaper, so the detail's wallpaper action can be checked.
 */
package com.solnolia.animalphotoedit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.solnolia.animalphotoedit.acts.Cardedit_act;
import com.solnolia.animalphotoedit.acts.Galleryphot_act;
import com.solnolia.animalphotoedit.acts.Phodetailedit_act;
import com.solnolia.animalphotoedit.acts.Phothomes_act;
import com.solnolia.animalphotoedit.acts.Screen_frag;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** The card maker, the gallery of saved pictures and the picture detail. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = CardGalleryTest.Wallpaper.class)
public class CardGalleryTest {
    // The device's wallpaper service (Robolectric 4.18's own shadow needs classes SDK 35 lacks).
    @Implements(WallpaperManager.class)
    public static class Wallpaper {
        /**
         * The field is static so the test can read the last bitmap after the activity has set it.
         */
        static Bitmap bitmap;

        @Implementation
        protected static WallpaperManager getInstance(Context context) {
            // This returns an instance made without running the constructor. setBitmap calls on it
            // land in the shadow method below.
            return Shadow.newInstanceOf(WallpaperManager.class);
        }

        @Implementation
        protected void setBitmap(Bitmap set) {
            bitmap = set;
        }
    }

    /**
     * This is the saved-pictures folder that the tests fill and count. It has to be the folder the
     * app's save and gallery use.
     */
    final File folder = new File(Environment.getExternalStorageDirectory(), "AnimalPhotoEdit");

    Phothomes_act home() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // setup takes the activity through create, start and resume.
        return Robolectric.buildActivity(Phothomes_act.class).setup().get();
    }

    @Test
    public void cardShowsTheHeadSwitchesBackgroundAndSaves() throws Exception {
        Phothomes_act home = home();
        home.findViewById(R.id.uicard).performClick();
        // The card button first asks for a picture. The test answers with a 600x400 photo as if a
        // picker had returned it.
        Intent picker = shadowOf(home).getNextStartedActivityForResult().intent;
        File photo = Pics.photo(new File(home.getCacheDir(), "head.jpg"), 600, 400, 0);
        shadowOf(home).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // Home then starts the card editor, and the test builds that activity from the recorded
        // intent.
        Intent intent = shadowOf(home).getNextStartedActivity();
        Cardedit_act card = Robolectric.buildActivity(Cardedit_act.class, intent).setup().get();

        // The head image loads in the background, so the looper is idled until the drawable is
        // set.
        Pics.idleUntil(() -> card.iv_head.getDrawable() != null);
        assertEquals(120, card.iv_head.getImageAlpha());
        Drawable first = card.ivBackground.getDrawable();
        assertNotNull(first);
        RecyclerView list = card.recyclerView;
        // Clicking the second background in the list must replace the background drawable with a
        // different object.
        list.getChildAt(1).performClick();
        assertNotSame(first, card.ivBackground.getDrawable());

        card.findViewById(R.id.save).performClick();
        // One save leaves exactly one file in the folder.
        assertEquals(1, folder.list().length);
    }

    @Test
    public void cardClosesTheBackgroundStreamsItOpens() throws Exception {
        File head = Pics.photo(new File(folder.getParentFile(), "h.jpg"), 60, 40, 0);
        Intent intent = new Intent().putExtra("head", Uri.fromFile(head));
        // The block builds the editor and switches its background once. The count returned for it
        // must be zero.
        assertEquals(0, Pics.assetsLeftOpen(() -> {
            Cardedit_act card = Robolectric.buildActivity(Cardedit_act.class, intent).setup().get();
            card.recyclerView.getChildAt(1).performClick();
        }));
    }

    @Test
    public void galleryListsSavedPicturesAndOpensTheDetail() throws Exception {
        Pics.photo(new File(folder, "a.jpg"), 40, 40, 0);
        Pics.photo(new File(folder, "b.jpg"), 40, 40, 0);
        Phothomes_act home = home();
        home.findViewById(R.id.uigal).performClick();
        Galleryphot_act gallery = Robolectric.buildActivity(Galleryphot_act.class,
                shadowOf(home).getNextStartedActivityForResult().intent).setup().get();
        RecyclerView list = gallery.findViewById(R.id.phot_gala);
        // The two pictures written above must give two list items.
        assertEquals(2, list.getAdapter().getItemCount());
        list.getChildAt(1).performClick();
        Intent detail = shadowOf(gallery).getNextStartedActivity();
        assertEquals(Phodetailedit_act.class.getName(), detail.getComponent().getClassName());
        // The detail intent must carry the clicked index and the path list in the gallery's own
        // order.
        assertEquals(1, detail.getIntExtra("ImagePosition", -1));
        assertEquals(gallery.filePaths[1], detail.getStringArrayExtra("list_as_string")[1]);
    }

    @Test
    public void detailDeletesAndSetsWallpaper() throws Exception {
        File a = Pics.photo(new File(folder, "a.jpg"), 40, 40, 0);
        File b = Pics.photo(new File(folder, "b.jpg"), 40, 40, 0);
        home();
        Intent intent = new Intent().putExtra("ImagePosition", 1)
                .putExtra("list_as_string", new String[]{a.getPath(), b.getPath()})
                .putExtra("names", new String[]{"a.jpg", "b.jpg"});
        Phodetailedit_act detail = Robolectric.buildActivity(Phodetailedit_act.class, intent).setup().get();
        // pager is static on Phodetailedit_act, so it is read without the instance.
        assertEquals(1, Phodetailedit_act.pager.getCurrentItem());
        Screen_frag page = (Screen_frag) detail.getSupportFragmentManager().getFragments().stream()
                .filter(f -> ((Screen_frag) f).pageIndex == 1).findFirst().get();
        Pics.idleUntil(() -> page.imageView.getDrawable() != null);

        // Delete asks for confirmation, and the positive button removes only the shown picture, b.
        // The detail then starts the gallery.
        page.rootView.findViewById(R.id.image_option).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Pics.idleUntil(() -> !b.exists());
        assertTrue(a.exists());
        assertEquals(Galleryphot_act.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());

        // The page is pointed at index 0, a picture that still exists, before the wallpaper action
        // is used.
        page.pageIndex = 0;
        page.rootView.findViewById(R.id.txt_wallpaper).performClick();
        assertNotNull(Wallpaper.bitmap);
        // The toast text is compared exactly as the app shows it. The detail finishes after
        // setting the wallpaper.
        assertEquals("sucessed", ShadowToast.getTextOfLatestToast());
        assertTrue(detail.isFinishing());
    }
}
