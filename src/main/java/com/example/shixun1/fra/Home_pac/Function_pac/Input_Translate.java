/*
 * Screen for typing text, picking a target language in a spinner and sending the text to
 * BdUtils.translate2, whose result fills the second text box. From there the result can be copied,
 * shared or saved as a note. A note may arrive as JSON in the "node" extra; it fills both boxes
 * and the spinner, and later saves write back into that same Node object. Translation starts
 * either from the ok image or from a spinner change while the input is not blank, and both paths
 * share url, language and the same failure handling. init must run first, as onCreate does,
 * because it binds every view and builds url.
 */
package com.example.shixun1.fra.Home_pac.Function_pac;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;

import com.example.shixun1.Enity.Node;
import com.example.shixun1.Handle.BdUtils;
import com.example.shixun1.R;
import com.example.shixun1.ShixunApplication;
import com.example.shixun1.Utils.BaseActivity;
import com.example.shixun1.Utils.FinalData;
import com.example.shixun1.Utils.Handle_Data;
import com.example.shixun1.Utils.TimeUtils;
import com.google.gson.Gson;
import com.youyi.yyviewsdklibrary.Dialog.interfaces.OnCancelListener;
import com.youyi.yyviewsdklibrary.Dialog.interfaces.OnConfirmListener;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.youyi.yyviewsdklibrary.View.TitleBarView;
import com.youyi.yyviewsdklibrary.YYSDK;

import java.util.Date;
import java.util.List;

/**
 * The activity is its own title bar, click and spinner listener; init registers it on each view,
 * so every callback below comes from those registrations.
 */
public class Input_Translate extends BaseActivity implements TitleBarView.onItemClickListener, View.OnClickListener ,AdapterView.OnItemSelectedListener{
    private Button mInputTranslateB1;
    private Button mInputTranslateB2;
    private Spinner mInputTranslateSpinner1;
    private Button mInputTranslateB3;
    private EditText mInputTranslateE2;
    private EditText mInputTranslateE1;
    private TitleBarView mInputTranslateIdTitleBar;
    private List<String> translate;
    private ImageView mInputOk;
    private String url;
    private String language;

