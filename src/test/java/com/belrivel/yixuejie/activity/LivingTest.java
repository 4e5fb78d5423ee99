/*
 * Runs the living screen against a real chat socket service and the test backend. enter() seeds
 * room 262145 for host 1, creates JWebSocketClientService and registers its binder for the screen.
 * It then waits until the socket is open, the live id L1 is saved and the room's chat count is 1.
 * The tests read the header, the pusher state, the info list built from chat traffic, the comment
 * and stock panels, and the share, shop and gift entries. closeSockets runs after each test to
 * close any viewer socket and destroy the service.
 */
package com.belrivel.yixuejie.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import backend.State;

import cc.runa.rsupport.utils.SharedPrefsUtil;

import com.belrivel.yixuejie.AppTestBase;
import com.belrivel.yixuejie.R;
import com.belrivel.yixuejie.adapter.VideoInfoAdapter;
import com.belrivel.yixuejie.bean.ListPeople;
import com.belrivel.yixuejie.view.Jweb.JWebSocketClient;
import com.belrivel.yixuejie.view.Jweb.JWebSocketClientService;
import com.tencent.rtmp.TXLivePusher;

import java.net.URI;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.util.ReflectionHelpers;

public class LivingTest extends AppTestBase {
    private ServiceController<JWebSocketClientService> service;
    private ActivityController<LivingActivity> screen;
    /**
     * Only the viewer test sets this, so it is null in the other tests.
     */
    private JWebSocketClient viewer;

    @After
    public void closeSockets() {
        if (viewer != null) {
            viewer.close();
        }
        // enter() sets service, and every test calls enter().
        service.destroy();
    }

