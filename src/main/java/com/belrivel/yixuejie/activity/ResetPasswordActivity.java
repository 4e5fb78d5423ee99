/*
 * Sets a new password for the phone number and verification code passed in as the "phone" and
 * "code" intent extras. Two AppPassword fields each accept up to 16 letters and digits. Confirming
 * sends the phone, the text from input_newpwd.getTextString(input_pwdagain) and the code to
 * ForgetPasPresent. Success shows a message and closes the screen, and a failure shows the server
 * message.
 */
package com.belrivel.yixuejie.activity;

import android.text.InputFilter;
import android.text.Spanned;
import android.view.View;
import android.widget.Toast;

import cc.runa.rsupport.base.activity.BaseRxActivity;

import com.belrivel.yixuejie.R;
import com.belrivel.yixuejie.bean.NullResult;
import com.belrivel.yixuejie.bean.VfResult;
import com.belrivel.yixuejie.contract.ForgetPasView;
import com.belrivel.yixuejie.present.ForgetPasPresent;
import com.belrivel.yixuejie.view.AppPassword;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ResetPasswordActivity extends BaseRxActivity<ForgetPasPresent> implements ForgetPasView.View, View.OnClickListener {
    private AppPassword input_pwdagain, input_newpwd;

    @Override
    protected void initResView() {
        input_pwdagain = findViewById(R.id.input_pwdagain);
        input_newpwd = findViewById(R.id.input_newpwd);
        findViewById(R.id.reset_back).setOnClickListener(this);
        findViewById(R.id.reset_sure).setOnClickListener(this);
        // The length filter caps input at 16 characters. The second filter drops any inserted
        // chunk that is not made entirely of letters and digits, so pasting "pa ss" inserts
        // nothing. Deletions still pass, because the empty replacement is kept.
        input_newpwd.setFilters(new InputFilter[]{new InputFilter.LengthFilter(16), new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                Pattern pattern = Pattern.compile("[0-9a-zA-Z]+");
                Matcher matcher = pattern.matcher(source.toString());
                if (!matcher.matches()) {
                    return "";
                }
                return source;
            }
        }});
        // Same rules as the new-password field, so both entries accept the same character set.
        input_pwdagain.setFilters(new InputFilter[]{new InputFilter.LengthFilter(16), new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                Pattern pattern = Pattern.compile("[0-9a-zA-Z]+");
                Matcher matcher = pattern.matcher(source.toString());
                if (!matcher.matches()) {
                    return "";
                }
                return source;
            }
        }});
        input_newpwd.setContext(this);
        input_pwdagain.setContext(this);
    }

    @Override
    protected ForgetPasPresent createPresenter() {
        return new ForgetPasPresent();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.reset_back:
                finish();
                break;
            case R.id.reset_sure:
                // Any exception thrown while building or sending the request is only printed. The
                // screen stays as it is and shows no message.
                try {
                    // Both extras are read from the starting intent at tap time, so the activity
                    // that opens this screen must supply "phone" and "code".
                    mPresenter.getSetPas(getIntent().getStringExtra("phone"), input_newpwd.getTextString(input_pwdagain), getIntent().getStringExtra("code"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void onSetFail(String message) {
        Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(NullResult result) {
        Toast.makeText(this, "重置成功", Toast.LENGTH_SHORT).show();
        // finish() returns the user to the previous screen after the reset.
        finish();
    }

    @Override
    protected int bindLayoutID() {
        return R.layout.activity_reset_password;
    }

    @Override
    public void onVfSuccess(VfResult result) {

    }
}
