/*
 * Tests the preview screen reached from My Photo. Two bars must sit above a square that holds the
 * file, and the back icon must restart Intro in a new task. Two share icons send the file as a
 * FileProvider content uri, one to Instagram only and one to any app through a chooser. The tests
 * also check the messages shown when Instagram is absent or the file lies outside the provider's
 * paths.
 */
package com.es.background;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class SaveActivityTest {

    @Before
    public void setUp() throws Exception {
        // Each test starts with one JPEG in the folder My Photo reads, so its grid has a single
        // cell.
        MyVideoActivityTest.put(
                new File(Environment.getExternalStorageDirectory(), "Pic Art Collage ES"), "photo.jpg");
    }

    /** Opens the photo's preview as a person does: Intro, My Photo, a tap on its cell. */
    static SaveActivity openPreview() throws Exception {
        // Waits until the scan gives exactly one cell before tapping it. follow then starts the
        // preview from the intent that tap sent.
        final MyVideoActivity myPhoto = Screens.open("MY PHOTO", MyVideoActivity.class);
        Screens.waitFor(() -> myPhoto.gridView.getChildCount() == 1);
        myPhoto.gridView.performItemClick(myPhoto.gridView.getChildAt(0), 0, 0);
        return Screens.follow(myPhoto, SaveActivity.class);
    }

    private static View icon(SaveActivity preview, int bar, int index) {
        // The children of layoutMenu are the bars, each a FrameLayout. These tests use bar 0 index
        // 0 as the back icon, and bar 1 index 0 and 1 as the Instagram and share-anywhere icons.
        return ((FrameLayout) preview.layoutMenu.getChildAt(bar)).getChildAt(index);
    }

    /** The ACTION_SEND inside the chooser that the tap started, with the file's content uri. */
    private static Intent sharedIntent(SaveActivity preview) {
        // Each call takes the next started intent off the shadow's queue, so a second share needs
        // a second call.
        Intent chooser = shadowOf(preview).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share via", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        // The uri must use the app's provider authority and keep the folder and file names, so it
        // points to the same file.
        assertEquals(preview.getString(R.string.file_provider_authority), uri.getAuthority());
        assertTrue(uri.getPath().endsWith("/Pic Art Collage ES/photo.jpg"));
        return send;
    }

    @Test
    public void previewShowsBarsIconsAndTheFileInASquareBelowThem() throws Exception {
        final SaveActivity preview = openPreview();
        Screens.find(preview, "Preview & Share");
        // The two share icons and the file's own image load through Glide, and each must end up
        // with a drawable.
        for (final ImageView image : new ImageView[]{(ImageView) icon(preview, 1, 0),
                (ImageView) icon(preview, 1, 1), preview.myVideo}) {
            Screens.waitFor(() -> image.getDrawable() != null);
        }
        FrameLayout.LayoutParams square = (FrameLayout.LayoutParams) preview.videoLayout.getLayoutParams();
        // The square's top margin must equal the two bar heights added together. The ints are
        // compared as doubles within 1, so bars of 100 and 150 allow a margin of 249 to 251.
        assertEquals(square.width, square.height);
        assertEquals(preview.layoutMenu.getChildAt(0).getLayoutParams().height
                + preview.layoutMenu.getChildAt(1).getLayoutParams().height, square.topMargin, 1);
    }

    @Test
    public void backIconStartsIntroInANewTask() throws Exception {
        SaveActivity preview = openPreview();
        icon(preview, 0, 0).performClick();
        Intent intent = shadowOf(preview).getNextStartedActivity();
        assertEquals(Intro.class.getName(), intent.getComponent().getClassName());
        // Only CLEAR_TASK and NEW_TASK may be set, so Intro replaces the task that held My Photo
        // and the preview.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK, intent.getFlags());
    }

    @Test
    public void instagramIconSharesToInstagramOrSaysItIsMissing() throws Exception {
        SaveActivity preview = openPreview();
        icon(preview, 1, 0).performClick();
        // Without the Instagram package nothing starts, and an alert dialog says why.
        assertNull(shadowOf(preview).getNextStartedActivity());
        assertEquals("Instagram App not found",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        // Once the shadow package manager knows the package, the same tap sends the file with its
        // package set to Instagram's.
        installInstagram();
        icon(preview, 1, 0).performClick();
        assertEquals("com.instagram.android", sharedIntent(preview).getPackage());
    }

    @Test
    public void moreIconSharesAnywhereAndBothIconsSaySoForAFileOutsideTheProviderPaths() throws Exception {
        SaveActivity preview = openPreview();
        icon(preview, 1, 1).performClick();
        // A null package leaves the chooser free to offer any app.
        assertNull(sharedIntent(preview).getPackage());

        // A path under the app's internal files is outside the provider paths. The file is never
        // written.
        File outside = new File(RuntimeEnvironment.getApplication().getFilesDir(), "photo.jpg");
        // Built directly with a linksave extra, the same way My Photo passes it, instead of
        // through the grid.
        SaveActivity elsewhere = Robolectric.buildActivity(SaveActivity.class,
                new Intent().putExtra("linksave", outside.getPath())).setup().get();
        icon(elsewhere, 1, 1).performClick();
        assertNull(shadowOf(elsewhere).getNextStartedActivity());
        assertEquals("Unable to share this file", ShadowToast.getTextOfLatestToast());

        // Clearing the toast means the Instagram check below must raise a toast of its own.
        ShadowToast.reset();
        // With Instagram present, its icon gets past the package check and meets the same failure
        // to make a uri.
        installInstagram();
        icon(elsewhere, 1, 0).performClick();
        assertNull(shadowOf(elsewhere).getNextStartedActivity());
        assertEquals("Unable to share this file", ShadowToast.getTextOfLatestToast());
    }

    private static void installInstagram() {
        // Only the package name is set, and that is enough for the Instagram checks in these
        // tests.
        PackageInfo instagram = new PackageInfo();
        instagram.packageName = "com.instagram.android";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(instagram);
    }
}
