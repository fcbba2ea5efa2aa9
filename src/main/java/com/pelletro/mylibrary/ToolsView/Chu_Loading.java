/*
 * Caches one loading dialog and builds its look from static settings when it is constructed. set
 * and setBaccolor change only those statics, so a dialog that is already cached keeps its old look
 * until getInstance builds a new one for another context.
 */
package com.pelletro.mylibrary.ToolsView;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.TextView;

import com.pelletro.mylibrary.R;

/**
 * One loading dialog per screen. set and setBaccolor choose the look of the dialogs made after
 * them: text colour, background colour and text; whether the window behind is filled with a colour.
 */
public class Chu_Loading extends Dialog {
    /**
     * Holds the last dialog built, together with the context it was built for, across calls.
     */
    private static Chu_Loading instance;
    private static int textColor = Color.BLACK;
    private static int bgColor = Color.WHITE;
    private static String text = "加载中";
    private static boolean fill;
    private static int fillColor = Color.BLACK;
    private final Context context;

    private Chu_Loading(Context context) {
        super(context);
        this.context = context;
        setContentView(R.layout.chu_loading);
        // Neither the back key nor a touch outside closes the dialog; only code can dismiss it.
        setCancelable(false);
        TextView textView = findViewById(R.id.chu_loading_t1);
        textView.setText(text);
        textView.setTextColor(textColor);
        findViewById(R.id.chu_loading_lin1).setBackgroundColor(bgColor);
        // With fill off, the window background is transparent instead of fillColor.
        getWindow().setBackgroundDrawable(new ColorDrawable(fill ? fillColor : Color.TRANSPARENT));
    }

    public static void set(int textColor, int bgColor, String text) {
        Chu_Loading.textColor = textColor;
        Chu_Loading.bgColor = bgColor;
        Chu_Loading.text = text;
    }

    public static void setBaccolor(boolean fill, int color) {
        Chu_Loading.fill = fill;
        Chu_Loading.fillColor = color;
    }

    /**
     * The loading dialog of this screen; a new one for another screen.
     */
    public static Chu_Loading getInstance(Context context) {
        // Contexts are compared by reference. Calling again with the same activity, even after
        // set, returns the cached dialog with its old text and colours.
        if (instance == null || instance.context != context) {
            instance = new Chu_Loading(context);
        }
        return instance;
    }
}
