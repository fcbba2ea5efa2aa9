/*
 * Launches MainActivity once under Robolectric and dumps every visible non-empty text on screen.
 * The dump is a depth-first walk from the decor view. The screen is then drawn into an ARGB bitmap
 * sized by ShixunApplication.mWidth and mHeight and written as a PNG.
 */
package com.example.shixun1;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app under Robolectric, its host here, with the Baidu stand-in: launches MainActivity,
 * prints what the first screen shows and saves a picture of it as target/start.png.
 * Run: mvn -q test -Dtest=AppLauncher
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher extends AppTestBase {

    static void print(View view) {
        // A view that is not VISIBLE is skipped together with all of its children.
        if (view.getVisibility() != View.VISIBLE) return;
        // Only TextView and its subclasses, such as buttons and edit texts, are printed, and only
        // when their text is non-empty.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    @Test
    public void launch() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A condition that is always true runs exactly one 100 ms round of the main looper, so
        // work posted during startup runs before the dump.
        waitFor(() -> true);
        View screen = main.getWindow().getDecorView();
        System.out.println(main.getString(R.string.app_name) + " started, first screen:");
        print(screen);
        // The size comes from the app's stored screen size, not from the measured size of the
        // decor view.
        Bitmap bitmap = Bitmap.createBitmap(ShixunApplication.mWidth, ShixunApplication.mHeight, Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path is relative to the working directory. FileOutputStream throws if the target
        // directory is missing.
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("picture: target/start.png");
    }
}
