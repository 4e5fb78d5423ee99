/*
 * Checks the login screen. It verifies that the screen is the launcher activity and that empty
 * fields are refused before any request. It also verifies that the seeded user logs in and is
 * stored, and that a wrong password shows the server's message and leaves the screen open. Further
 * tests cover the eye toggle on the password field, and check that the agreement and privacy links
 * open WebActivity with the right title and page.
 */
package com.belrivel.yixuejie.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cc.runa.rsupport.utils.SharedPrefsUtil;

import com.belrivel.yixuejie.AppTestBase;
import com.belrivel.yixuejie.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends AppTestBase {

    /**
     * Fills both fields and taps login. Callers wait for the result themselves.
     */
    private LoginAcivity login(String user, String password) {
        LoginAcivity activity = launch(LoginAcivity.class);
        ((EditText) activity.findViewById(R.id.login_username)).setText(user);
        ((EditText) activity.findViewById(R.id.login_pwd)).setText(password);
        activity.findViewById(R.id.login_btn).performClick();
        return activity;
    }

    @Test
    public void launcherOpensLoginAndEmptyFieldsSendNothing() {
        Context app = RuntimeEnvironment.getApplication();
        // The launch intent from the package manager shows the manifest makes this screen the
        // launcher.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(LoginAcivity.class.getName(), launch.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(LoginAcivity.class, launch).setup().get();
        ((EditText) activity.findViewById(R.id.login_pwd)).setText("123456");
        activity.findViewById(R.id.login_btn).performClick();
        assertEquals("请输入用户名", ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(R.id.login_username)).setText("13800000000");
        ((EditText) activity.findViewById(R.id.login_pwd)).setText("");
        activity.findViewById(R.id.login_btn).performClick();
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        // A pass through waitFor lets any queued work run before the request count is read.
        waitFor(() -> true);
        assertEquals(0, backend.requests());
        assertNull(nextScreen(activity));
    }

    @Test
    public void seededUserLogsInAndIsRemembered() {
        LoginAcivity activity = login("13800000000", "123456");
        waitFor(activity::isFinishing);
        assertEquals(HomeActivity.class.getName(), nextScreen(activity));
        // Login stores the user id and a video time of 15 from the server's reply.
        assertEquals("1", SharedPrefsUtil.getValue("userId", ""));
        assertEquals(15, SharedPrefsUtil.getValue("videoTime", 0));
    }

    @Test
    public void wrongPasswordShowsTheServerMessageAndStays() {
        LoginAcivity activity = login("13800000000", "654321");
        // This toast text is the server's message for a wrong password.
        waitForToast("密码错误");
        assertNull(nextScreen(activity));
        assertTrue(!activity.isFinishing());
    }

    @Test
    public void eyeSwitchesThePasswordBetweenHiddenAndShown() {
        LoginAcivity activity = launch(LoginAcivity.class);
        EditText password = activity.findViewById(R.id.login_pwd);
        // The first tap hides the password and shows the closed-eye icon; the second tap shows the
        // password again with the open-eye icon.
        activity.findViewById(R.id.close_eye).performClick();
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
        assertEquals(R.mipmap.close_eyes, shadowOf(((ImageView) activity.findViewById(R.id.close_eye)).getDrawable()).getCreatedFromResId());
        activity.findViewById(R.id.close_eye).performClick();
        assertTrue(password.getTransformationMethod() instanceof HideReturnsTransformationMethod);
        assertEquals(R.mipmap.login_pwd_eye, shadowOf(((ImageView) activity.findViewById(R.id.close_eye)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void agreementAndPrivacyOpenTheirPages() {
        LoginAcivity activity = launch(LoginAcivity.class);
        activity.findViewById(R.id.tv_xy).performClick();
        assertWebPage(shadowOf(activity).getNextStartedActivity(), "用户协议", "interfaces/Config/register_info");
        activity.findViewById(R.id.tv_ys).performClick();
        assertWebPage(shadowOf(activity).getNextStartedActivity(), "隐私政策", "interfaces/Auction/ytext");
    }

    /**
     * Starts WebActivity from the intent the link fired, then checks the title and that the loaded
     * URL ends with the page path.
     */
    private static void assertWebPage(Intent intent, String title, String address) {
        WebActivity web = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        assertEquals(title, ((TextView) web.findViewById(R.id.tv_title)).getText().toString());
        assertTrue(shadowOf((WebView) web.findViewById(R.id.wv)).getLastLoadedUrl().endsWith(address));
    }
}
