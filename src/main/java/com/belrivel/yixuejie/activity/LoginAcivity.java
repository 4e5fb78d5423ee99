/*
 * Login screen that takes a username and password, rejects either one if it is blank after
 * trimming, and passes both, trimmed, to LoginPresent. The presenter answers through onSetFail or
 * onSetSuccess. On success the user id and the allowed video length are saved to shared
 * preferences, HomeActivity is started and this screen closes. Other taps toggle password masking,
 * open WebActivity with type "1" or "2" to show the agreement or privacy text, or open
 * ForgetPasswordActivity.
 */
package com.belrivel.yixuejie.activity;

import android.content.Intent;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cc.runa.rsupport.base.activity.BaseRxActivity;
import cc.runa.rsupport.utils.SharedPrefsUtil;

import com.gyf.immersionbar.ImmersionBar;
import com.belrivel.yixuejie.R;
import com.belrivel.yixuejie.bean.LoginDate;
import com.belrivel.yixuejie.contract.LoginView;
import com.belrivel.yixuejie.present.LoginPresent;
import com.belrivel.yixuejie.view.AppPassword;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LoginAcivity extends BaseRxActivity<LoginPresent> implements LoginView.View, View.OnClickListener {
    private EditText login_username;
    private AppPassword login_pwd;
    private ImageView close_eye;
    /**
     * Starts false. Each eye tap flips it after applying a state: the first tap masks the password
     * and sets it true, the next tap unmasks it and sets it false.
     */
    private boolean flag;
    private TextView tv_xy;

    @Override
    protected int bindLayoutID() {
        ImmersionBar.with(this).reset().transparentStatusBar().statusBarDarkFont(true).init();
        return R.layout.activity_login_acivity;
    }

    @Override
    protected void initResView() {
        TextView tv_ys = findViewById(R.id.tv_ys);
        tv_xy = findViewById(R.id.tv_xy);
        close_eye = findViewById(R.id.close_eye);
        findViewById(R.id.login_btn).setOnClickListener(this);
        close_eye.setOnClickListener(this);
        findViewById(R.id.login_forgetpwd).setOnClickListener(this);
        login_pwd = findViewById(R.id.login_pwd);
        login_username = findViewById(R.id.login_username);
        // The length filter caps the field at 16 characters. The second filter accepts an inserted
        // chunk only if the whole chunk is letters and digits, and otherwise drops it entirely, so
        // pasting "ab1!" inserts nothing. Deletion still works, because an empty source is
        // replaced with "", which is the same result.
        login_pwd.setFilters(new InputFilter[]{new InputFilter.LengthFilter(16), new InputFilter() {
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
        login_pwd.setContext(this);

        tv_xy.setOnClickListener(this);
        tv_ys.setOnClickListener(this);


    }

    @Override
    protected LoginPresent createPresenter() {
        return new LoginPresent();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_xy:
                // The "type" extra selects the page in WebActivity: "1" shows the agreement and
                // anything else shows the privacy text.
                startActivity(new Intent(this,WebActivity.class).putExtra("type","1"));
                break;
            case R.id.tv_ys:
                startActivity(new Intent(this,WebActivity.class).putExtra("type","2"));
                break;
            case R.id.close_eye:
                if (flag) {
                    close_eye.setImageResource(R.mipmap.login_pwd_eye);
                    login_pwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    close_eye.setImageResource(R.mipmap.close_eyes);
                    login_pwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                flag = !flag;
                break;
            case R.id.login_btn:
                // Input made only of spaces counts as empty, because it is trimmed before the
                // check.
                if (login_username.getText().toString().trim().equals("")) {
                    Toast.makeText(mContext, "请输入用户名", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (login_pwd.getText().toString().trim().equals("")) {
                    Toast.makeText(mContext, "请输入密码", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The outcome arrives asynchronously in onSetSuccess or onSetFail, not as a return
                // value.
                mPresenter.login(login_username.getText().toString().trim(), login_pwd.getText().toString().trim());
                break;
            case R.id.login_forgetpwd:
                startActivity(new Intent(this, ForgetPasswordActivity.class));
                break;
        }
    }

    @Override
    public void onSetFail(String message) {
        showToast(message);
        Log.d("bug", message);
    }

    @Override
    public void onSetSuccess(LoginDate date) {
        // Appending "" turns the numeric id into a String. PublishVideoActivity reads "userId" for
        // its requests and "videoTime" for the length limit, with a default of 10 when the value
        // is absent.
        SharedPrefsUtil.putValue("userId", date.getData().getUser_id() + "");
        SharedPrefsUtil.putValue("videoTime", date.getData().getVideo_length());
        startActivity(new Intent(this, HomeActivity.class));
        // finish() takes the login screen off the back stack, so pressing back from HomeActivity
        // does not return here.
        finish();
    }
}