    /** Host 1 opens room 262145; the test plays the host's part for the chat service. */
    private LivingActivity enter() {
        // The room must exist in backend state before the screen loads it; its pic later becomes
        // userImg.
        State.Room r = new State.Room();
        r.id = 262145;
        r.owner = 1;
        r.pic = "uploads/room/1.jpg";
        backend.state().rooms.put(r.id, r);
        SharedPrefsUtil.putValue("userId", "1");
        SharedPrefsUtil.putValue("roomId", "262145");
        SharedPrefsUtil.putValue("companyName", "好物直播间");
        Application app = RuntimeEnvironment.getApplication();
        service = Robolectric.buildService(JWebSocketClientService.class).create();
        // Registers the created service's binder for this component, so the screen's bindService
        // call is answered with it.
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, JWebSocketClientService.class), service.get().onBind(null));
        // Waits for the service's client to connect before the screen starts.
        waitFor(() -> service.get().client.isOpen());
        screen = Robolectric.buildActivity(LivingActivity.class).setup();
        // L1 is the live id the backend hands out, and it is saved once the screen has started the
        // live.
        waitFor(() -> "L1".equals(SharedPrefsUtil.getValue("liveId", "")));
        // Advances the main looper one second so delayed work posted by the screen runs before the
        // chat count is polled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitFor(() -> backend.chat().count("262145") == 1);
        return screen.get();
    }

    private static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    /**
     * Joins each entry's name and info into one line. The separators come from the info text, for
     * example "小明" + " : 你好".
     */
    private static List<String> infos(LivingActivity a) {
        List<String> out = new ArrayList<>();
        RecyclerView rv = a.findViewById(R.id.rl_info);
        for (ListPeople p : ((VideoInfoAdapter) rv.getAdapter()).getData()) {
            out.add(p.getName() + p.getInfo());
        }
        return out;
    }

    @Test
    public void enteringFillsHeaderStartsPushAndLogsIn() {
        LivingActivity a = enter();
        assertEquals("好物直播间", text(a.findViewById(R.id.tv_room_name)));
        assertEquals("128关注", text(a.findViewById(R.id.tv_room_collect)));
        assertEquals("好物直播间", SharedPrefsUtil.getValue("userName", ""));
        assertEquals("uploads/room/1.jpg", SharedPrefsUtil.getValue("userImg", ""));
        // The pusher is a private field, so it is read by reflection.
        TXLivePusher pusher = ReflectionHelpers.getField(a, "mLivePusher");
        assertSame(a.findViewById(R.id.pusher_tx_cloud_view), pusher.getPreviewView());
        assertTrue(pusher.isPushing());
        // The push URL ends in room_ followed by the room id.
        assertEquals("rtmp://127.0.0.1/live/room_262145", pusher.getPushUrl());
        assertEquals("L1", SharedPrefsUtil.getValue("liveId", ""));
        assertEquals(1, backend.chat().count("262145"));
    }

    @Test
    public void viewerMessagesFillInfoListAndPingGetsPong() throws Exception {
        LivingActivity a = enter();
        // The first line is a fixed notice that is present before any chat arrives.
        assertTrue(infos(a).get(0).startsWith("直播提倡绿色直播"));
        viewer = new JWebSocketClient(URI.create(backend.socketUrl()));
        viewer.connectBlocking();
        // The viewer joins the same room under its own name, then chats and sends 3 gifts, all as
        // raw JSON frames.
        viewer.send("{\"type\":\"login\",\"room_id\":\"262145\",\"client_name\":\"小明\"}");
        viewer.send("{\"type\":\"say\",\"content\":\"你好\"}");
        viewer.send("{\"type\":\"gifts\",\"gifts_name\":\"玫瑰\",\"number\":\"3\",\"picUrl\":\"\",\"gifts_picUrl\":\"\"}");
        waitFor(() -> infos(a).contains("小明  送出了3个玫瑰"));
        List<String> lines = infos(a);
        // Lines from other senders, such as the host's own join, are dropped, so only the viewer's
        // three lines remain, in arrival order.
        lines.removeIf(s -> !s.startsWith("小明"));
        assertEquals(Arrays.asList("小明  进入了直播间", "小明 : 你好", "小明  送出了3个玫瑰"), lines);
        LinearLayout gifts = a.findViewById(R.id.ll_gift_container);
        // The gift also adds a banner to the gift container.
        assertEquals("小明 送出 玫瑰 x3", ((TextView) gifts.getChildAt(0)).getText().toString());
        backend.chat().pingAll();
        // A pong count above 0 shows the service answers the backend's pings.
        waitFor(() -> backend.chat().pongs() > 0);
    }

    @Test
    public void commentPanelListsAndSendsComment() {
        // This comment is seeded for live L1 before entering, so the panel opens with a count of
        // 1.
        State.Comment c = new State.Comment();
        c.liveId = "L1";
        c.member = "1";
        c.message = "欢迎";
        backend.state().comments.add(c);
        LivingActivity a = enter();
        a.findViewById(R.id.rl_talk).performClick();
        waitFor(() -> text(a.findViewById(R.id.tv_bottom_title)).equals("评论(1)"));
        assertEquals(View.VISIBLE, a.findViewById(R.id.rl_bottom).getVisibility());
        EditText et = a.findViewById(R.id.et_talk);
        et.setText("大家好");
        // The keyboard send action posts the comment. The count goes to 2, the line shows under
        // the host's name, and the field is cleared.
        et.onEditorAction(EditorInfo.IME_ACTION_SEND);
        waitFor(() -> text(a.findViewById(R.id.tv_bottom_title)).equals("评论(2)") && infos(a).contains("好物直播间 : 大家好"));
        assertEquals("大家好", backend.state().comments.get(1).message);
        assertEquals("", et.getText().toString());
    }

    @Test
    public void stockRowEditsNumber() {
        // The test keeps this object so it can see the stock edit written back into it.
        State.Chosen c = new State.Chosen();
        c.goodsId = 101;
        c.number = 10;
        c.livePrice = "59.00";
        backend.state().chosen(1).put(101, c);
        LivingActivity a = enter();
        a.findViewById(R.id.rl_car).performClick();
        RecyclerView rv = a.findViewById(R.id.rv_dialog);
        waitFor(() -> rv.getChildCount() == 1);
        assertEquals("10", text(rv.getChildAt(0).findViewById(R.id.list_inventory_count)));
        rv.getChildAt(0).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.rl_bottom_edit).getVisibility());
        assertEquals("保温杯", text(a.findViewById(R.id.tv_goods_name)));
        assertEquals("10", text(a.findViewById(R.id.et_kucun)));
        ((EditText) a.findViewById(R.id.et_kucun)).setText("25");
        a.findViewById(R.id.tv_kucun_sure).performClick();
        waitFor(() -> rv.getChildCount() == 1 && text(rv.getChildAt(0).findViewById(R.id.list_inventory_count)).equals("25"));
        // The backend updated this same Chosen object in place, from 10 to 25.
        assertEquals(25, c.number);
        assertEquals(View.GONE, a.findViewById(R.id.rl_bottom_edit).getVisibility());
    }

    @Test
    public void shareOpensAndCancelsShopAndGiftOpenLists() {
        LivingActivity a = enter();
        a.findViewById(R.id.rl_share).performClick();
        assertEquals("分享", text(a.findViewById(R.id.tv_bottom_title)));
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_share).getVisibility());
        a.findViewById(R.id.rl_quxiao).performClick();
        assertEquals(View.GONE, a.findViewById(R.id.rl_bottom).getVisibility());
        // Shop and gift both open GiftlistActivity, told apart by the type extra "0" or "1".
        for (int id : new int[]{R.id.rl_shop, R.id.rl_gift}) {
            a.findViewById(id).performClick();
            Intent next = shadowOf(a).getNextStartedActivity();
            assertEquals(GiftlistActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(id == R.id.rl_shop ? "0" : "1", next.getStringExtra("type"));
        }
    }

    @Test
    public void closingEndsLiveAndLeavingStopsPushAndUnbinds() {
        LivingActivity a = enter();
        TXLivePusher pusher = ReflectionHelpers.getField(a, "mLivePusher");
        // Close marks live L1 as no longer open in the backend and finishes the screen.
        a.findViewById(R.id.iv_close).performClick();
        waitFor(a::isFinishing);
        assertFalse(backend.state().lives.get("L1").open);
        // The rest of the lifecycle must stop the pusher, clear its preview view and unbind from
        // the chat service.
        screen.pause().stop().destroy();
        assertFalse(pusher.isPushing());
        assertNull(pusher.getPreviewView());
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBoundServiceConnections().isEmpty());
    }
}
