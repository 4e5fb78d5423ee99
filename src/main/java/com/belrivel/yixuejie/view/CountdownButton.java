/*
 * While counting down, the button is disabled and its text shows the remaining whole seconds. When
 * stopped or finished, it gets back its earlier text and is enabled again.
 */
package com.belrivel.yixuejie.view;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

/**
 * Button that counts down 60 seconds while blocked after start().
 */
public class CountdownButton extends AppCompatButton {
    private CountDownTimer timer;
    private CharSequence originalText;

    public CountdownButton(Context context) {
        super(context);
    }

    public CountdownButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CountdownButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void start() {
        // Cancels any countdown already running first. That restores the real label, so
        // originalText captures it and not a value like "42s".
        stop();
        originalText = getText();
        setEnabled(false);
        timer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds up. For example, 59,400 ms left gives (59400 + 999) / 1000 = 60, so the
                // label starts at 60s instead of 59s.
                setText((millisUntilFinished + 999) / 1000 + "s");
            }

            @Override
            public void onFinish() {
                stop();
            }
        }.start();
    }

    public void stop() {
        if (timer != null) {
            timer.cancel();
            timer = null;
            // The text is restored only when a timer was running. The button is enabled again in
            // every case.
            setText(originalText);
        }
        setEnabled(true);
    }
}
