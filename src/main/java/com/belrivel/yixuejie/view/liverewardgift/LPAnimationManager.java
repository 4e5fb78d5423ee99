/*
 * All state is static and shared. init must set the Context and a main-thread Handler, and
 * addGiftContainer must set the layout, before the first message arrives. Adding a message queues
 * it and starts the display chain only when nothing is on screen. Each shown message schedules its
 * own removal and then shows the next one.
 */
package com.belrivel.yixuejie.view.liverewardgift;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.LinkedList;

/**
 * Shows queued gift messages one at a time in the gift container, each for 3 seconds.
 */
public class LPAnimationManager {
    private static final long SHOW_MILLIS = 3000;
    private static Handler handler;
    private static final LinkedList<AnimMessage> queue = new LinkedList<>();
    private static Context context;
    private static LinearLayout container;
    /**
     * The view currently on screen. It also works as the busy flag: it is null when nothing is
     * showing.
     */
    private static TextView showing;

    public static void init(Context ctx) {
        context = ctx;
        handler = new Handler(Looper.getMainLooper());
    }

    public static void addGiftContainer(LinearLayout giftContainer) {
        container = giftContainer;
    }

    public static void addAnimalMessage(AnimMessage message) {
        queue.add(message);
        // While a message is on screen, a new one just waits in the queue. It is shown when the
        // current message's timer ends.
        if (showing == null) {
            showNext();
        }
    }

    private static void showNext() {
        AnimMessage message = queue.poll();
        if (message == null) {
            return;
        }
        showing = new TextView(context);
        showing.setText(message.userName + " 送出 " + message.giftName + " x" + message.giftNum);
        showing.setTextColor(Color.WHITE);
        // ARGB black with alpha 0x99 = 153 of 255, about 60% opacity.
        showing.setBackgroundColor(0x99000000);
        showing.setPadding(20, 10, 20, 10);
        container.addView(showing);
        // The delayed task runs on the main looper, so removing the view and starting the next
        // message happen on the UI thread.
        handler.postDelayed(() -> {
            container.removeView(showing);
            showing = null;
            showNext();
        }, SHOW_MILLIS);
    }

    public static void release() {
        // Drops the pending removal task, which ends the chain before the fields are cleared.
        handler.removeCallbacksAndMessages(null);
        queue.clear();
        showing = null;
        container = null;
        context = null;
    }
}
