/*
 * Runs the first step of password recovery: the user asks for a verification code for a phone
 * number, then enters that code to go on. Asking starts the countdown button and requests a "find"
 * code from the presenter. onVfSuccess stores the returned code. The next step compares the typed
 * code with it, then opens ResetPasswordActivity with the phone and code. Any failure shows the
 * error and stops the countdown.
 */
package com.belrivel.yixuejie.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import cc.runa.rsupport.base.activity.BaseRxActivity;

import com.belrivel.yixuejie.R;
import com.belrivel.yixuejie.bean.NullResult;
import com.belrivel.yixuejie.bean.VfResult;
import com.belrivel.yixuejie.contract.ForgetPasView;
import com.belrivel.yixuejie.present.ForgetPasPresent;
import com.belrivel.yixuejie.view.CountdownButton;

public class ForgetPasswordActivity extends BaseRxActivity<ForgetPasPresent> implements ForgetPasView.View, View.OnClickListener {

    CountdownButton vf_btn;
    EditText inputPhone;
    EditText inputCode;
    /**
     * Empty until onVfSuccess runs. An empty typed code is rejected first, so the next step cannot
     * pass before a code has arrived.
     */
    private String code = "";
    /**
     * Phone captured when the code was requested. It is not re-read at the next step, so later
     * edits to the field are not forwarded.
     */
    private String phone = "";

    @Override
    protected int bindLayoutID() {
        return R.layout.activity_forget_password;
    }

    @Override
    protected void initResView() {

        findViewById(R.id.back).setOnClickListener(this);

        inputPhone = findViewById(R.id.input_phone);
        inputCode = findViewById(R.id.input_verification_code);
        vf_btn = findViewById(R.id.vf_btn);

        findViewById(R.id.vf_btn).setOnClickListener(this);
        findViewById(R.id.nextStep).setOnClickListener(this);
    }

    @Override
    protected ForgetPasPresent createPresenter() {
        return new ForgetPasPresent();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                // The countdown is stopped whenever the screen is left or a request fails, so it
                // never keeps running alone.
                vf_btn.stop();
                finish();
                break;
            case R.id.vf_btn:
                if (inputPhone.getText().toString().trim().equals("")) {
                    Toast.makeText(mContext, "请输入手机号", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The countdown starts before the request. onSetFail stops it if the request
                // fails.
                vf_btn.start();
                phone = inputPhone.getText().toString().trim();
                mPresenter.getVf(phone, "find");
                break;
            case R.id.nextStep:
                if (inputCode.getText().toString().trim().equals("")) {
                    Toast.makeText(mContext, "请输入验证码", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!inputCode.getText().toString().trim().equals(code)) {
                    Toast.makeText(mContext, "验证码错误", Toast.LENGTH_SHORT).show();
                    return;
                }
                vf_btn.stop();
                startActivity(new Intent(this, ResetPasswordActivity.class).putExtra("phone", phone).putExtra("code", code));
                finish();
                break;
        }
    }

    @Override
    public void onSetFail(String error) {
        Toast.makeText(mContext, error, Toast.LENGTH_SHORT).show();
        vf_btn.stop();
    }

    @Override
    public void onSuccess(NullResult data) {

    }

    @Override
    public void onVfSuccess(VfResult bean) {
        code = bean.getData().getCodeX() + "";
    }
}
