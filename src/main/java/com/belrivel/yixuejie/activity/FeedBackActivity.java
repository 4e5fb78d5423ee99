/*
 * Shows a feedback screen whose submit button only displays a received toast and closes. No
 * presenter is created and the shown handler sends no request. Back simply closes the screen.
 */
package com.belrivel.yixuejie.activity;

import android.view.View;
import android.widget.Toast;

import cc.runa.rsupport.base.activity.BaseRxActivity;
import cc.runa.rsupport.frame.BasePresenter;

import com.gyf.immersionbar.ImmersionBar;
import com.belrivel.yixuejie.R;

public class FeedBackActivity extends BaseRxActivity implements View.OnClickListener {
    @Override
    protected int bindLayoutID() {
        ImmersionBar.with(this)
                .reset()
                .transparentStatusBar()
                .statusBarDarkFont(true)
                .init();
        return R.layout.activity_feed;
    }

    @Override
    protected void initResView() {
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.tv_up).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tv_up:
                // The toast uses mContext and stays visible after finish closes the screen.
                Toast.makeText(mContext, "我们已经收到您的反馈", Toast.LENGTH_SHORT).show();
                finish();
                break;
        }
    }

    /**
     * Null because the screen makes no requests.
     */
    @Override
    protected BasePresenter createPresenter() {
        return null;
    }
}
