// Stand-in for the vendor's YYChose SDK: "camera" hands back the newest picture found under DCIM.
package com.youyi.yychosesdk.SDK;

import android.content.Context;
import android.os.Environment;
import com.youyi.yychosesdk.models.album.entity.Photo;
import java.io.File;
import java.util.ArrayList;

public class YYChoseSDK {
    public interface OnSelectListener {
        void onResult(ArrayList<Photo> photos, boolean isOriginal);

        void onCancel();
    }

    public static YYChoseSDK getInstance(Context context) {
        return new YYChoseSDK();
    }

    public void camera(OnSelectListener l) {
        File newest = newest(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), null);
        if (newest == null) {
            l.onCancel();
            return;
        }
        ArrayList<Photo> photos = new ArrayList<>();
        photos.add(new Photo(newest.getAbsolutePath()));
        l.onResult(photos, true);
    }

    private static File newest(File dir, File best) {
        File[] files = dir.listFiles();
        if (files == null) return best;
        for (File f : files) {
            if (f.isDirectory()) {
                best = newest(f, best);
            } else {
                String n = f.getName().toLowerCase();
                boolean image = n.endsWith(".jpg") || n.endsWith(".jpeg") || n.endsWith(".png") || n.endsWith(".webp");
                if (image && (best == null || f.lastModified() > best.lastModified())) best = f;
            }
        }
        return best;
    }
}
