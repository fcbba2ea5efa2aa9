/*
 * Starts MainActivity and checks that the four home rows open their screens. Its helpers start and
 * clickRow are also used by the other test classes. Started activities are only recorded, so each
 * tap is checked through the next intent. The camera row is checked with a picture placed in DCIM,
 * and the album row with a result handed back through the shadow.
 */
package com.example.shixun1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.shixun1.fra.Home_pac.Function_pac.FileTranslate;
import com.example.shixun1.fra.Home_pac.Function_pac.Input_Translate;
import com.example.shixun1.fra.Home_pac.Function_pac.Photo;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

public class StartTest extends AppTestBase {

    static MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * measure(0, 0) is an UNSPECIFIED spec, so the height is unbounded and every row gets a child
     * view.
     */
    static void clickRow(RecyclerView list, int row) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.getChildAt(row).performClick();
    }

    @Test
    public void startShowsHomeRowsThatReachTheirScreens() throws Exception {
        MainActivity main = start();
        RecyclerView rows = main.findViewById(R.id.home_recyle1);
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
        // Exactly four home rows exist.
        assertEquals(4, rows.getChildCount());
        assertEquals("选择文件翻译", ((TextView) rows.getChildAt(0).findViewById(R.id.function_recyle_t1)).getText().toString());
        ShadowActivity shadow = shadowOf(main);

        rows.getChildAt(0).performClick();
        assertEquals(FileTranslate.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        rows.getChildAt(2).performClick();
        assertEquals(Input_Translate.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());

        // camera: the newest picture in DCIM, cropped, reaches Photo
        File dcim = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        // The newest DCIM picture is what the camera row crops and passes on, so one is written
        // first.
        dcim.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dcim, "cam.png"))) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Without CAMERA granted, the camera row does not reach Photo.
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        rows.getChildAt(1).performClick();
        Intent photo = shadow.getNextStartedActivity();
        assertEquals(Photo.class.getName(), photo.getComponent().getClassName());
        assertTrue(new File(photo.getStringExtra("bitmaPath")).exists());

        // album: the platform picker, then Photo with the picked picture
        rows.getChildAt(3).performClick();
        Intent pick = shadow.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Returning RESULT_OK with the file URI lets the picked image be saved as xiangce.jpg
        // before Photo starts.
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(dcim, "cam.png"))));
        Intent picked = shadow.getNextStartedActivity();
        assertEquals(Photo.class.getName(), picked.getComponent().getClassName());
        assertTrue(picked.getStringExtra("bitmaPath").endsWith("xiangce.jpg"));
    }
}
