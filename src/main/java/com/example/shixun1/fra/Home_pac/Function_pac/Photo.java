/*
 * Shows a photo whose file path arrives in the launching intent, and lets the user rotate the
 * preview, retake it through the camera and a crop step, or run text recognition on it.
 * Recognition first saves history records on a background task. A second task encodes the bitmap
 * as Base64 JPEG and sends it through BdUtils.translate3. On success the text goes into the
 * history row and into the app string "data2", and Translate opens; Translate also reads the image
 * path this class stores under "imgPath02". An EventBus string subscriber closes this screen when
 * Translate posts the same string after saving a note.
 */
package com.example.shixun1.fra.Home_pac.Function_pac;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.pelletro.mylibrary.ToolsView.Chu_Loading;
import com.example.shixun1.Enity.BitmapEntity;
import com.example.shixun1.Enity.HisPhoto;
import com.example.shixun1.Handle.BdUtils;
import com.example.shixun1.R;
import com.example.shixun1.ShixunApplication;
import com.example.shixun1.Utils.BaseActivity;
import com.example.shixun1.Utils.FinalData;
import com.example.shixun1.Utils.TimeUtils;
import com.youyi.yychosesdk.SDK.YYChoseSDK;
import com.youyi.yycutsdklibrary.SDK.YYCutSDK;
import com.youyi.yypermissionlibrary.SDK.OnPerListener;
import com.youyi.yypermissionlibrary.SDK.YYPerUtils;
import com.youyi.yyviewsdklibrary.Dialog.interfaces.OnCancelListener;
import com.youyi.yyviewsdklibrary.Dialog.interfaces.OnConfirmListener;
import com.youyi.yyviewsdklibrary.Dialog.util.BackgroundExecutor;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.youyi.yyviewsdklibrary.View.TitleBarView;
import com.youyi.yyviewsdklibrary.YYSDK;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class Photo extends BaseActivity implements View.OnClickListener, TitleBarView.onItemClickListener {
    private ImageView mPhotoImg1;
    private Button mPhotoB1;
    private Button mPhotoB2;
    private Button mPhotoB3;
    private TitleBarView mPhotoIdTitleBar;

    /**
     * Original image decoded from the intent path; rotate() only displays rotated copies, so
     * saving and recognition always use this unrotated bitmap.
     */
    private Bitmap bitmap;
    /**
     * JPEG bytes (quality 100) of bitmap, filled by the recognition task just before they are
     * Base64-encoded.
     */
    private byte[] byteArray;
    /**
     * Row id returned by insertData for the HisPhoto created in savePhoto; savePhoto2 looks the
     * same row up again with it to add the recognized text.
     */
    private Long id;

    /**
     * Angle for the next rotate() call, always measured from the original bitmap; it starts at 90
     * and grows by 90 per press, giving 90, 180, 270, 360, 450 and so on.
     */
    int rotation = 90;
    private String mImgPath;
    /**
     * Set when recognition starts and cleared on success or on a non-quota failure, so repeated
     * taps cannot start a second request meanwhile.
     */
    private boolean isOcr;//是否正在识别图片中的文字

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //接受传递过来的信息
        if (!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }

        setContentView(R.layout.activity_photo);
        initView();
    }

    /**
     * MAIN_ORDERED queues delivery on the main thread, so finish() runs there; only the string
     * Translate posts after saving a note matches, and any other string is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onGetMessage(String msg){
        switch (msg){
            case "销毁拍照":
                finish();
                break;
        }
    }


    private void initView() {
        mPhotoImg1 = findViewById(R.id.photo_img1);
        mPhotoB1 = findViewById(R.id.photo_b1);
        mPhotoB2 = findViewById(R.id.photo_b2);
        mPhotoB3 = findViewById(R.id.photo_b3);
        mPhotoIdTitleBar = findViewById(R.id.photo_id_title_bar);

        mPhotoB1.setOnClickListener(this);
        mPhotoB2.setOnClickListener(this);
        mPhotoB3.setOnClickListener(this);

        mPhotoIdTitleBar.setOnItemClickListener(this);

        Log.d("测试","测试在此照相"+getIntent().getByteArrayExtra("bitmap"));
        // mImgPath wins when both extras exist; with neither one, bitmap stays null and the image
        // view is left empty.
        if (getIntent().getStringExtra("mImgPath") != null){
            mImgPath = getIntent().getStringExtra("mImgPath");
            Log.d("测试","测试在此"+mImgPath);
            // decodeFile yields null when the file is missing or cannot be decoded.
            bitmap = BitmapFactory.decodeFile(mImgPath);
            mPhotoImg1.setImageBitmap(bitmap);
        } else if (getIntent().getStringExtra("bitmaPath") != null){
            Log.d("测试","测试在此出现了");
            String bitmaPath = getIntent().getStringExtra("bitmaPath");
            bitmap = BitmapFactory.decodeFile(bitmaPath);
            mPhotoImg1.setImageBitmap(bitmap);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.photo_b1:
                if (isOcr) return;
                isOcr = true;

                // The loading style must be set before getInstance(...).show() so the dialog uses
                // white text on a transparent background.
                Chu_Loading.set(Color.WHITE, Color.TRANSPARENT, "正在识别");
                Chu_Loading.setBaccolor(false, Color.BLACK);
                Chu_Loading.getInstance(this).show();

                //保存图片
                BackgroundExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        savePhoto(bitmap);
                    }
                });

                //识别图中文字
                BackgroundExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        // Example: the bitmap becomes JPEG bytes at quality 100, then a Base64
                        // string; the request URL is the recognition address joined with its
                        // token, and the third argument is empty.
                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);//压缩位图
                        byteArray = baos.toByteArray();

                        BdUtils.translate3(FinalData.pic_identif_addr + FinalData.pic_identif_token, Base64.getEncoder().encodeToString(byteArray), "", new BdUtils.OnTranslateListener() {
                            @Override
                            public void result(boolean isSuccess, String data) {
                                if (isSuccess){
                                    savePhoto2(data);    //保存识别文字

                                    // The UI changes and the activity start are posted with
                                    // runOnUiThread so they run on the main thread whatever thread
                                    // the callback comes on.
                                    runOnUiThread(new Runnable() {   //开始跳转
                                        @Override
                                        public void run() {
                                            isOcr=false;

                                            Chu_Loading.getInstance(Photo.this).dismiss();

                                            // Translate.initView reads "data2" back as the text to
                                            // show and translate.
                                            ShixunApplication.getInstance().setStringData( "data2", data);

                                            Intent intent=new Intent(Photo.this,Translate.class);
                                            startActivity(intent);
                                        }
                                    });

                                }else {
                                    // When the error text equals the quota message, a two-button
                                    // dialog opens: confirm calls FileTranslate.go_self, and
                                    // cancel writes fixed values under "pic_ident_ak" and
                                    // "pic_ident_sk" and shows a toast.
                                    if (data.equals("请求总量超限额！！！")){
                                        Chu_Loading.getInstance(Photo.this).dismiss();

                                        YYSDK.getInstance().
                                                showSure(Photo.this,
                                                        "请求量告急告急！！！",
                                                        "因为免费用量已告急，为了能正常使用此功能你可以选择两个选项，一个是等待程序员更新接口前，点击首页的激励视频，给予程序员一些支持。二是自己去注册百度账户，选择图片识别类功能，填入自己的API Key与Secret Key",
                                                        "罢了再等等吧",
                                                        "不等了自己注册",
                                                        true,
                                                        true, new OnConfirmListener() {
                                                            @Override
                                                            public void onConfirm() {
                                                                FileTranslate.go_self(Photo.this);
                                                            }
                                                        }, new OnCancelListener() {
                                                            @Override
                                                            public void onCancel() {
                                                                ShixunApplication.getInstance().setStringData("pic_ident_ak","YOUR_PIC_IDENT_API_KEY");
                                                                ShixunApplication.getInstance().setStringData("pic_ident_sk","YOUR_PIC_IDENT_SECRET_KEY");
                                                                ToastUtil.info("好吧，再等等，顺便支持一下程序员吧！！！");
                                                            }
                                                        });
                                    }else {
                                        // Any other failure closes the loading dialog, clears
                                        // isOcr so the button works again, and shows the returned
                                        // error text.
                                        Chu_Loading.getInstance(Photo.this).dismiss();

                                        isOcr=false;
                                        ToastUtil.err(data);
                                    }
                                }
                            }
                        });
                    }
                });
                break;
            case R.id.photo_b2:
                rotate(); //旋转
                break;
            case R.id.photo_b3:
                openCamera();
                break;
        }
    }

    /**
     * On a background task, loads the HisPhoto row by id, fills both text fields with the
     * recognized text, sets the language label and a name built from the id (id 7 gives "识别7"),
     * then hands it back to insertData.
     */
    private void savePhoto2(String data) {
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                Log.d("测试","测试ss在此"+String.valueOf(id));
                HisPhoto photo = ShixunApplication.getInstance().queryIdByPhoto(id);
                photo.setData01(data);
                photo.setData02(data);
                photo.setLang_type("中文");
                photo.setName("识别"+String.valueOf(id));
                ShixunApplication.getInstance().insertData(photo);
            }
        });
    }

    /**
     * Inserts a timestamped HisPhoto first because its returned id names the saved image file (id
     * 7 gives "识别7"). The file path is stored under "imgPath02" for Translate's original-image
     * view, and a BitmapEntity links that path to the same id.
     */
    private void savePhoto(Bitmap data) {
        HisPhoto photo = new HisPhoto();
        photo.setTime(TimeUtils.getCurrentTimeByDate(new Date()));
        id = ShixunApplication.getInstance().insertData(photo);
        String path = ShixunApplication.getInstance().saveBitmpToAPPFile(data,"识别"+id);
        ShixunApplication.getInstance().setStringData("imgPath02",path);

        BitmapEntity bitmapEntity = new BitmapEntity();
        bitmapEntity.setData01(path);
        bitmapEntity.setHisdataid(id);
        bitmapEntity.setTime(TimeUtils.getCurrentTimeByDate(new Date()));
        ShixunApplication.getInstance().insertData(bitmapEntity);

    }

    /**
     * Each press rotates the original by the current angle and then adds 90, so three presses show
     * 90, 180 and 270 degrees, not 90 three times.
     */
    private void rotate() {
        //旋转
        Bitmap bitmap1 = rotateBitMap(bitmap, rotation);//按当前角度旋转原图
        rotation =rotation+90;
        mPhotoImg1.setImageBitmap(bitmap1);
    }

    // 旋转图片
    private Bitmap rotateBitMap(Bitmap bitmap, int rotate) {
        if (bitmap == null) {
            return null;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();

        Matrix mtx = new Matrix();
        mtx.postRotate(rotate);
        return Bitmap.createBitmap(bitmap, 0, 0, w, h, mtx, true);
    }

    /**
     * After camera permission is granted, takes a photo, uses the first returned path, and crops
     * it. On success it starts a new Photo with the cropped file as "mImgPath" and finishes this
     * one. A refused permission or a cancelled camera does nothing.
     */
    private void openCamera() {
        YYPerUtils.camera(new OnPerListener() {
            @Override
            public void result(boolean isSuccess, String data) {
                if (isSuccess) {
                    YYChoseSDK.getInstance(ShixunApplication.getContext())
                            .camera(new YYChoseSDK.OnSelectListener() {
                                @Override
                                public void onResult(ArrayList<com.youyi.yychosesdk.models.album.entity.Photo> arrayList, boolean result) {
                                    String path = arrayList.get(0).path;
                                    Log.d("camera00", path);
                                    cut(path, new OnBitmapListener() {
                                        @Override
                                        public void result(boolean isSuccess, String data) {
                                            if (isSuccess) {
                                                // Relaunching this same activity runs initView again
                                                // with the new path, and finish() removes the old
                                                // screen so only the newest photo stays.
                                                Intent intent = new Intent(Photo.this,Photo.class);
                                                intent.putExtra("mImgPath",data);
                                                startActivity(intent);
                                                finish();
                                            } else {
                                                ToastUtil.err("跳转失败");
                                            }
                                        }
                                    });
                                }

                                @Override
                                public void onCancel() {

                                }
                            });
                }
            }
        });
    }

    @Override
    public void onBackClick(View view) {
        finish();
    }

    @Override
    public void onMenuClick(View view) {

    }

    public void onResume(){
        super.onResume();

    }

    @Override
    public void onTitleClick(View view) {

    }

    /**
     * Opens a rectangular crop of the image at path; on success the cropped bitmap is saved to an
     * app file named "jietu" and that path is passed on, otherwise the listener receives false and
     * null.
     */
    private void cut(String path, OnBitmapListener listener) {
        YYCutSDK.getInstance(this).cut(path, true, YYCutSDK.CutShape.Rect, new YYCutSDK.OnYYCutListener() {
            @Override
            public void result(boolean isSuccess, String path, Bitmap bitmap) {
                Log.d("MainActivity", "isSuccess123:" + isSuccess);
                if (isSuccess) {
                    listener.result(true, ShixunApplication.getInstance().saveBitmpToAPPFile(bitmap, "jietu"));
                } else {
                    listener.result(false, null);
                }
            }
        });
    }

    /**
     * Callback for cut(): data holds the saved file path when isSuccess is true and null when it
     * is false.
     */
    public interface OnBitmapListener {
        void result(boolean isSuccess, String data);
    }
}
