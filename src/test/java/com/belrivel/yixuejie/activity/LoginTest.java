package com.belrivel.yixuejie.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import cc.runa.rsupport.utils.SharedPrefsUtil;

import com.belrivel.yixuejie.AppTestBase;
import com.belrivel.yixuejie.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends AppTestBase {

    private LoginAcivity login(String user, String password) {
        LoginAcivity activity = launch(LoginAcivity.class);
        ((EditText) activity.findViewById(R.id.login_username)).setText(user);
        ((EditText) activity.findViewById(R.id.login_pwd)).setText(password);
        activity.findViewById(R.id.login_btn).performClick();
        return activity;
    }

    @Test
    public void launcherOpensLoginAndEmptyUserNameSendsNothing() {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(LoginAcivity.class.getName(), launch.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(LoginAcivity.class, launch).setup().get();
        ((EditText) activity.findViewById(R.id.login_pwd)).setText("123456");
        activity.findViewById(R.id.login_btn).performClick();
        assertEquals("请输入用户名", ShadowToast.getTextOfLatestToast());
        waitFor(() -> true);
        assertEquals(0, backend.requests());
        assertNull(nextScreen(activity));
    }
}