    //此处的目的是为了防止做onCreate是的Selector的触发
    private boolean isSelectionReady;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_input_translate);
        init();
    }

    /**
     * Starts as "空的" and only leaves it through init or onItemSelected. The spinner callback reads
     * it to decide whether to skip one translation.
     */
    private String noteLanguage ="空的";
    /**
     * A fresh Node has a null type, which the save branch in onClick uses to recognise a note
     * created here rather than one passed in.
     */
    private Node node = new Node();
    public void init() {
        mInputTranslateIdTitleBar = findViewById(R.id.input_translate_id_title_bar);
        mInputTranslateB1 = findViewById(R.id.input_translate_b1);
        mInputTranslateB2 = findViewById(R.id.input_translate_b2);
        mInputTranslateSpinner1 = findViewById(R.id.input_translate_spinner1);
        mInputTranslateB3 = findViewById(R.id.input_translate_b3);
        mInputTranslateE1 = findViewById(R.id.input_translate_e1);
        mInputTranslateE2 = findViewById(R.id.input_translate_e2);
        mInputOk = findViewById(R.id.input_ok);
        mInputOk.setOnClickListener(this);

        mInputTranslateIdTitleBar.setOnItemClickListener(this);
        mInputTranslateB1.setOnClickListener(this);
        mInputTranslateB2.setOnClickListener(this);
        mInputTranslateB3.setOnClickListener(this);
        mInputTranslateSpinner1.setOnItemSelectedListener(this);

        //判断是否有传来的笔记
        if(getIntent().getStringExtra("node")!=null){
            String nodeJson  = getIntent().getStringExtra("node");
            node = new Gson().fromJson(nodeJson,Node.class);
            Log.d("测试","测试在此有几家"+node.getLang_type());

            //设置控件内容
            mInputTranslateE1.setText(node.getText_());
            mInputTranslateE2.setText(node.getText());
            // A passed note with no lang_type is handled like no note at all: the spinner shows
            // the stored "system_language" mapped through languagePosition, and noteLanguage stops
            // guarding the spinner callback.
            if(node.getLang_type()==null){
                noteLanguage ="不是空的";
                language = ShixunApplication.getInstance().getStringData("system_language");
                mInputTranslateSpinner1.setSelection(new Handle_Data().languagePosition(language));
            }else {
                mInputTranslateSpinner1.setSelection(new Handle_Data().languagePosition(node.getLang_type()));
            }
        }else{
            noteLanguage ="不是空的";
            language = ShixunApplication.getInstance().getStringData("system_language");
            mInputTranslateSpinner1.setSelection(new Handle_Data().languagePosition(language));
        }
        // url is built from two FinalData constants. The failure path in both translate callbacks
        // rebuilds it from the same constants.
        url = FinalData.characters_addr + FinalData.characters_token;

    }

    @Override
    public void onTitleClick(View v) {

    }

    @Override
    public void onBackClick(View v) {
        // Leaving through the title bar back button just ends the activity; nothing typed or
        // translated is kept unless the note button was used.
        finish();
    }

    @Override
    public void onMenuClick(View v) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.input_translate_b1:
                Log.d("测试","测试在此复制译文");
                // The check is an exact comparison with "", so a result made only of spaces still
                // counts as text and gets copied.
                if(!mInputTranslateE2.getText().toString().equals("")){
                    ShixunApplication.getInstance().CopyToClipboard(mInputTranslateE2.getText().toString());
                    ToastUtil.success("复制成功！");
                }else{
                    ToastUtil.err("还没开始翻译");
                }

                break;
            case R.id.input_translate_b2:
                // Saving needs a non-empty result. Both branches copy the current texts, the time
                // and the spinner language onto node, pass it to insertData and then close the
                // screen.
                if(!mInputTranslateE2.getText().toString().equals("")){
                    //根据笔记内容判断 是否从笔记列表发过来的 如果是 就修改笔记列表中的相同笔记内容
                    //否则继续创建新的笔记
                    if(node.getType()==null){
                        node.setText(mInputTranslateE2.getText().toString());
                        node.setText_(mInputTranslateE1.getText().toString());
                        node.setTime(TimeUtils.getCurrentTimeByDate(new Date()));
                        node.setType("直译");
                        // The spinner item text is saved as the note's language. init passes it
                        // back through languagePosition to restore the selection when the note is
                        // reopened.
                        node.setLang_type(mInputTranslateSpinner1.getSelectedItem().toString());
                    }else{
                        node.setText(mInputTranslateE2.getText().toString());
                        node.setText_(mInputTranslateE1.getText().toString());
                        node.setTime(TimeUtils.getCurrentTimeByDate(new Date()));
                        node.setLang_type(mInputTranslateSpinner1.getSelectedItem().toString());
                    }
                    ShixunApplication.getInstance().insertData(node);
                    ToastUtil.success("添加成功了！");
                    finish();
                }else{
                    ToastUtil.err("还没开始翻译");
                }

                Log.d("测试","测试在此笔记");
                break;
            case R.id.input_translate_b3:
                // Sharing follows the same empty-result rule as copy and save, but warns with a
                // different message.
                if(!mInputTranslateE2.getText().toString().equals("")){
                    ShixunApplication.getInstance().Share_txt(this,mInputTranslateE2.getText().toString());
                }else{
                    ToastUtil.warning("还没有翻译呢！");
                }

                Log.d("测试","测试在此分享");
                break;
            case R.id.input_ok:
                Log.d("测试","测试在此dd");
                // language is overwritten with the spinner's item. After this it holds the chosen
                // language, not the system language read in init.
                language  = mInputTranslateSpinner1.getSelectedItem().toString();
                // Unlike the spinner path, this button translates without checking that e1 holds
                // text. translate_before builds the request from the chosen language and the input
                // text, and the empty third argument is passed through as is.
                BdUtils.translate2(url, ShixunApplication.getInstance().translate_before(language,mInputTranslateE1.getText().toString()), "", new BdUtils.OnTranslateListener() {
                    @Override
                    public void result(boolean success, String message) {
                        // On success the returned text replaces the result box, overwriting any
                        // earlier translation or loaded note text.
                        if(success){
                            Log.d("测试","测试在此文字翻译结果："+message);
                            ToastUtil.success("翻译成功！");
                            mInputTranslateE2.setText(message);
                        }else{
                            // Only an exact match on the quota message opens the two-button
                            // dialog; any other failure message goes to the else branch.
                            if(message.equals("请求总量超限额！！！")){

                                YYSDK.getInstance().showSure(Input_Translate.this, "请求量告急告急！！！", "因为免费用量已告急，为了能正常使用此功能你可以选择两个选项，一个是等待程序员更新接口前，点击首页的激励视频，给予程序员一些支持。二是自己去注册百度账户，填入自己的API Key与Secret Key", "罢了再等等吧", "不等了自己注册", true, true, new OnConfirmListener() {
                                    @Override
                                    public void onConfirm() {
                                        // Confirming hands off to FileTranslate.go_self.
                                        // Cancelling writes values under the two stored key names
                                        // and shows an info toast.
                                        FileTranslate.go_self(Input_Translate.this);
                                    }
                                }, new OnCancelListener() {
                                    @Override
                                    public void onCancel() {
                                        ShixunApplication.getInstance().setStringData("characters_token_ident_ak","YOUR_API_KEY");
                                        ShixunApplication.getInstance().setStringData("characters_token_ident_sk","YOUR_SECRET_KEY");
                                        ToastUtil.info("好吧，再等等，顺便支持一下程序员吧！！！");
                                    }
                                });
                            }else{
                                // For other failures url is rebuilt and the message is shown as an
                                // error toast, so the next request uses the FinalData address
                                // again.
                                url = FinalData.characters_addr + FinalData.characters_token;
                                ToastUtil.err(message);
                            }
                        }
                    }
                });
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // The system back key behaves the same as the title bar back button and simply finishes.
        finish();
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The first callback after start is dropped, whatever position it reports, so the
        // setSelection in init does not trigger a translation. Every later selection passes this
        // check.
        if(!isSelectionReady){
            isSelectionReady = true;
            return;
        }

        // Only spaces are stripped before the blank test, so tabs or line breaks alone still count
        // as input and would be sent for translation.
        if(!mInputTranslateE1.getText().toString().replace(" ","").equals("")){
            language  = parent.getItemAtPosition(position).toString();
            // noteLanguage keeps "空的" only when a note with its own language was passed in. Then
            // one more selection with non-blank input is used up here: it stores the language in
            // noteLanguage and returns without translating. Every other start sets "不是空的" in init,
            // so this never matches.
            if(noteLanguage.equals("空的")){
                noteLanguage =language;
                return;
            }

            // The request and callback match the ok button's handling step by step, using the item
            // just selected as the language.
            BdUtils.translate2(url, ShixunApplication.getInstance().translate_before(language,mInputTranslateE1.getText().toString()), "", new BdUtils.OnTranslateListener() {
                @Override
                public void result(boolean success, String message) {
                    if(success){
                        Log.d("测试","测试在此文字翻译结果："+message);
                        ToastUtil.success("翻译成功！");
                        mInputTranslateE2.setText(message);
                    }else{
                        if(message.equals("请求总量超限额！！！")){
                            YYSDK.getInstance().showSure(Input_Translate.this, "请求量告急告急！！！", "因为免费用量已告急，为了能正常使用此功能你可以选择两个选项，一个是等待程序员更新接口前，点击首页的激励视频，给予程序员一些支持。二是自己去注册百度账户，填入自己的API Key与Secret Key", "罢了再等等吧", "不等了自己注册", true, true, new OnConfirmListener() {
                                @Override
                                public void onConfirm() {
                                    FileTranslate.go_self(Input_Translate.this);
                                }
                            }, new OnCancelListener() {
                                @Override
                                public void onCancel() {
                                    ShixunApplication.getInstance().setStringData("characters_token_ident_ak","YOUR_API_KEY");
                                    ShixunApplication.getInstance().setStringData("characters_token_ident_sk","YOUR_SECRET_KEY");
                                    ToastUtil.info("好吧，再等等，顺便支持一下程序员吧！！！");
                                }
                            });
                        }else{
                            url = FinalData.characters_addr + FinalData.characters_token;
                            ToastUtil.err(message);
                        }
                    }
                }
            });
        }



    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
