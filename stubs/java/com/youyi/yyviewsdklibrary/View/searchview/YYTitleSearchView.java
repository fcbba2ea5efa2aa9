// Stand-in for the vendor's YYViewSDK: a hidden-until-shown search field reporting query changes and submits.
package com.youyi.yyviewsdklibrary.View.searchview;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

public class YYTitleSearchView extends LinearLayout {
    public interface OnQueryTextListener {
        boolean onQueryTextChange(String query);

        boolean onQueryTextCleared();

        boolean onQueryTextSubmit(String query);
    }

    private final EditText field;
    private OnQueryTextListener listener;

    public YYTitleSearchView(Context context) {
        this(context, null);
    }

    public YYTitleSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        field = new EditText(context);
        field.setSingleLine(true);
        field.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        field.setHint("搜索");
        addView(field, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setVisibility(GONE);
        field.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (listener == null) return;
                if (s.length() == 0) listener.onQueryTextCleared();
                else listener.onQueryTextChange(s.toString());
            }
        });
        field.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (listener == null) return false;
                return listener.onQueryTextSubmit(v.getText().toString());
            }
        });
    }

    public void setOnQueryTextListener(OnQueryTextListener l) {
        listener = l;
    }

    public void showSearch() {
        setVisibility(VISIBLE);
        field.requestFocus();
    }

    public void closeSearch() {
        field.setText("");
        setVisibility(GONE);
    }
}
