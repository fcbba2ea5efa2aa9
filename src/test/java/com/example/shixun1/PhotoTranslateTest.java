/*
 * Runs the picture path from Photo through recognition to Translate and into a saved note, using a
 * text image drawn with AWT. Photo stores the recognised text and the image path in
 * ShixunApplication and writes a HisPhoto record. Translate reads them back from there. A wrong
 * token is swapped in briefly to check that service errors reach a toast. The test then checks the
 * language switch, copy, original view, share and save. A second test checks that retake
 * relaunches Photo with a fresh camera path.
 */
package com.example.shixun1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.shixun1.Enity.HisPhoto;
import com.example.shixun1.Enity.Node;
import com.example.shixun1.Utils.FinalData;
import com.example.shixun1.fra.Home_pac.Function_pac.Photo;
import com.example.shixun1.fra.Home_pac.Function_pac.Translate;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class PhotoTranslateTest extends AppTestBase {

    /**
     * A picture of the text, drawn outside Android so that the OCR stand-in has real pixels.
     */
    static File picture(File file, String text) throws Exception {
        // A 900 by 200 white canvas with bold 72-point black text drawn at baseline 130, so the
        // whole phrase fits on one line.
        BufferedImage image = new BufferedImage(900, 200, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 900, 200);
        g.setColor(Color.BLACK);
        g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 72));
        g.drawString(text, 30, 130);
        g.dispose();
        // Creates missing parents such as DCIM/Camera before writing the PNG.
        file.getParentFile().mkdirs();
        ImageIO.write(image, "png", file);
        return file;
    }

    static String row(RecyclerView list, int row) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 1920);
        return ((TextView) list.getChildAt(row).findViewById(R.id.function_recyle_t1)).getText().toString();
    }

    @Test
    public void pictureIsRecognisedTranslatedAndSaved() throws Exception {
        // The path reaches Photo through the bitmaPath extra.
        File png = picture(new File(ShixunApplication.getInstance().getCacheDir(), "text.png"), "HELLO WORLD");
        ActivityController<Photo> photoController = Robolectric.buildActivity(Photo.class, new Intent().putExtra("bitmaPath", png.getPath())).setup();
        Photo photo = photoController.get();
        ImageView image = photo.findViewById(R.id.photo_img1);

        // Each press of photo_b2 turns the image a quarter: the 900x200 bitmap becomes 900 high,
        // and a second press brings it back to 200 high.
        photo.findViewById(R.id.photo_b2).performClick();
        assertEquals(900, ((BitmapDrawable) image.getDrawable()).getBitmap().getHeight());
        photo.findViewById(R.id.photo_b2).performClick();
        assertEquals(200, ((BitmapDrawable) image.getDrawable()).getBitmap().getHeight());

        // Recognition finishes asynchronously. Its text is saved as data2, its image path as
        // imgPath02, and a HisPhoto row with id 1 named "识别1" holding the same text.
        photo.findViewById(R.id.photo_b1).performClick();
        waitFor(() -> shadowOf(photo).peekNextStartedActivity() != null);
        Intent next = shadowOf(photo).getNextStartedActivity();
        assertEquals(Translate.class.getName(), next.getComponent().getClassName());
        String recognised = ShixunApplication.getInstance().getStringData("data2");
        assertTrue(recognised, recognised.contains("HELLO WORLD"));
        waitFor(() -> "识别1".equals(ShixunApplication.getInstance().queryIdByPhoto(1L).getName()));
        HisPhoto history = ShixunApplication.getInstance().queryIdByPhoto(1L);
        assertEquals(recognised, history.getData01());
        assertTrue(new File(ShixunApplication.getInstance().getStringData("imgPath02")).exists());

        // The token is replaced before Translate starts, so its first request fails and the
        // service's message appears as a toast. The real token is restored right after, so later
        // requests succeed.
        String token = FinalData.characters_token;
        FinalData.characters_token = "expired";
        Translate translate = Robolectric.buildActivity(Translate.class, next).setup().get();
        waitFor(() -> "Access token invalid or no longer valid".equals(ShadowToast.getTextOfLatestToast()));
        FinalData.characters_token = token;
        RecyclerView list = translate.findViewById(R.id.translate_recyle);
        assertEquals(recognised, row(list, 0));
        // Saving before any translation is refused with a toast, and the activity stays open.
        translate.findViewById(R.id.translate_b2).performClick();
        assertFalse(translate.isFinishing());
        assertEquals("还没开始翻译", ShadowToast.getTextOfLatestToast());
        Spinner spinner = translate.findViewById(R.id.translate_spinner1);
        // Position 2 picks "[jp]", which is prefixed to every line; "A\nB" becomes "[jp] A\n[jp]
        // B".
        spinner.setSelection(2);
        waitFor(() -> row(list, 1).startsWith("[jp]"));
        assertEquals("[jp] " + recognised.replace("\n", "\n[jp] "), row(list, 1));

        translate.findViewById(R.id.translate_b1).performClick();
        ClipboardManager clipboard = (ClipboardManager) translate.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(row(list, 1), clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        View original = translate.findViewById(R.id.translate_img1);
        // translate_b4 toggles the original image between VISIBLE and GONE.
        translate.findViewById(R.id.translate_b4).performClick();
        assertEquals(View.VISIBLE, original.getVisibility());
        translate.findViewById(R.id.translate_b4).performClick();
        assertEquals(View.GONE, original.getVisibility());

        translate.findViewById(R.id.translate_b3).performClick();
        // The share intent is wrapped in a chooser, and the stream is a FileProvider content URI.
        Intent share = shadowOf(translate).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getParcelableExtra(Intent.EXTRA_STREAM).toString().startsWith("content://com.example.shixun1.fileprovider/"));

        // With a translation present, translate_b2 saves a "识别" note with language "日语" and
        // finishes both Translate and Photo.
        translate.findViewById(R.id.translate_b2).performClick();
        waitFor(photo::isFinishing);
        assertTrue(translate.isFinishing());
        List<Node> notes = ShixunApplication.getInstance().queryListBytypeMessage("识别");
        assertEquals(1, notes.size());
        assertEquals(recognised, notes.get(0).getText_());
        assertEquals("日语", notes.get(0).getLang_type());
    }

    @Test
    public void retakeGoesRoundTheCameraAgain() throws Exception {
        File first = picture(new File(ShixunApplication.getInstance().getCacheDir(), "first.png"), "ONE");
        // A newer picture is placed in DCIM/Camera for retake to pick up.
        picture(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera/shot.png"), "TWO");
        shadowOf(ShixunApplication.getInstance()).grantPermissions(Manifest.permission.CAMERA);
        Photo photo = Robolectric.buildActivity(Photo.class, new Intent().putExtra("bitmaPath", first.getPath())).setup().get();

        // Retake starts a new Photo with a fresh mImgPath, finishes this one, and passes no
        // bitmaPath.
        photo.findViewById(R.id.photo_b3).performClick();
        Intent retake = shadowOf(photo).getNextStartedActivity();
        assertEquals(Photo.class.getName(), retake.getComponent().getClassName());
        assertTrue(new File(retake.getStringExtra("mImgPath")).exists());
        assertTrue(photo.isFinishing());
        assertFalse(retake.hasExtra("bitmaPath"));
    }
}
