/*
 * Drives FileTranslate from start to finish against the local server. It checks the warning shown
 * when no file is picked, returns a file uri through the activity result, and then waits for the
 * translated text and the saved copy.
 */
package com.example.shixun1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.example.shixun1.fra.Home_pac.Function_pac.FileTranslate;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class FileTranslateTest extends AppTestBase {

    @Test
    public void pickedDocumentComesBackTranslated() throws Exception {
        FileTranslate screen = Robolectric.buildActivity(FileTranslate.class).setup().get();
        screen.findViewById(R.id.file_translate_b2).performClick();
        assertEquals("还没有选择文件", ShadowToast.getTextOfLatestToast());

        // The file is written under the app's cache directory so that a file uri pointing at it
        // can be opened by the content resolver.
        File doc = new File(screen.getCacheDir(), "doc.txt");
        Files.write(doc.toPath(), "第一行\nsecond line".getBytes(StandardCharsets.UTF_8));
        screen.findViewById(R.id.file_translate_b1).performClick();
        // Robolectric records the started intent instead of opening a picker. receiveResult then
        // delivers the data for that intent's request code.
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, pick.getAction());
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(doc)));
        assertEquals("doc.txt", ((TextView) screen.findViewById(R.id.file_translate_t1)).getText().toString());

        screen.findViewById(R.id.file_translate_b2).performClick();
        TextView result = screen.findViewById(R.id.file_translate_t2);
        waitFor(() -> result.getText().toString().startsWith("[en]"));
        // The server puts "[en] " before each line, so the two input lines come back as two
        // prefixed lines.
        assertEquals("[en] 第一行\n[en] second line", result.getText().toString());
        // The saved name is the prefix plus the picked name doc.txt.
        assertTrue(new File(screen.getFilesDir(), "译文_doc.txt").exists());
    }
}
