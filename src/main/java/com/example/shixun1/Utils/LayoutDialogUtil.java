/*
 * Builds plain dialogs from a layout resource and returns the shown dialog so callers can find its
 * views and dismiss it.
 */
package com.example.shixun1.Utils;

import android.app.Dialog;
import android.content.Context;

public class LayoutDialogUtil {
    /**
     * Creates a dialog showing the layout and shows it at once.
     */
    public static Dialog createDialog(Context context, int layout) {
        Dialog dialog = new Dialog(context);
        dialog.setContentView(layout);
        dialog.show();
        return dialog;
    }
}
