/*
 * Checks under Robolectric that the app's launcher is Intro, that each of its two entries opens
 * its screen, and that Intro asks for the storage permission only while it is not granted.
 */
package com.es.background;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class IntroTest {

    @Test
    public void launcherIsIntroAndItsEntriesOpenBothScreens() throws Exception {
        assertEquals(Intro.class.getName(), Start.launcher());

        // Screens.open grants the permission, taps the entry with that text, and fails unless the
        // next started activity is the given class.
        Screens.open("MY PHOTO", MyVideoActivity.class);
        Screens.open("BUBBLE & FONT", ListBubble.class);
    }

    @Test
    public void asksForStorageOnlyWhenNotGranted() {
        Intro intro = Robolectric.buildActivity(Intro.class).setup().get();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                shadowOf(intro).getLastRequestedPermission().requestedPermissions[0]);

        // The grant is made on the application's shadow, so checkSelfPermission passes for the
        // next Intro built and no request is recorded.
        shadowOf((Application) RuntimeEnvironment.getApplication())
                .grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        intro = Robolectric.buildActivity(Intro.class).setup().get();
        assertNull(shadowOf(intro).getLastRequestedPermission());
    }
}
