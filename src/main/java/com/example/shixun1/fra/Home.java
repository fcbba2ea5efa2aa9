/*
 * Home tab fragment: it lists the functions with function_RecyclerAd and reacts to MsgEnum2 events
 * posted on EventBus by opening the input or file translation screens, the camera chain or the
 * system album. Both picture paths end the same way: the bitmap is written to an app file named
 * paizhao or xiangce, and Photo starts with that path in the bitmaPath extra. The fragment
 * registers in onActivityCreated and unregisters in onDestroyView, so events arrive only while its
 * views exist.
 */
package com.example.shixun1.fra;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.shixun1.Enity.MsgEnum;
import com.example.shixun1.R;
import com.example.shixun1.ShixunApplication;
import com.example.shixun1.Tools.Adatpter.function_RecyclerAd;
import com.example.shixun1.fra.Home_pac.Function_pac.FileTranslate;
import com.example.shixun1.fra.Home_pac.Function_pac.Input_Translate;
import com.example.shixun1.fra.Home_pac.Function_pac.Photo;
import com.youyi.yychosesdk.SDK.YYChoseSDK;
import com.youyi.yycutsdklibrary.SDK.YYCutSDK;
import com.youyi.yypermissionlibrary.SDK.OnPerListener;
import com.youyi.yypermissionlibrary.SDK.YYPerUtils;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;

import java.io.InputStream;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The Home tab: the function rows, and where each row leads.
 */
public class Home extends Fragment {
    private RecyclerView mHomeRecyle1;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
        // The guard matters because EventBus throws when an already registered subscriber
        // registers again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    private void initView() {
        // Looks the list up through the activity, which works because by onActivityCreated the
        // fragment's view is attached to it.
        mHomeRecyle1 = getActivity().findViewById(R.id.home_recyle1);
        mHomeRecyle1.setLayoutManager(new GridLayoutManager(getActivity(), 1));
        mHomeRecyle1.setAdapter(new function_RecyclerAd(getContext()));
    }

    /**
     * MAIN delivery lets the handler start activities whatever thread posted the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(MsgEnum.MsgEnum2 me) {
        switch (me) {
            case Input:
                startActivity(new Intent(getActivity(), Input_Translate.class));
                break;
            case ChooseFile:
                startActivity(new Intent(getActivity(), FileTranslate.class));
                break;
            case Photograph:
                openCamera();
                break;
            case ChoosePic:
                // Request code 1 is the only one onActivityResult accepts.
                startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 1);
                break;
            default:
                break;
        }
    }

    /**
     * The same chain as Photo's retake: camera permission, camera, crop, then Photo.
     */
    private void openCamera() {
        YYPerUtils.camera(new OnPerListener() {
            @Override
            public void result(boolean isSuccess, String data) {
                // A denied permission ends the chain with no message.
                if (isSuccess) {
                    YYChoseSDK.getInstance(ShixunApplication.getContext()).camera(new YYChoseSDK.OnSelectListener() {
                        @Override
                        public void onResult(ArrayList<com.youyi.yychosesdk.models.album.entity.Photo> arrayList, boolean result) {
                            // Only the first returned photo is cropped.
                            YYCutSDK.getInstance(getActivity()).cut(arrayList.get(0).path, true, YYCutSDK.CutShape.Rect, new YYCutSDK.OnYYCutListener() {
                                @Override
                                public void result(boolean isSuccess, String path, Bitmap bitmap) {
                                    if (isSuccess) {
                                        // The cropped bitmap, not the camera file, is saved and
                                        // passed on to Photo.
                                        openPhoto(bitmap, "paizhao");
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

    private void openPhoto(Bitmap bitmap, String name) {
        Intent intent = new Intent(getActivity(), Photo.class);
        // Saves on the main thread before starting Photo, so the file exists when Photo reads the
        // extra.
        intent.putExtra("bitmaPath", ShixunApplication.getInstance().saveBitmpToAPPFile(bitmap, name));
        startActivity(intent);
    }

    /**
     * The picture picked from the album.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores other request codes, a cancelled pick and a missing result.
        if (requestCode != 1 || resultCode != Activity.RESULT_OK || data == null) return;
        Bitmap bitmap = null;
        // Opens the picked URI through the content resolver, which needs no file path.
        try (InputStream in = getActivity().getContentResolver().openInputStream(data.getData())) {
            bitmap = BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // decodeStream gives null for undecodable data and a caught exception also leaves null, so
        // both show the same error.
        if (bitmap == null) {
            ToastUtil.err("图片读取失败");
        } else {
            openPhoto(bitmap, "xiangce");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in onActivityCreated so a destroyed view receives no events.
        EventBus.getDefault().unregister(this);
    }
}
