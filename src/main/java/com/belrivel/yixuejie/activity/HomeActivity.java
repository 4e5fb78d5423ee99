/*
 * Serves as a launcher screen: three buttons open the live room, video publishing and feedback
 * screens. Each opens on top of this one, since this screen never finishes itself. It makes no
 * requests, so no presenter is created.
 */
package com.belrivel.yixuejie.activity;

import android.content.Intent;
import android.view.View;

import cc.runa.rsupport.base.activity.BaseRxActivity;
import cc.runa.rsupport.frame.BasePresenter;

import com.gyf.immersionbar.ImmersionBar;
import com.belrivel.yixuejie.R;

public class HomeActivity extends BaseRxActivity implements View.OnClickListener {
    @Override
    protected int bindLayoutID() {
        ImmersionBar.with(this)
                .reset()
                .transparentStatusBar()
                .statusBarDarkFont(true)
                .init();
        return R.layout.activity_home;
    }

    @Override
    protected void initResView() {
        findViewById(R.id.broadcast_room).setOnClickListener(this);
        findViewById(R.id.short_video).setOnClickListener(this);
        findViewById(R.id.tv_fk).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.broadcast_room:
                startActivity(new Intent(this, LiveRoomActivity.class));
                break;
            case R.id.short_video:
                startActivity(new Intent(this, PublishVideoActivity.class));
                break;
            case R.id.tv_fk:
                startActivity(new Intent(this, FeedBackActivity.class));
                break;
        }
    }

    /**
     * Null because this screen only navigates and sends nothing through a presenter.
     */
    @Override
    protected BasePresenter createPresenter() {
        return null;
    }
}
