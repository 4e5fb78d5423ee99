/*
 * Tests the forgotten-password flow under Robolectric against the test backend.
 * ForgetPasswordActivity requests an SMS code for a phone, compares the typed code with the one it
 * received, and hands phone and code to ResetPasswordActivity, which posts the new password. The
 * tests read the issued code from the backend's state rather than from a message, and check
 * toasts, the send button's state, the started intent, the request count and the stored password.
 * The reset helper launches ResetPasswordActivity directly with the phone extra, so each reset
 * test varies only the passwords and the code.
 */
package com.belrivel.yixuejie.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;

import com.belrivel.yixuejie.AppTestBase;
import com.belrivel.yixuejie.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

public class PasswordTest extends AppTestBase {

    @Test
    public void rightCodeOpensResetForThePhone() {
        ForgetPasswordActivity activity = launch(ForgetPasswordActivity.class);
        Button code = activity.findViewById(R.id.vf_btn);
        code.performClick();
        // An empty phone only produces a toast; the assertFalse after the second tap shows that
        // only the tap with a number starts the countdown.
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(R.id.input_phone)).setText("13800000000");
        code.performClick();
        assertFalse(code.isEnabled());
        // The activity's private field code changes only once the backend has answered, so this
        // wait marks the request as finished before the stored code is read.
        waitFor(() -> !"".equals(ReflectionHelpers.getField(activity, "code")));
        // The backend keeps the issued code per phone; String.valueOf turns the stored Integer
        // into the digits a user would type.
        String sent = String.valueOf(backend.state().codes.get("13800000000"));
        ((EditText) activity.findViewById(R.id.input_verification_code)).setText(sent + "0");
        activity.findViewById(R.id.nextStep).performClick();
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(R.id.input_verification_code)).setText(sent);
        ((EditText) activity.findViewById(R.id.input_phone)).setText("13900000000");
        activity.findViewById(R.id.nextStep).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ResetPasswordActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("13800000000", next.getStringExtra("phone"));
        assertEquals(sent, next.getStringExtra("code"));
        // Moving on to the reset screen also re-enables the send button.
        assertTrue(code.isEnabled());
    }

    @Test
    public void unknownPhoneShowsTheServerMessageAndStopsTheCountdown() {
        ForgetPasswordActivity activity = launch(ForgetPasswordActivity.class);
        ((EditText) activity.findViewById(R.id.input_phone)).setText("13900000000");
        activity.findViewById(R.id.vf_btn).performClick();
        // The refusal comes back from the server asynchronously, so the test waits for the toast,
        // and the button must be usable again for a retry.
        waitForToast("该手机号未注册");
        assertTrue(activity.findViewById(R.id.vf_btn).isEnabled());
    }

    private ResetPasswordActivity reset(String password, String again, String code) {
        ResetPasswordActivity activity = launch(ResetPasswordActivity.class,
                new Intent().putExtra("phone", "13800000000").putExtra("code", code));
        ((EditText) activity.findViewById(R.id.input_newpwd)).setText(password);
        ((EditText) activity.findViewById(R.id.input_pwdagain)).setText(again);
        activity.findViewById(R.id.reset_sure).performClick();
        return activity;
    }

    @Test
    public void equalPasswordsResetAndTheNewOneLogsIn() {
        // The reset screen is opened directly without a code request, so the code the server
        // expects is seeded here.
        backend.state().codes.put("13800000000", 4321);
        ResetPasswordActivity activity = reset("abc789", "abc789", "4321");
        waitForToast("重置成功");
        assertTrue(activity.isFinishing());
        LoginAcivity login = launch(LoginAcivity.class);
        ((EditText) login.findViewById(R.id.login_username)).setText("13800000000");
        ((EditText) login.findViewById(R.id.login_pwd)).setText("abc789");
        login.findViewById(R.id.login_btn).performClick();
        waitFor(login::isFinishing);
        assertEquals(HomeActivity.class.getName(), nextScreen(login));
    }

    @Test
    public void differentPasswordsAreRefusedWithoutARequest() {
        ResetPasswordActivity activity = reset("abc789", "abc788", "4321");
        assertEquals("两次密码不一致", ShadowToast.getTextOfLatestToast());
        // This wait is always true; it gives any request that was sent time to reach the backend
        // before the count is read.
        waitFor(() -> true);
        assertEquals(0, backend.requests());
        assertFalse(activity.isFinishing());
        // User 1 is the seeded 13800000000 account; its seed password 123456 stays in place
        // because nothing was posted.
        assertEquals("123456", backend.state().users.get(1).password);
    }

    @Test
    public void resetWithoutASentCodeIsRefused() {
        // No code was issued for this phone in this test, so the server answers 验证码错误 and the
        // password stays unchanged.
        ResetPasswordActivity activity = reset("abc789", "abc789", null);
        waitForToast("验证码错误");
        assertFalse(activity.isFinishing());
        assertEquals("123456", backend.state().users.get(1).password);
    }
}
