/*
 * Tests My Photo against a real folder under external storage. The screen must show only the photo
 * and video files there as thumbnails in two columns, toast when there are none, and close from
 * its title band. A tapped file's path must reach the preview. Files are written by put, which
 * SaveActivityTest also uses.
 */
package com.es.background;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.HashSet;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class MyVideoActivityTest {

    private File folder;

    @Before
    public void setUp() {
        // SaveActivityTest writes to the same folder name, and My Photo reads this folder.
        folder = new File(Environment.getExternalStorageDirectory(), "Pic Art Collage ES");
    }

    /** A real JPEG, or for an .mp4 a file of a few bytes, in the app's folder. */
    static File put(File folder, String name) throws Exception {
        // mkdirs lets the first file create the folder. Every name not ending in .jpg, .txt
        // included, gets the same eight bytes.
        folder.mkdirs();
        File file = new File(folder, name);
        if (name.endsWith(".jpg")) {
            ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "jpg", file);
        } else {
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
            }
        }
        return file;
    }

    @Test
    public void listsPhotosAndVideosOfTheFolderAsThumbnails() throws Exception {
        File photo = put(folder, "photo.jpg");
        File video = put(folder, "clip.mp4");
        // This file holds the same bytes as clip.mp4, so its absence from the grid shows the list
        // goes by file name.
        put(folder, "notes.txt");
        final MyVideoActivity myPhoto = Screens.open("MY PHOTO", MyVideoActivity.class);
        Screens.find(myPhoto, "MY PHOTO");
        // Two cells, not three. The wait covers the scan, which posts its result back to the main
        // looper.
        Screens.waitFor(() -> myPhoto.gridView.getChildCount() == 2);
        assertEquals(2, myPhoto.gridView.getNumColumns());
        // Compared as sets, because the test makes no claim about the order of the list.
        assertEquals(new HashSet<>(Arrays.asList(photo, video)),
                new HashSet<>(myPhoto.listDirectoryCurrent));
        for (int i = 0; i < 2; i++) {
            final int cell = i;
            // Each cell, the short video's included, must end up with a drawable.
            Screens.waitFor(() -> ((ImageView) myPhoto.gridView.getChildAt(cell)).getDrawable() != null);
        }

        put(folder, "second.jpg");
        // update rescans the folder, and the new file counts once the adapter reaches three.
        myPhoto.update();
        Screens.waitFor(() -> myPhoto.adapter.getCount() == 3);
    }

    @Test
    public void emptyOrAbsentFolderToastsNoPhoto() throws Exception {
        Screens.open("MY PHOTO", MyVideoActivity.class);
        Screens.waitFor(() -> "No Photo Create".equals(ShadowToast.getTextOfLatestToast()));
        // Clearing the first toast means the second wait can pass only on a new one, shown when
        // the folder holds just a file that is neither a photo nor a video.
        ShadowToast.reset();
        put(folder, "notes.txt");
        Screens.open("MY PHOTO", MyVideoActivity.class);
        Screens.waitFor(() -> "No Photo Create".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void backIconTitleAndTitleBandCloseTheScreen() throws Exception {
        for (int control = 0; control < 3; control++) {
            MyVideoActivity myPhoto = Screens.open("MY PHOTO", MyVideoActivity.class);
            // The back icon and the title text, then the band's far corner, outside both.
            View view = control < 2 ? myPhoto.layoutTitle.getChildAt(control) : myPhoto.layoutRoot;
            // The touch at x 1, y 2 lands just inside each child's top-left corner. For the band,
            // x is two pixels short of MyVideoActivity.width.
            float x = control < 2 ? 1 : MyVideoActivity.width - 2;
            // A down and then an up at one point make a click. The view posts that click on the
            // up, so the looper is idled before the check.
            view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 2, 0));
            view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, 2, 0));
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(myPhoto.isFinishing());
        }
    }

    @Test
    public void tappingAFileOpensItsPreview() throws Exception {
        File photo = put(folder, "photo.jpg");
        // openPreview taps the only cell, so the preview gets this photo's path as its linksave
        // extra.
        SaveActivity preview = SaveActivityTest.openPreview();
        assertEquals(photo.getPath(), preview.getIntent().getStringExtra("linksave"));
    }
}
