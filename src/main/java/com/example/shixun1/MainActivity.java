/*
 * Hosts the three tabs in one container: the radio group picks an index, and showTab hides every
 * other tab's fragment and shows, or first adds, the chosen one, found again by its tag tab0, tab1
 * or tab2. Hidden fragments stay alive, so each tab keeps its state across switches.
 */
package com.example.shixun1;

import android.os.Bundle;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.example.shixun1.Utils.BaseActivity;
import com.example.shixun1.fra.Home;
import com.example.shixun1.fra.Mine;
import com.example.shixun1.fra.Note;

/**
 * The start: three tabs, 首页, 笔记 and 我的, each a fragment made when it is first shown.
 */
public class MainActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {
    private RadioGroup mMainRg1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        initView();
    }

    private void initView() {
        mMainRg1 = findViewById(R.id.main_rg1);
        mMainRg1.setOnCheckedChangeListener(this);
        // Shows the first tab at start without waiting for a check change.
        showTab(0);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == R.id.main_rb1) {
            showTab(0);
        } else if (checkedId == R.id.main_rb2) {
            showTab(1);
        } else if (checkedId == R.id.main_rb3) {
            showTab(2);
        }
    }

    private void showTab(int index) {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        for (int i = 0; i < 3; i++) {
            // The tag is the only link between an index and its fragment, so this lookup must use
            // the same "tab" + index as the add below.
            Fragment fragment = manager.findFragmentByTag("tab" + i);
            if (i != index) {
                if (fragment != null) transaction.hide(fragment);
            } else if (fragment == null) {
                transaction.add(R.id.main_fl1, i == 0 ? new Home() : i == 1 ? new Note() : new Mine(), "tab" + i);
            } else {
                transaction.show(fragment);
            }
        }
        // commitNow applies the change at once, so a quick second showTab finds a just-added
        // fragment by its tag instead of adding a duplicate.
        transaction.commitNow();
    }
}
