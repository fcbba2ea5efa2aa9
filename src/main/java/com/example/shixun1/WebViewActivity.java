/*
 * Loads a page given by the starting Intent: the title bar shows the title extra, back closes the
 * screen, and a plain WebViewClient keeps link navigation inside this WebView instead of handing
 * it to a browser.
 */
package com.example.shixun1;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.example.shixun1.Utils.BaseActivity;
import com.youyi.yyviewsdklibrary.View.TitleBarView;

/**
 * Shows the page of the "url" extra under the "title" extra.
 */
public class WebViewActivity extends BaseActivity implements TitleBarView.onItemClickListener {
    private TitleBarView mWebViewIdTitleBar;
    private WebView mWebViewW1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        initView();
    }

    private void initView() {
        mWebViewIdTitleBar = findViewById(R.id.web_view_id_title_bar);
        mWebViewW1 = findViewById(R.id.web_view_w1);
        mWebViewIdTitleBar.setTitle(getIntent().getStringExtra("title"));
        mWebViewIdTitleBar.setOnItemClickListener(this);
        mWebViewW1.setWebViewClient(new WebViewClient());
        mWebViewW1.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public void onBackClick(View v) {
        // Closes the screen rather than stepping back through the page history.
        finish();
    }

    @Override
    public void onTitleClick(View v) {

    }

    @Override
    public void onMenuClick(View v) {

    }
}
