// Stand-in for the vendor's YYCut SDK: no interactive cropping, hands back the whole decoded picture.
package com.youyi.yycutsdklibrary.SDK;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class YYCutSDK {
    public enum CutShape { Rect, Circle }

    public interface OnYYCutListener {
        void result(boolean isSuccess, String path, Bitmap bitmap);
    }

    public static YYCutSDK getInstance(Context context) {
        return new YYCutSDK();
    }

    public void cut(String path, boolean b, CutShape shape, OnYYCutListener l) {
        Bitmap bitmap = path == null ? null : BitmapFactory.decodeFile(path);
        if (bitmap != null) l.result(true, path, bitmap);
        else l.result(false, null, null);
    }
}
