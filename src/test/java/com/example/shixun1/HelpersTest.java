/*
 * Checks HandleFunction01's small helpers: splitting a time value, the NEW_TASK flag on jumps, the
 * browser and market-search intents, and view snapshots taken at screen width.
 */
package com.example.shixun1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.TextView;

import com.example.shixun1.Handle.HandleFunction01;

import java.io.File;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowBuild;

public class HelpersTest extends AppTestBase {

    @Test
    public void timeIsSplitIntoClockAndHundredths() {
        // 3723450 ms is 1 h 2 min 3 s 450 ms, which gives the clock "01:02:03" and the hundredths
        // "45", since 450 ms is 45 hundredths.
        StringBuilder[] time = HandleFunction01.getTimeFormat(3723450);
        assertEquals("01:02:03", time[0].toString());
        assertEquals("45", time[1].toString());
        // 360000000 ms is exactly 100 h. The hours field grows to three digits rather than
        // wrapping round.
        assertEquals("100:00:00", HandleFunction01.getTimeFormat(360000000L)[0].toString());
    }

    @Test
    public void jumpsAddNewTaskOnlyOutsideAScreen() {
        ShixunApplication app = ShixunApplication.getInstance();
        HandleFunction01.Jump_Common(app, MainActivity.class);
        // Starting from the application context needs NEW_TASK on Android. Started from an
        // activity, the same call leaves the flag off.
        assertTrue((shadowOf(app).getNextStartedActivity().getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        HandleFunction01.Jump_Common(activity, MainActivity.class);
        assertEquals(0, shadowOf(activity).getNextStartedActivity().getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);

        HandleFunction01.openUrlInBrowser(activity, "https://example.com");
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Setting the manufacturer makes go_new build the market-search intent whose data string
        // is checked next.
        ShadowBuild.setManufacturer("Xiaomi");
        HandleFunction01.go_new(activity);
        assertEquals("market://search?q=拍照翻译", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void viewsBecomePicturesAtScreenWidth() throws Exception {
        TextView view = new TextView(ShixunApplication.getContext());
        view.setText("snapshot");
        // The bitmap width is expected to equal the screen width, even though the view was never
        // laid out.
        Bitmap bitmap = HandleFunction01.loadBitmapFromView(view);
        assertEquals(ShixunApplication.mWidth, bitmap.getWidth());
        // The saved path is read back with convertBitmapTo, and the bitmap keeps the same width.
        String path = ShixunApplication.getInstance().saveBitmpToAPPFile(bitmap, "snap");
        assertTrue(new File(path).exists());
        assertEquals(ShixunApplication.mWidth, HandleFunction01.convertBitmapTo(path).getWidth());
    }
}
