/*
 * Tests Input_Translate. The first test covers translating typed text, translating again on a
 * language change, copy, share, and saving a note on exit. The second swaps in a server that
 * limits requests and follows the quota dialogs through to entering the user's own keys, then
 * checks that a new screen translates again. Both rely on the server's reply format, which is a
 * bracketed language code, a space, and then the source text.
 */
package com.example.shixun1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.example.shixun1.Enity.Node;
import com.example.shixun1.fra.Home_pac.Function_pac.Input_Translate;

import baidu.BaiduServer;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class InputTranslateTest extends AppTestBase {

    /**
     * Opens a fresh screen, types the text and presses ok. The result arrives later, so callers
     * must waitFor it.
     */
    static Input_Translate translate(String text) {
        Input_Translate screen = Robolectric.buildActivity(Input_Translate.class).setup().get();
        ((EditText) screen.findViewById(R.id.input_translate_e1)).setText(text);
        screen.findViewById(R.id.input_ok).performClick();
        return screen;
    }

    static String result(Input_Translate screen) {
        return ((EditText) screen.findViewById(R.id.input_translate_e2)).getText().toString();
    }

    @Test
    public void typedTextIsTranslatedCopiedSharedAndSaved() {
        Input_Translate screen = Robolectric.buildActivity(Input_Translate.class).setup().get();
        // Pressing b2 before any translation only shows a toast and keeps the screen open. After a
        // translation, the same button saves a note and finishes the screen.
        screen.findViewById(R.id.input_translate_b2).performClick();
        assertEquals("还没开始翻译", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());

        ((EditText) screen.findViewById(R.id.input_translate_e1)).setText("今天天气很好");
        screen.findViewById(R.id.input_ok).performClick();
        waitFor(() -> !result(screen).isEmpty());
        assertEquals("[en] 今天天气很好", result(screen));

        ((Spinner) screen.findViewById(R.id.input_translate_spinner1)).setSelection(4);
        waitFor(() -> result(screen).startsWith("[fra]"));

        // b1 copies the current result to the clipboard. b3 starts a chooser, which holds the
        // share intent inside EXTRA_INTENT.
        screen.findViewById(R.id.input_translate_b1).performClick();
        ClipboardManager clipboard = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("[fra] 今天天气很好", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        screen.findViewById(R.id.input_translate_b3).performClick();
        Intent share = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("[fra] 今天天气很好", share.getStringExtra(Intent.EXTRA_TEXT));

        screen.findViewById(R.id.input_translate_b2).performClick();
        assertTrue(screen.isFinishing());
        // Exactly one note is expected. This relies on Robolectric giving each test a fresh
        // application and storage.
        List<Node> notes = ShixunApplication.getInstance().queryAll();
        assertEquals(1, notes.size());
        // The note records its type, the source text and the target language's name, not the
        // translated text.
        assertEquals("直译", notes.get(0).getType());
        assertEquals("今天天气很好", notes.get(0).getText_());
        assertEquals("法语", notes.get(0).getLang_type());
    }

    @Test
    public void usedQuotaAsksForOwnKeysThatTranslateAgain() {
        // This server replaces the shared one for this test only. The finally block points the app
        // back and stops it even when an assertion fails.
        BaiduServer limited = BaiduServer.start(0, 1);
        try {
            useServer(limited);
            ShixunApplication app = ShixunApplication.getInstance();
            // The stored token is cleared and fetched again from the limited server before any
            // translation runs.
            app.setStringData("characters_token", null);
            app.getToken(false);
            awaitTokens();

            // The first translation succeeds. Pressing ok again triggers the quota reply, which
            // brings up the alert checked below.
            Input_Translate screen = translate("第一次");
            waitFor(() -> !result(screen).isEmpty());
            screen.findViewById(R.id.input_ok).performClick();
            waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
            AlertDialog quota = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("请求量告急告急！！！", shadowOf(quota).getTitle().toString());
            // The negative button is the wait choice. It stores fixed strings as the
            // text-recognition keys, and the test waits until the first of them is set.
            quota.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            waitFor(() -> "YOUR_API_KEY".equals(app.getStringData("characters_token_ident_ak")));

            screen.findViewById(R.id.input_ok).performClick();
            // The new alert is detected by identity, because the old alert stays the latest one
            // until another is shown.
            waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != quota);
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // The positive button opens the key dialog. The test waits until the latest dialog has
            // its ok button, which means the key dialog is showing.
            waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.showpop_two_ok) != null);
            Dialog keys = ShadowDialog.getLatestDialog();
            // With both fields empty, ok only shows the warning and the dialog stays open.
            keys.findViewById(R.id.showpop_two_ok).performClick();
            assertEquals("API Key与Secret Key都不能为空", ShadowToast.getTextOfLatestToast());
            ((TextView) keys.findViewById(R.id.showpop_two_input)).setText("my-ak");
            ((TextView) keys.findViewById(R.id.showpop_two_input2)).setText("my-sk");
            keys.findViewById(R.id.showpop_two_ok).performClick();
            // Valid keys close the dialog at once. The token refresh finishes later and shows its
            // own toast, which the test waits for.
            assertFalse(keys.isShowing());
            waitFor(() -> "密钥已更新！".equals(ShadowToast.getTextOfLatestToast()));
            // The picture-recognition keys receive the same values as the text ones.
            assertEquals("my-ak", app.getStringData("pic_ident_ak"));

            // A fresh screen translates normally once the refresh is done.
            Input_Translate again = translate("第二次");
            waitFor(() -> !result(again).isEmpty());
            assertEquals("[en] 第二次", result(again));
        } finally {
            // Points the app back at the shared server so the tests that follow are not left on
            // the limited one.
            useServer(server);
            limited.stop();
        }
    }
}
