/*
 * Keeps one stored setting in step with a spinner. On start, the spinner shows the position that
 * matches the stored system_language, and each selection writes the chosen language name back
 * under that key.
 */
package com.example.shixun1.fra.Mine_pac;

import android.os.Bundle;
import android.view.View;

import com.example.shixun1.R;
import com.example.shixun1.ShixunApplication;
import com.example.shixun1.Utils.BaseActivity;
import com.example.shixun1.Utils.Handle_Data;
import com.pelletro.mylibrary.CustomView.MySpinnerView;
import com.youyi.yyviewsdklibrary.View.TitleBarView;

/**
 * 设置一些基础功能，如统一翻译语言: the chosen language is stored as system_language, which
 * Translate and Input_Translate start with.
 */
public class Set extends BaseActivity implements TitleBarView.onItemClickListener, MySpinnerView.onItemClickListener {
    private TitleBarView mSetIdTitleBar;
    private MySpinnerView mSetSpinner1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set);
        initView();
    }

    private void initView() {
        mSetIdTitleBar = findViewById(R.id.set_id_title_bar);
        mSetSpinner1 = findViewById(R.id.set_spinner1);
        mSetIdTitleBar.setOnItemClickListener(this);
        mSetSpinner1.setSelection(new Handle_Data().languagePosition(ShixunApplication.getInstance().getStringData("system_language")));
        mSetSpinner1.setOnItemClickListener(this);
    }

    @Override
    public void onItemSelected(int position) {
        // Stores the display name from the language array, not a code. For example, position 4
        // stores that array's fifth entry, which languagePosition turns back into an index the
        // next time a screen opens.
        String language = getResources().getStringArray(R.array.language)[position];
        ShixunApplication.getInstance().setStringData("system_language", language);
    }

    @Override
    public void onItemClick(View v) {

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
