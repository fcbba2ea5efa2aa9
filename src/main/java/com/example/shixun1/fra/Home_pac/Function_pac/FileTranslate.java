/*
 * Runs a four-step document translation on the main thread through EventBus. The second button
 * posts Begin, and each step posts the next enum value once it is done, so onGetMessage calls
 * create, query and download in that order. The steps hand state to each other through fields:
 * fileUri and fileName come from the picker, taskId from the create reply, and fileUrl from the
 * finished query. Any failed request goes to fail, which clears the result text and, for the quota
 * message, offers to wait or to enter the user's own keys. The activity registers on the bus in
 * onCreate and unregisters in onDestroy.
 */
package com.example.shixun1.fra.Home_pac.Function_pac;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.example.shixun1.CustomVIEW.Pop_tools;
import com.example.shixun1.Enity.MsgEnum;
import com.example.shixun1.Handle.BdUtils;
import com.example.shixun1.R;
import com.example.shixun1.ShixunApplication;
import com.example.shixun1.Utils.BaseActivity;
import com.example.shixun1.Utils.FinalData;
import com.example.shixun1.Utils.Handle_Data;
import com.youyi.yyviewsdklibrary.Dialog.interfaces.OnCancelListener;
import com.youyi.yyviewsdklibrary.Dialog.interfaces.OnConfirmListener;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.youyi.yyviewsdklibrary.View.TitleBarView;
import com.youyi.yyviewsdklibrary.YYSDK;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Translates a document: Begin checks the picked file, Create makes the task, Query asks until it
 * is done, Download saves the translated file into the app's files and shows its text.
 */
