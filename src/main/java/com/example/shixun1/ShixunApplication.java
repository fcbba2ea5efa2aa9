/*
 * Process-wide singleton that screens reach through getInstance or getContext: at launch it
 * records the screen size, starts tracking live activities for exit, opens the SQLite store of
 * three tables and starts a background token fetch. Settings and tokens live as strings in the
 * private shixun1 SharedPreferences. The insertData overloads share one insert helper that
 * replaces a row when the bean already has an id, and the query methods rebuild beans from
 * cursors. Database calls run on the caller's thread, so the caller decides whether they block the
 * main thread.
 */
package com.example.shixun1;

import android.app.Activity;
import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import androidx.core.content.FileProvider;

import com.alibaba.fastjson.JSONObject;
import com.example.shixun1.Enity.BitmapEntity;
import com.example.shixun1.Enity.HisPhoto;
import com.example.shixun1.Enity.Node;
import com.example.shixun1.Tools.BaiduOCR;
import com.example.shixun1.Utils.FinalData;
import com.example.shixun1.Utils.Handle_Data;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The application: shared settings, clipboard and share helpers, the open screens, and the store
 * of notes and recognised pictures (SQLite).
 */
public class ShixunApplication extends Application {
    /**
     * Set in onCreate; until then getInstance returns null and getContext throws.
     */
    private static ShixunApplication instance;
    /**
     * Pixel size of the display taken only here at launch, so it keeps the orientation of that
     * moment.
     */
    public static int mWidth;
    public static int mHeight;
    /**
     * Live activities in creation order, fed by the lifecycle callbacks below and finished by
     * exit.
     */
    private final List<Activity> activities = new ArrayList<>();
    private SQLiteOpenHelper helper;

