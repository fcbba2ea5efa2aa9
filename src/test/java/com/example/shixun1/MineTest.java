/*
 * Walks the Mine tab of MainActivity row by row through StartTest.clickRow. Each tap is checked by
 * what it leaves behind: a confirm dialog that copies text to the clipboard, a market intent,
 * WebViewActivity pages, and the Set screen. Set and Input_Translate share state only through the
 * system_language value that ShixunApplication stores, so the language picked in one is
 * preselected in the other. Pressing the exit button must finish every open activity, including
 * one that was not started from main.
 */
package com.example.shixun1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.shixun1.fra.Home_pac.Function_pac.Input_Translate;
import com.example.shixun1.fra.Mine_pac.Set;
import com.youyi.yyviewsdklibrary.View.TitleBarView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

public class MineTest extends AppTestBase {

    @Test
    public void mineRowsReachTheirPagesAndExitClosesTheApp() {
        MainActivity main = StartTest.start();
        main.findViewById(R.id.main_rb3).performClick();
        RecyclerView rows = main.findViewById(R.id.mine_recyle1);

        StartTest.clickRow(rows, 0);
        // Only the positive button copies; the clipboard is polled with waitFor rather than
        // checked at once.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        waitFor(clipboard::hasPrimaryClip);
        assertEquals("feedback@vendor.example", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        StartTest.clickRow(rows, 1);
        Intent market = shadowOf(main).getNextStartedActivity();
        assertEquals("market://details?id=com.example.shixun1", market.getDataString());

        StartTest.clickRow(rows, 2);
        Intent privacy = shadowOf(main).getNextStartedActivity();
        // Started activities are only recorded, so the privacy intent is fed to a WebViewActivity
        // built by hand.
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, privacy).setup().get();
        TitleBarView bar = page.findViewById(R.id.web_view_id_title_bar);
        assertEquals("《隐私政策》", ((TextView) bar.getChildAt(1)).getText().toString());
        assertEquals("https://www.vendor.example/download/shixun1/private.html",
                shadowOf((WebView) page.findViewById(R.id.web_view_w1)).getLastLoadedUrl());
        // Title bar child 0 is its back control, which finishes the page.
        bar.getChildAt(0).performClick();
        assertTrue(page.isFinishing());
        StartTest.clickRow(rows, 3);
        assertTrue(shadowOf(main).getNextStartedActivity().getStringExtra("url").endsWith("/server.html"));

        StartTest.clickRow(rows, 4);
        Set set = Robolectric.buildActivity(Set.class, shadowOf(main).getNextStartedActivity()).setup().get();
        ((Spinner) set.findViewById(R.id.id_spinner)).setSelection(3);
        waitFor(() -> "韩语".equals(ShixunApplication.getInstance().getStringData("system_language")));
        Input_Translate input = Robolectric.buildActivity(Input_Translate.class).setup().get();
        assertEquals("韩语", ((Spinner) input.findViewById(R.id.input_translate_spinner1)).getSelectedItem());

        // Input_Translate was built on its own, yet mine_b1 finishes it too.
        main.findViewById(R.id.mine_b1).performClick();
        assertTrue(main.isFinishing());
        assertTrue(input.isFinishing());
    }
}
