/*
 * Shows the recognized text that Photo stored as "data2" together with its translation in a
 * one-column list, and translates the original text whenever the user picks a target language in
 * the spinner. The translate list always holds two entries, source then translation or a waiting
 * placeholder, and the adapter is rebuilt from it after each translation. Buttons copy the
 * translation, save both texts as a note, share a screenshot of the list, or toggle the original
 * image saved under "imgPath02". Saving a note posts the string Photo listens for, so both screens
 * close together.
 */
package com.example.shixun1.fra.Home_pac.Function_pac;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelletro.mylibrary.ToolsView.Chu_Loading;
import com.example.shixun1.Enity.Node;
import com.example.shixun1.Handle.BdUtils;
import com.example.shixun1.Handle.HandleFunction01;
import com.example.shixun1.R;
import com.example.shixun1.ShixunApplication;
import com.example.shixun1.Tools.Adatpter.function_RecyclerAd2;
import com.example.shixun1.Utils.BaseActivity;
import com.example.shixun1.Utils.FinalData;
import com.example.shixun1.Utils.Handle_Data;
import com.example.shixun1.Utils.TimeUtils;
import com.youyi.yyviewsdklibrary.Dialog.interfaces.OnCancelListener;
import com.youyi.yyviewsdklibrary.Dialog.interfaces.OnConfirmListener;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.youyi.yyviewsdklibrary.View.TitleBarView;
import com.youyi.yyviewsdklibrary.YYSDK;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class Translate extends BaseActivity implements  TitleBarView.onItemClickListener, View.OnClickListener, AdapterView.OnItemSelectedListener {
    private TitleBarView mTranslateIdTitleBar;
    private RecyclerView mTranslateRecyle;
    private Button mTranslateB1,mTranslateB2;
    private Spinner mTranslateSpinner1;
    private Button mTranslateB3;
    /**
     * Index 0 is the source text; index 1 is the translation or the placeholder "等待翻译……" until a
     * translation arrives.
     */
    private List<String> translate = new ArrayList<>();
    private String sourceText,translate_type;
    /**
     * The first onItemSelected call only shows a hint and sets this flag, so no translation starts
     * until the user makes a later selection.
     */
    private boolean isSelectionReady;
    private Button mTranslateB4;
    /**
     * Tracks whether the original image is currently visible, so the button alternates between
     * showing and hiding it.
     */
    private boolean isImgShown;
    private ImageView mTranslateImg1;
    private String imgPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_translate);

        initView();
    }

    private void initView() {
        Log.d("测试","测试在此欢迎欢迎2");
        mTranslateIdTitleBar = findViewById(R.id.translate_id_title_bar);
        mTranslateRecyle = findViewById(R.id.translate_recyle);
        mTranslateB1 = findViewById(R.id.translate_b1);
        mTranslateB2 = findViewById(R.id.translate_b2);
        mTranslateSpinner1 = findViewById(R.id.translate_spinner1);
        mTranslateB3 = findViewById(R.id.translate_b3);

        //获取翻译的内容
        sourceText = ShixunApplication.getInstance().getStringData("data2");
        // Path written by Photo.savePhoto; it is decoded each time the original image is shown.
        imgPath = ShixunApplication.getInstance().getStringData("imgPath02");

        // Clearing before the two adds keeps the list at exactly two entries, which the button
        // checks rely on.
        translate.clear();
        translate.add(sourceText);
        translate.add("等待翻译……");
        function_RecyclerAd2 function_recyclerAd=new function_RecyclerAd2(this,translate,new ArrayList<>());

        // A span count of 1 gives a single column, so source and translation are stacked
        // vertically.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 1);
        mTranslateRecyle.setLayoutManager(gridLayoutManager);
        mTranslateRecyle.setAdapter(function_recyclerAd);

        //绑定事件
        mTranslateIdTitleBar.setOnItemClickListener(this);
        mTranslateB1.setOnClickListener(this);
        mTranslateB2.setOnClickListener(this);
        mTranslateB3.setOnClickListener(this);
        mTranslateSpinner1.setOnItemSelectedListener(this);

        //获取系统语言
        translate_type = ShixunApplication.getInstance().getStringData("system_language");

        //设置系统语言
        mTranslateSpinner1.setSelection(new Handle_Data().languagePosition(translate_type));

        mTranslateB4 = findViewById(R.id.translate_b4);
        mTranslateB4.setOnClickListener(this);
        mTranslateImg1 = findViewById(R.id.translate_img1);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.translate_b1: //复制到剪切板
                Log.d("测试","测试在此复制译文");
                // Copying is allowed only once the placeholder at index 1 has been replaced by a
                // real translation.
                if (translate.size()==2&&!translate.get(1).equals("等待翻译……")){
                    ShixunApplication.getInstance().CopyToClipboard(translate.get(1));
                    ToastUtil.success("复制成功！");
                }
                break;
            case R.id.translate_b2: //保存至记事本
                // Only spaces are stripped here, so "   " counts as empty, while text made of tabs
                // or line breaks does not.
                if (translate.get(0).replace(" ","").length()==0){
                    ToastUtil.warning("没有内容！");
                    return;
                }
                // The note stores the translation as text, the source as text_, the type label,
                // and the spinner's current language.
                if (translate.size()==2&&!translate.get(1).equals("等待翻译……")){
                    Node node=new Node();
                    node.setText(translate.get(1));
                    node.setText_(translate.get(0));
                    node.setTime(TimeUtils.getCurrentTimeByDate(new Date()));
                    node.setType("识别");
                    node.setLang_type(mTranslateSpinner1.getSelectedItem().toString());

                    ShixunApplication.getInstance().insertData(node);
                    ToastUtil.success("添加成功了！");
                    // Photo's subscriber finishes on this string; finishing here as well returns
                    // the user past both screens.
                    EventBus.getDefault().post("销毁拍照");

                    finish();
                }else {
                    ToastUtil.err("还没开始翻译");
                }

                Log.d("测试","测试在此笔记");
                break;
            case R.id.translate_b3: //图片分享
                // The list stays at two entries after initView, so the first test holds whenever
                // this screen is shown.
                if (translate.size()==2||isSelectionReady){
                    // Renders the RecyclerView into a bitmap, saves it as "jietu", and passes that
                    // file path to the share call.
                    Bitmap bitmap = HandleFunction01.loadBitmapFromView(mTranslateRecyle);
                    String path2 = ShixunApplication.getInstance().saveBitmpToAPPFile(bitmap,"jietu");
                    ShixunApplication.getInstance().Share_img(this,path2);
                }
                Log.d("测试","测试在此分享");
                break;
            case R.id.translate_b4: //原图展示
                if (isImgShown){
                    mTranslateImg1.setVisibility(View.GONE);
                    isImgShown=false;
                }else {
                    isImgShown=true;
                    mTranslateImg1.setVisibility(View.VISIBLE);
                    Bitmap bitmap = BitmapFactory.decodeFile(imgPath);
                    mTranslateImg1.setImageBitmap(bitmap);
                }
                break;
        }
    }

    @Override
    public void onBackClick(View view) {
        finish();
    }

    @Override
    public void onMenuClick(View view) {

    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Text of the chosen spinner item, used as the target language.
        String s = parent.getItemAtPosition(position).toString();

        if (!isSelectionReady){
            ToastUtil.info("右滑下方工具条选择翻译语言翻译！");
            isSelectionReady=true;
            return;
        }
        // A source made only of spaces skips translation, though the hint flag above is already
        // set by then.
        if (translate.get(0).replace(" ","").length()==0){
            return;
        }

        // Stored before the request, so translate_type keeps the new choice even if the request
        // fails.
        translate_type=s;

        Chu_Loading.getInstance(this).show();
        // Always translates sourceText, not the current translation, so switching
        // languages starts again from the original.
        BdUtils.translate2(FinalData.characters_addr + FinalData.characters_token, ShixunApplication.getInstance().translate_before(translate_type,sourceText), "", new BdUtils.OnTranslateListener() {
            @Override
            public void result(boolean isSuccess, String data) {
                if (isSuccess){
                    ToastUtil.success("翻译成功");
                    Chu_Loading.getInstance(Translate.this).dismiss();

                    // Removing index 1 and appending keeps the source at index 0; a new adapter is
                    // set instead of notifying the old one.
                    translate.remove(1);
                    translate.add(data);
                    function_RecyclerAd2 function_recyclerAd=new function_RecyclerAd2(Translate.this,translate,new ArrayList<>());
                    mTranslateRecyle.setAdapter(function_recyclerAd);
                }else {
                    // The quota message gets the same dialog as in Photo; here, though, cancel
                    // writes the "characters_token_ident" key pair.
                    if (data.equals("请求总量超限额！！！")){
                        Chu_Loading.getInstance(Translate.this).dismiss();

                        YYSDK.getInstance().
                                showSure(Translate.this,
                                        "请求量告急告急！！！",
                                        "因为免费用量已告急，为了能正常使用此功能你可以选择两个选项，一个是等待程序员更新接口前，点击首页的激励视频，给予程序员一些支持。二是自己去注册百度账户，填入自己的API Key与Secret Key",
                                        "罢了再等等吧",
                                        "不等了自己注册",
                                        true,
                                        true, new OnConfirmListener() {
                                            @Override
                                            public void onConfirm() {
                                                FileTranslate.go_self(Translate.this);
                                            }
                                        }, new OnCancelListener() {
                                            @Override
                                            public void onCancel() {
                                                ShixunApplication.getInstance().setStringData("characters_token_ident_ak","YOUR_TEXT_TRANS_API_KEY");
                                                ShixunApplication.getInstance().setStringData("characters_token_ident_sk","YOUR_TEXT_TRANS_SECRET_KEY");
                                                ToastUtil.info("好吧，再等等，顺便支持一下程序员吧！！！");
                                            }
                                        });
                    }else {
                        // Other failures close the loading dialog and show the error; index 1
                        // keeps its previous value.
                        Chu_Loading.getInstance(Translate.this).dismiss();

                        ToastUtil.err(data);
                    }
                }
            }
        });


    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    @Override
    public void onTitleClick(View view) {

    }


}