    public static ShixunApplication getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance.getApplicationContext();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first, before any later step that may reach getContext.
        instance = this;
        mWidth = getResources().getDisplayMetrics().widthPixels;
        mHeight = getResources().getDisplayMetrics().heightPixels;
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                activities.add(activity);
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                activities.remove(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }
        });
        // Version 1 creates all three tables on the first open; onUpgrade is empty, so raising the
        // version would leave existing tables as they are.
        helper = new SQLiteOpenHelper(this, "shixun1.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE node (id INTEGER PRIMARY KEY AUTOINCREMENT, text TEXT, text_ TEXT, time TEXT, type TEXT, lang_type TEXT)");
                db.execSQL("CREATE TABLE his_photo (id INTEGER PRIMARY KEY AUTOINCREMENT, time TEXT, data01 TEXT, data02 TEXT, lang_type TEXT, name TEXT)");
                // hisdataid holds a his_photo id with no foreign key constraint linking the two
                // tables.
                db.execSQL("CREATE TABLE bitmap_entity (id INTEGER PRIMARY KEY AUTOINCREMENT, data01 TEXT, hisdataid INTEGER, time TEXT)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        // Fetches tokens in the background at every launch, without any toast.
        getToken(false);
    }

    public String getStringData(String key) {
        // Null when the key was never stored, which the token fetch relies on to choose its
        // fallback.
        return getSharedPreferences("shixun1", MODE_PRIVATE).getString(key, null);
    }

    public void setStringData(String key, String value) {
        // apply writes to disk asynchronously, but the new value is readable at once through the
        // same preferences.
        getSharedPreferences("shixun1", MODE_PRIVATE).edit().putString(key, value).apply();
    }

    /**
     * Off the main thread, fetches the text and the picture tokens with the stored keys (the
     * placeholder keys where none is stored), stores them and hands them to FinalData.
     */
    public void getToken(boolean report) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The text and picture services use separate key pairs, and each missing key falls
                // back to its placeholder on its own, so only one pair need be stored.
                String ak = getStringData("characters_token_ident_ak");
                String sk = getStringData("characters_token_ident_sk");
                String characters = BaiduOCR.getAuth(ak == null ? "YOUR_API_KEY" : ak, sk == null ? "YOUR_SECRET_KEY" : sk);
                String pak = getStringData("pic_ident_ak");
                String psk = getStringData("pic_ident_sk");
                String pic = BaiduOCR.getAuth(pak == null ? "YOUR_PIC_IDENT_API_KEY" : pak, psk == null ? "YOUR_PIC_IDENT_SECRET_KEY" : psk);
                // A null result leaves the earlier FinalData fields and stored tokens untouched
                // rather than clearing them.
                if (characters != null) {
                    FinalData.characters_token = characters;
                    // The same text token serves both text recognition and translation, so both
                    // names get it.
                    FinalData.access_token_translate = characters;
                    setStringData("access_token_translate", characters);
                    setStringData("characters_token", characters);
                }
                if (pic != null) {
                    FinalData.pic_identif_token = pic;
                    setStringData("pic_identif_token", pic);
                }
                Log.d("测试", "测试在此token：" + characters + "，" + pic);
                // report is true only when the caller wants feedback; success needs both tokens,
                // so one good token out of two still shows the failure toast.
                if (report) {
                    if (characters != null && pic != null) {
                        ToastUtil.success("密钥已更新！");
                    } else {
                        ToastUtil.err("获取token失败，请检查API Key与Secret Key");
                    }
                }
            }
        }).start();
    }

    public void CopyToClipboard(String text) {
        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
    }

    /**
     * Closes every open screen of the app.
     */
    public void exit() {
        // Iterates a copy because finishing leads to onActivityDestroyed, which removes entries
        // from the live list.
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
    }

    /**
     * Writes the picture as a JPEG into the app's files under the name and returns its path.
     */
    public String saveBitmpToAPPFile(Bitmap bitmap, String name) {
        // A fixed name overwrites the previous file, so each name keeps only its latest picture.
        File file = new File(getFilesDir(), name + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (Exception e) {
            Log.d("测试", "测试在此保存图片失败" + e);
        }
        // The path is returned whether or not the write succeeded; a failure is only logged.
        return file.getAbsolutePath();
    }

    public void Share_img(Context context, String path) {
        // The authority must match a FileProvider declared as packageName.fileprovider whose paths
        // cover this file, or getUriForFile throws.
        Uri uri = FileProvider.getUriForFile(context, getPackageName() + ".fileprovider", new File(path));
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        // Lets the chosen app read the content URI without any storage permission of its own.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(Intent.createChooser(intent, "分享图片"));
    }

    public void Share_txt(Context context, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        context.startActivity(Intent.createChooser(intent, "分享文字"));
    }

    /**
     * The text-translation request body: from auto to the code of the language label.
     */
    public String translate_before(String language, String text) {
        // language_code must stay parallel to the language array that languagePosition indexes: a
        // label at position 2 sends the code at index 2, and an unknown label sends the code at
        // index 0.
        String[] codes = getResources().getStringArray(R.array.language_code);
        JSONObject body = new JSONObject();
        body.put("from", "auto");
        body.put("to", codes[new Handle_Data().languagePosition(language)]);
        body.put("q", text);
        return body.toJSONString();
    }

    /**
     * Inserts the row, or replaces it when the id is set, and returns its id.
     */
    private Long insert(String table, Long id, ContentValues values) {
        // A set id is written explicitly and CONFLICT_REPLACE then deletes and reinserts that row;
        // a null id lets AUTOINCREMENT choose a new one.
        if (id != null) {
            values.put("id", id);
        }
        // insertWithOnConflict returns -1 when the row cannot be written, and that value is handed
        // back as the id.
        return helper.getWritableDatabase().insertWithOnConflict(table, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public Long insertData(Node node) {
        ContentValues values = new ContentValues();
        values.put("text", node.getText());
        values.put("text_", node.getText_());
        values.put("time", node.getTime());
        values.put("type", node.getType());
        values.put("lang_type", node.getLang_type());
        // Writing the id back means a later insertData of the same bean updates its row instead of
        // adding a duplicate.
        node.setId(insert("node", node.getId(), values));
        return node.getId();
    }

    public Long insertData(HisPhoto photo) {
        ContentValues values = new ContentValues();
        values.put("time", photo.getTime());
        values.put("data01", photo.getData01());
        values.put("data02", photo.getData02());
        values.put("lang_type", photo.getLang_type());
        values.put("name", photo.getName());
        photo.setId(insert("his_photo", photo.getId(), values));
        return photo.getId();
    }

    public Long insertData(BitmapEntity entity) {
        ContentValues values = new ContentValues();
        values.put("data01", entity.getData01());
        // A null hisdataid is stored as SQL NULL.
        values.put("hisdataid", entity.getHisdataid());
        values.put("time", entity.getTime());
        entity.setId(insert("bitmap_entity", entity.getId(), values));
        return entity.getId();
    }

    public HisPhoto queryIdByPhoto(Long id) {
        // A null id becomes the text "null" as its argument and matches no row.
        try (Cursor cursor = helper.getReadableDatabase().query("his_photo", null, "id=?", new String[]{String.valueOf(id)}, null, null, null)) {
            // No matching row gives null rather than an empty bean.
            if (!cursor.moveToFirst()) return null;
            HisPhoto photo = new HisPhoto();
            photo.setId(cursor.getLong(cursor.getColumnIndexOrThrow("id")));
            photo.setTime(cursor.getString(cursor.getColumnIndexOrThrow("time")));
            photo.setData01(cursor.getString(cursor.getColumnIndexOrThrow("data01")));
            photo.setData02(cursor.getString(cursor.getColumnIndexOrThrow("data02")));
            photo.setLang_type(cursor.getString(cursor.getColumnIndexOrThrow("lang_type")));
            photo.setName(cursor.getString(cursor.getColumnIndexOrThrow("name")));
            return photo;
        }
    }

    /**
     * Notes, newest first.
     */
    public List<Node> queryAll() {
        return queryNodes(null, null);
    }

    public List<Node> queryListBytypeMessage(String type) {
        return queryNodes("type=?", new String[]{type});
    }

    private List<Node> queryNodes(String selection, String[] args) {
        List<Node> nodes = new ArrayList<>();
        // time DESC sorts the strings as text, and id DESC breaks ties between notes saved in the
        // same second, latest insert first.
        try (Cursor cursor = helper.getReadableDatabase().query("node", null, selection, args, null, null, "time DESC, id DESC")) {
            while (cursor.moveToNext()) {
                Node node = new Node();
                node.setId(cursor.getLong(cursor.getColumnIndexOrThrow("id")));
                node.setText(cursor.getString(cursor.getColumnIndexOrThrow("text")));
                node.setText_(cursor.getString(cursor.getColumnIndexOrThrow("text_")));
                node.setTime(cursor.getString(cursor.getColumnIndexOrThrow("time")));
                node.setType(cursor.getString(cursor.getColumnIndexOrThrow("type")));
                node.setLang_type(cursor.getString(cursor.getColumnIndexOrThrow("lang_type")));
                nodes.add(node);
            }
        }
        return nodes;
    }

    /**
     * Deletes the notes with these ids; true when any was deleted.
     */
    public boolean deleteItem(List<Long> ids) {
        // An empty list would build "id IN ()", which SQLite rejects, so it returns false before
        // touching the database.
        if (ids.isEmpty()) return false;
        // One placeholder per id: ids [3, 7] give "id IN (?,?)" with arguments "3" and "7".
        String marks = String.join(",", Collections.nCopies(ids.size(), "?"));
        String[] args = new String[ids.size()];
        for (int i = 0; i < args.length; i++) {
            args[i] = String.valueOf(ids.get(i));
        }
        return helper.getWritableDatabase().delete("node", "id IN (" + marks + ")", args) > 0;
    }

    public void deleteData(Node node) {
        // Deletes by id only, so a bean whose id is still null deletes nothing.
        helper.getWritableDatabase().delete("node", "id=?", new String[]{String.valueOf(node.getId())});
    }
}
