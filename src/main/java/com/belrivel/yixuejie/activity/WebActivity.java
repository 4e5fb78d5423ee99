/*
 * Shows a web page under a title chosen by the "type" extra: "1" gives the user agreement and any
 * other value gives the privacy policy. No presenter is used, because createPresenter returns
 * null.
 */
package com.belrivel.yixuejie.activity;

import android.webkit.WebView;
import android.widget.TextView;

import cc.runa.rsupport.base.activity.BaseRxActivity;
import cc.runa.rsupport.frame.BasePresenter;

import com.gyf.immersionbar.ImmersionBar;
import com.belrivel.yixuejie.R;

public class WebActivity extends BaseRxActivity {


    @Override
    protected int bindLayoutID() {
        ImmersionBar.with(this).reset().transparentStatusBar().statusBarDarkFont(true).init();
        return R.layout.activity_web;
    }

    @Override
    protected void initResView() {
        TextView tv_title = findViewById(R.id.tv_title);
        WebView wv = findViewById(R.id.wv);
        // Only "1" is matched exactly, so the "2" that LoginAcivity sends falls into the privacy
        // branch, as does any other value.
        if (getIntent().getStringExtra("type").equals("1")) {
            tv_title.setText("用户协议");
            wv.loadUrl("http://test.app.example/index.php/interfaces/Config/register_info");
        } else {
            tv_title.setText("隐私政策");
            wv.loadUrl("http://test.app.example/index.php/interfaces/Auction/ytext");
        }
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }
}