public class FileTranslate extends BaseActivity implements TitleBarView.onItemClickListener, View.OnClickListener {
    private TitleBarView mFileTranslateIdTitleBar;
    private Button mFileTranslateB1;
    private Button mFileTranslateB2;
    private TextView mFileTranslateT1;
    private TextView mFileTranslateT2;
    private Spinner mFileTranslateSpinner1;
    /**
     * Set only by onActivityResult. It stays null until a file has been picked, and the Begin step
     * checks for that.
     */
    private Uri fileUri;
    private String fileName;
    /**
     * The task id from create's reply. Every query round sends it back.
     */
    private String taskId;
    /**
     * The url of the first output file, set when a query reports Succeeded and read by download on
     * its worker thread.
     */
    private String fileUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_file_translate);
        initView();
        // EventBus refuses a second register of the same subscriber, so the check keeps onCreate
        // from failing if the activity is already registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    private void initView() {
        mFileTranslateIdTitleBar = findViewById(R.id.file_translate_id_title_bar);
        mFileTranslateB1 = findViewById(R.id.file_translate_b1);
        mFileTranslateB2 = findViewById(R.id.file_translate_b2);
        mFileTranslateT1 = findViewById(R.id.file_translate_t1);
        mFileTranslateT2 = findViewById(R.id.file_translate_t2);
        mFileTranslateSpinner1 = findViewById(R.id.file_translate_spinner1);

        mFileTranslateIdTitleBar.setOnItemClickListener(this);
        mFileTranslateB1.setOnClickListener(this);
        mFileTranslateB2.setOnClickListener(this);
        // The spinner starts at the index that Handle_Data.languagePosition gives for the stored
        // system_language, which is the value the Set screen writes.
        mFileTranslateSpinner1.setSelection(new Handle_Data().languagePosition(ShixunApplication.getInstance().getStringData("system_language")));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.file_translate_b1:
                Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("*/*");
                startActivityForResult(intent, 1);
                break;
            case R.id.file_translate_b2:
                // The button does not translate directly. It posts Begin, so the file check and
                // the whole chain run in onGetMessage.
                EventBus.getDefault().post(MsgEnum.MsgEnum3.Begin);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or a result for another request code, leaves the previously picked
        // file in place.
        if (requestCode == 1 && resultCode == RESULT_OK && data != null) {
            fileUri = data.getData();
            // The last path segment becomes the name, for example doc.txt for a file uri ending in
            // /doc.txt. The same name is used for the upload and for the saved copy.
            fileName = fileUri.getLastPathSegment();
            mFileTranslateT1.setText(fileName);
        }
    }

    /**
     * MAIN mode runs the handler on the main thread whichever thread posted the event, so every
     * step may touch views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(MsgEnum.MsgEnum3 me) {
        switch (me) {
            case Begin:
                // Begin is the only check. Create, Query and Download rely on fileUri, taskId and
                // fileUrl having been set by the steps before them.
                if (fileUri == null) {
                    ToastUtil.warning("还没有选择文件");
                } else {
                    mFileTranslateT2.setText("正在翻译……");
                    EventBus.getDefault().post(MsgEnum.MsgEnum3.Create);
                }
                break;
            case Create:
                create();
                break;
            case Query:
                query();
                break;
            case Download:
                download();
                break;
        }
    }

    private void create() {
        // The format is the text after the last dot: report.docx gives docx and a.b.txt gives txt.
        // A name with no dot gives txt, and a name ending in a dot gives an empty format.
        String format = fileName.contains(".") ? fileName.substring(fileName.lastIndexOf('.') + 1) : "txt";
        JSONObject input = new JSONObject();
        // The whole file is read into memory and sent as Base64 inside the JSON body. If reading
        // fails, a toast is shown and the chain stops before any request is made.
        try (InputStream in = getContentResolver().openInputStream(fileUri)) {
            input.put("content", Base64.getEncoder().encodeToString(BdUtils.readAll(in)));
        } catch (Exception e) {
            ToastUtil.err("文件读取失败");
            return;
        }
        // The output asks for the same single format as the input, so the downloaded bytes can be
        // saved under the original name.
        input.put("format", format);
        input.put("filename", fileName);
        JSONObject output = new JSONObject();
        JSONArray formats = new JSONArray();
        formats.add(format);
        output.put("formats", formats);
        JSONObject body = new JSONObject();
        body.put("from", "auto");
        // The source language is detected automatically. The target is the language_code entry at
        // the spinner's position, so that array must line up index by index with the spinner's
        // entries.
        body.put("to", getResources().getStringArray(R.array.language_code)[mFileTranslateSpinner1.getSelectedItemPosition()]);
        body.put("input", input);
        body.put("output", output);
        BdUtils.request(FinalData.create_file_addr + FinalData.access_token_translate, "application/json;charset=utf-8", body.toJSONString(), new BdUtils.OnTranslateListener() {
            @Override
            public void result(boolean isSuccess, String data) {
                if (isSuccess) {
                    // Only result.id is taken from the reply; it is everything query needs.
                    taskId = JSONObject.parseObject(data).getJSONObject("result").getString("id");
                    EventBus.getDefault().post(MsgEnum.MsgEnum3.Query);
                } else {
                    fail(data);
                }
            }
        });
    }

    private void query() {
        JSONObject body = new JSONObject();
        body.put("id", taskId);
        BdUtils.request(FinalData.query_trans_file_addr + FinalData.access_token_translate, "application/json;charset=utf-8", body.toJSONString(), new BdUtils.OnTranslateListener() {
            @Override
            public void result(boolean isSuccess, String data) {
                if (!isSuccess) {
                    fail(data);
                    return;
                }
                // The task's state is read at result.data.status.
                JSONObject task = JSONObject.parseObject(data).getJSONObject("result").getJSONObject("data");
                String status = task.getString("status");
                if (status.equals("Succeeded")) {
                    // Only the first file's url is used, which matches the single format
                    // requested.
                    fileUrl = task.getJSONObject("output").getJSONArray("files").getJSONObject(0).getString("url");
                    EventBus.getDefault().post(MsgEnum.MsgEnum3.Download);
                } else if (status.equals("Failed")) {
                    fail("翻译失败");
                } else {
                    // Any other status waits 1000 ms on the main looper and then posts Query
                    // again. Polling therefore continues every second until the status becomes
                    // Succeeded or Failed, or a request fails.
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            EventBus.getDefault().post(MsgEnum.MsgEnum3.Query);
                        }
                    }, 1000);
                }
            }
        });
    }

    private void download() {
        // BdUtils.send returns the body bytes directly, so the fetch and the file write run on a
        // new thread rather than the main one.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    byte[] bytes = BdUtils.send(fileUrl, null, null);
                    // The copy goes into the app's files directory as the prefix plus fileName,
                    // for example 译文_doc.txt. A FileOutputStream opened this way replaces any
                    // earlier copy with that name.
                    try (FileOutputStream out = new FileOutputStream(new File(getFilesDir(), "译文_" + fileName))) {
                        out.write(bytes);
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The bytes are shown as UTF-8 text whatever the format. The view is
                            // updated through runOnUiThread because this code runs on the worker
                            // thread.
                            mFileTranslateT2.setText(new String(bytes, StandardCharsets.UTF_8));
                            ToastUtil.success("翻译成功！");
                        }
                    });
                } catch (Exception e) {
                    ToastUtil.err("下载失败");
                }
            }
        }).start();
    }

    private void fail(String data) {
        mFileTranslateT2.setText("");
        // The quota case is recognised only by exact equality with that message. Any other text is
        // shown as an error toast.
        if (data.equals("请求总量超限额！！！")) {
            // Confirming opens go_self so the user can enter their own keys. Cancelling writes
            // fixed strings into the text-recognition key settings and shows a toast. In tests,
            // the dialog's positive button confirms and its negative button cancels.
            YYSDK.getInstance().showSure(this, "请求量告急告急！！！", "因为免费用量已告急，为了能正常使用此功能你可以选择两个选项，一个是等待程序员更新接口前，点击首页的激励视频，给予程序员一些支持。二是自己去注册百度账户，填入自己的API Key与Secret Key", "罢了再等等吧", "不等了自己注册", true, true, new OnConfirmListener() {
                @Override
                public void onConfirm() {
                    go_self(FileTranslate.this);
                }
            }, new OnCancelListener() {
                @Override
                public void onCancel() {
                    ShixunApplication.getInstance().setStringData("characters_token_ident_ak", "YOUR_API_KEY");
                    ShixunApplication.getInstance().setStringData("characters_token_ident_sk", "YOUR_SECRET_KEY");
                    ToastUtil.info("好吧，再等等，顺便支持一下程序员吧！！！");
                }
            });
        } else {
            ToastUtil.err(data);
        }
    }

    /**
     * Asks for the user's own API Key and Secret Key, stores them for text and picture
     * recognition, and fetches new tokens with them.
     */
    public static void go_self(Context context) {
        Pop_tools.showCenter02(context, "填入自己的密钥", "API Key", "Secret Key", "请输入API Key", "请输入Secret Key", InputType.TYPE_CLASS_TEXT, Gravity.CENTER, new Pop_tools.Onpoptener03() {
            @Override
            public void result(boolean condition, String c1, String c2, Dialog dialog) {
                // Both fields are trimmed before checking. If either is blank, a warning is shown
                // and the dialog stays open so the user can correct it.
                if (c1.trim().isEmpty() || c2.trim().isEmpty()) {
                    ToastUtil.warning("API Key与Secret Key都不能为空");
                    return;
                }
                ShixunApplication.getInstance().setStringData("characters_token_ident_ak", c1.trim());
                ShixunApplication.getInstance().setStringData("characters_token_ident_sk", c2.trim());
                // The same pair is also stored for picture recognition, so both features use the
                // user's keys.
                ShixunApplication.getInstance().setStringData("pic_ident_ak", c1.trim());
                ShixunApplication.getInstance().setStringData("pic_ident_sk", c2.trim());
                dialog.dismiss();
                ShixunApplication.getInstance().getToken(true);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering matches the register in onCreate. Without it the bus would keep this
        // activity and keep delivering events to it after it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onBackClick(View v) {
        finish();
    }

    @Override
    public void onTitleClick(View v) {

    }

    @Override
    public void onMenuClick(View v) {

    }
}
