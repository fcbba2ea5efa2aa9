// Stand-in for the vendor's YYViewSDK: typed toasts, shown as plain short Toasts on the main thread.
package com.youyi.yyviewsdklibrary.Dialog.util;

import android.app.ActivityThread;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public class ToastUtil {
    public static void success(String text) { show(text); }

    public static void err(String text) { show(text); }

    public static void info(String text) { show(text); }

    public static void warning(String text) { show(text); }

    private static void show(final String text) {
        Runnable r = new Runnable() {
            @Override
            public void run() {
                Toast.makeText(ActivityThread.currentApplication(), text, Toast.LENGTH_SHORT).show();
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) r.run();
        else new Handler(Looper.getMainLooper()).post(r);
    }
}
