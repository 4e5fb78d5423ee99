/*
 * Blank screen that sets a transparent status bar with dark icons, shows activity_main, has no
 * presenter (createPresenter returns null) and does no view setup.
 */
package com.belrivel.yixuejie.activity;

import cc.runa.rsupport.base.activity.BaseRxActivity;
import cc.runa.rsupport.frame.BasePresenter;

import com.gyf.immersionbar.ImmersionBar;
import com.belrivel.yixuejie.R;

public class MainActivity extends BaseRxActivity {

    @Override
    protected int bindLayoutID() {
        ImmersionBar.with(this).reset().transparentStatusBar().statusBarDarkFont(true).init();
        return R.layout.activity_main;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void initResView() {
    }
}
