package com.belrivel.yixuejie.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * Password field that checks itself against a repeated entry.
 */
public class AppPassword extends AppCompatEditText {
    private Context context;

    public AppPassword(Context context) {
        super(context);
    }

    public AppPassword(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AppPassword(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * Returns this field's trimmed text when it is not empty and equals again's; otherwise toasts
     * why and throws.
     */
    public String getTextString(AppPassword again) throws Exception {
        String text = getText().toString().trim();
        if (text.isEmpty()) {
            Toast.makeText(context, "请输入密码", Toast.LENGTH_SHORT).show();
            throw new Exception("请输入密码");
        }
        if (!text.equals(again.getText().toString().trim())) {
            Toast.makeText(context, "两次密码不一致", Toast.LENGTH_SHORT).show();
            throw new Exception("两次密码不一致");
        }
        return text;
    }
}
