/*
 * Static helpers shared by screens: a contact dialog that copies an email address, starting
 * activities (web view, app market, any class, external browser), rendering a view into a Bitmap,
 * decoding an image file, and splitting a millisecond count into clock text. The methods share no
 * state of their own. The view-to-bitmap path reads the screen size from the static
 * ShixunApplication.mWidth and mHeight fields, so those must be set before it runs.
 * loadBitmapFromView calls layoutView first so the view has a size before it is drawn.
 */
package com.example.shixun1.Handle;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;

import com.example.shixun1.R;
import com.example.shixun1.ShixunApplication;
import com.example.shixun1.WebViewActivity;
import com.youyi.yypermissionlibrary.SDK.YYPerUtils;
import com.youyi.yyviewsdklibrary.Dialog.interfaces.OnCancelListener;
import com.youyi.yyviewsdklibrary.Dialog.interfaces.OnConfirmListener;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.youyi.yyviewsdklibrary.YYSDK;

public class HandleFunction01 {
    /**
     * 联系我们，点击复制邮箱
     *
     */
    public static void feedback(final Context context) {
        // Confirming copies the same address shown in the message to the clipboard through
        // ShixunApplication and shows a success toast. Cancelling does nothing because the cancel
        // listener is empty. The two boolean arguments are passed to YYSDK.showSure as they stand.
        YYSDK.getInstance().showSure(context, "联系我们", "我们的邮箱：feedback@mail.example", "取消", "复制邮箱", true, true, new OnConfirmListener() {
            @Override
            public void onConfirm() {
                ShixunApplication.getInstance().CopyToClipboard("feedback@mail.example");
                ToastUtil.success("复制成功！");
            }
        }, new OnCancelListener() {
            @Override
            public void onCancel() {
            }
        });
    }

    /**
     * Webview的覆盖启动
     */
    public static void Jump_web(Context context, String title, String url) {
        // The "title" and "url" extras are the keys the started activity has to read. The context
        // is used as given, with no task flags added.
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    /**
     * 跳转到应用市场（小米搜索应用名，其他打开应用详情）
     */
    public static void go_new(Context context) {
        // When YYPerUtils.isXiaoMi() is true, the market is searched by the app's display name.
        // Otherwise it opens the details page for this package name. Both branches catch any
        // exception, for example when no app handles market: links, and show the same error toast
        // instead of crashing.
        if (YYPerUtils.isXiaoMi()) {
            try {
                Intent intent = new Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("market://search?q=" + context.getString(R.string.app_name))
                );
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtil.err("搜索失败");
            }
        } else {
            try {
                Intent intent = new Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=" + context.getPackageName())
                );
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtil.err("搜索失败");
            }
        }
    }

    /**
     * 普通跳转
     */
    public static <T> void Jump_Common(Context context, Class<T> tClass) {
        Intent intent = new Intent(context, tClass);
        // A non-Activity context such as the Application has no task to start into, so Android
        // requires FLAG_ACTIVITY_NEW_TASK there or startActivity throws.
        if (!(context instanceof Activity)) // 不是Activity
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); // 必须加，不加进这个地方报错
        context.startActivity(intent);
    }

    /**
     * 1.将自定义view转成bitmap
     */
    public static Bitmap loadBitmapFromView(View v) {
        // The size used for the bitmap comes from layoutView's measurement: full screen width and
        // content height. Bitmap.createBitmap rejects a width or height of 0, so the view must
        // measure to a non-empty size.
        layoutView(v);
        int w = v.getWidth();
        int h = v.getHeight();
        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        //创建画布
        Canvas c = new Canvas(bmp);
        c.drawColor(Color.TRANSPARENT);
        // The view is laid out again at exactly the bitmap size so that draw() fills the canvas
        // from the origin.
        v.layout(0, 0, w, h);
        v.draw(c);
        return bmp;
    }

    /**
     * 2.按屏幕宽度测量并布局view
     */
    private static void layoutView(View v) {
        // The first layout call gives the view a provisional frame the size of the screen. It is
        // then measured at exactly the screen width, and its height may grow up to 10000 px, so
        // long content is not cut to the screen height. The final layout applies the measured
        // size.
        int mWidth = ShixunApplication.mWidth;
        v.layout(0, 0, mWidth, ShixunApplication.mHeight);
        int measuredWidth = View.MeasureSpec.makeMeasureSpec(mWidth, View.MeasureSpec.EXACTLY);
        int measuredHeight = View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.AT_MOST);
        v.measure(measuredWidth, measuredHeight);
        v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
    }

    /**
     * 从文件路径解码得到Bitmap
     *
     * @param imageName 图片文件的绝对路径
     */
    public static Bitmap convertBitmapTo(String imageName) {
        // BitmapFactory.decodeFile returns null when the path does not exist or the file is not a
        // decodable image, so callers must handle null.
        return BitmapFactory.decodeFile(imageName);
    }

    /**
     * 作用：打开默认浏览器至指定的网页
     */
    public static void openUrlInBrowser(Context context,String urlStr) {
        // Get Uri from url
        Uri uri = Uri.parse(urlStr);
        // Open the Uri in Browser using implicit intent
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // Verify browser installed before opening
        if (intent.resolveActivity(context.getPackageManager()) != null)
            context.startActivity(intent);
    }

    /**
     * Returns two builders: [0] is "HH:MM:SS" and [1] is two digits of hundredths. Example: cou =
     * 3723456 gives totalSec 3723, so hour 1, min 2, sec 3, and millsec (372345 % 100) = 45, which
     * yields "01:02:03" and "45". Hours are not wrapped, so 100 or more hours print in full.
     */
    public static StringBuilder[] getTimeFormat(long cou) {
        // 将毫秒转为秒
        long totalSec = cou / 1000;
        int sec = (int) (totalSec % 60);
        int min = (int) ((totalSec / 60) % 60);
        int hour = (int) (totalSec / 3600);
        // 得到毫秒的十位和百位组成的两位数字
        int millsec = (int) ((cou / 10) % 100);
        StringBuilder[] sbs = new StringBuilder[2];
        sbs[0] = new StringBuilder();
        sbs[1] = new StringBuilder();
        // 如果小时小于10，前面补0.
        if (hour < 10) {
            sbs[0].append("0").append(String.valueOf(hour));
        } else {
            sbs[0].append(String.valueOf(hour));
        }
        sbs[0].append(':');
        // 如果分钟小于10，前面补0.
        if (min < 10) {
            sbs[0].append("0").append(String.valueOf(min));
        } else {
            sbs[0].append(String.valueOf(min));
        }
        sbs[0].append(':');
        // 如果秒小于10，前面补0.
        if (sec < 10) {
            sbs[0].append('0').append(String.valueOf(sec));
        } else {
            sbs[0].append(String.valueOf(sec));
        }
        if (millsec < 10) {
            sbs[1].append('0').append(millsec);
        } else {
            sbs[1].append(millsec);
        }
        return sbs;
    }
}
