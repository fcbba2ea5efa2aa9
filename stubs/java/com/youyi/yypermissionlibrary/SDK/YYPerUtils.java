// Stand-in for the vendor's YYPermission SDK: device check and camera permission check (no request UI).
package com.youyi.yypermissionlibrary.SDK;

import android.Manifest;
import android.app.ActivityThread;
import android.content.pm.PackageManager;
import android.os.Build;

public class YYPerUtils {
    public static boolean isXiaoMi() {
        return "xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static void camera(OnPerListener l) {
        boolean granted = ActivityThread.currentApplication()
                .checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
        if (granted) l.result(true, "已授权");
        else l.result(false, "没有相机权限");
    }
}
