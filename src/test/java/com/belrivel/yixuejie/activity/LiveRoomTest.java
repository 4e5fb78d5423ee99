/*
 * Exercises the live-room setup screen and its add-goods screen against the test backend's shared
 * state, acting as user 1. The helpers build the room and wait until both goods lists have
 * adapters, seed chosen goods straight into the backend, and answer the cover picker with a
 * generated PNG. The tests cover the library panel, saving plain goods and goods priced per
 * attribute, removing goods and uploading the cover. They also cover the ordered checks that run
 * before a room is created, whose result is stored in shared preferences and opens the living
 * screen.
 */
package com.belrivel.yixuejie.activity;

import static android.Manifest.permission.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import backend.State;

import cc.runa.rsupport.utils.SharedPrefsUtil;

import com.belrivel.yixuejie.AppTestBase;
import com.belrivel.yixuejie.R;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

public class LiveRoomTest extends AppTestBase {
    /**
     * These are the four permissions the room requests, in the order refusedPermissionClosesScreen
     * expects. room() grants them all before setup so loading can go on to the goods lists.
     */
    private static final String[] PERMS = {CAMERA, RECORD_AUDIO, WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE};

    @Before
    public void logIn() {
        // Every test acts as user 1, which matches the chosen(1) map that choose() and the
        // assertions read.
        SharedPrefsUtil.putValue("userId", "1");
    }

    /**
     * Runs the room screen through setup, then polls until both lists have adapters, because they
     * are filled after setup returns. Judging by the tests, rv_goods holds the chosen goods and
     * rv_chooseGoods holds the library.
     */
    private ActivityController<LiveRoomActivity> room() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMS);
        ActivityController<LiveRoomActivity> c = Robolectric.buildActivity(LiveRoomActivity.class).setup();
        waitFor(() -> list(c.get(), R.id.rv_goods).getAdapter() != null
                && list(c.get(), R.id.rv_chooseGoods).getAdapter() != null);
        return c;
    }

    private static RecyclerView list(Activity a, int id) {
        return a.findViewById(id);
    }

    /**
     * Polls until position i has a bound holder. findViewHolderForAdapterPosition returns null for
     * rows that are not laid out, such as rows scrolled off screen.
     */
    private static View row(Activity a, int list, int i) {
        RecyclerView rv = list(a, list);
        waitFor(() -> rv.findViewHolderForAdapterPosition(i) != null);
        return rv.findViewHolderForAdapterPosition(i).itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * Puts goods directly into user 1's chosen map with stock 10, limit 2, and the same live and
     * member price. Tests can then start with goods already chosen without going through the add
     * screen.
     */
    private static void choose(int goodsId, String price) {
        State.Chosen c = new State.Chosen();
        c.goodsId = goodsId;
        c.number = 10;
        c.limitNum = 2;
        c.livePrice = price;
        c.memberPrice = price;
        backend.state().chosen(1).put(goodsId, c);
    }

    /**
     * Writes a single-color 20 by 32 PNG into the cache directory, so tests can tell one file from
     * another by pixel color.
     */
    private static File png(String name, int color) throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Bitmap b = Bitmap.createBitmap(20, 32, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f;
    }

    // Answers the picker with a red cover: the original, or as on Android Q the crop of a blue
    // original that the picker also copied into the app's sandbox.
    private static byte[] pickCover(Activity a, boolean croppedOnQ) throws Exception {
        // Clicking the cover view starts the picker for a result, and the shadow hands that picker
        // intent back to the test.
        a.findViewById(R.id.choose_cover).performClick();
        ShadowActivity sa = shadowOf(a);
        Intent picker = sa.getNextStartedActivityForResult().intent;
        File f = png("cover.png", Color.RED);
        LocalMedia m = new LocalMedia();
        m.setPath(f.getPath());
        // In the Q case the path becomes a content URI and a blue copy sits at androidQToPath. The
        // red checks in pickedCoverIsShownAndUploaded pass only if the screen uses the cut path.
        if (croppedOnQ) {
            m.setPath("content://media/external/images/media/7");
            m.setAndroidQToPath(png("original.png", Color.BLUE).getPath());
            m.setCut(true);
            m.setCutPath(f.getPath());
        }
        // putIntentResult packs the media list the way PictureSelector returns it, so the screen
        // reads it as a real pick.
        sa.receiveResult(picker, Activity.RESULT_OK, PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(m))));
        // Returns the red file's bytes so a test can compare them with what was uploaded.
        return Files.readAllBytes(f.toPath());
    }

    private static AddGoodsActivity addGoods(String id) {
        // The goods id travels as a string extra, the same way a library row click sends it.
        return launch(AddGoodsActivity.class, new Intent().putExtra("goods_id", id));
    }

    @Test
    public void refusedPermissionClosesScreen() {
        // PERMS is not granted here, so setup ends in a permission request.
        Activity a = Robolectric.buildActivity(LiveRoomActivity.class).setup().get();
        ShadowActivity.PermissionsRequest req = shadowOf(a).getLastRequestedPermission();
        assertEquals(Arrays.asList(PERMS), Arrays.asList(req.requestedPermissions));
        // Every requested permission is answered as denied.
        int[] denied = new int[req.requestedPermissions.length];
        Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        a.onRequestPermissionsResult(req.requestCode, req.requestedPermissions, denied);
        waitForToast("权限授权失败，需在应用设置中重新授权");
        assertTrue(a.isFinishing());
    }

    @Test
    public void libraryPanelTogglesAndRowOpensAddGoods() {
        Activity a = room().get();
        View panel = a.findViewById(R.id.ly_choosegoods);
        assertEquals(View.GONE, panel.getVisibility());
        // The same button opens the library panel and, further down, closes it again.
        a.findViewById(R.id.choose_goods).performClick();
        assertEquals(View.VISIBLE, panel.getVisibility());
        // The library seeds three goods for user 1; the tests touch ids 101, 102 and 103.
        assertEquals(3, list(a, R.id.rv_chooseGoods).getAdapter().getItemCount());
        View r = row(a, R.id.rv_chooseGoods, 0);
        assertEquals("保温杯", text(r, R.id.kucungoods_name));
        // The price shows with a "¥：" prefix and two decimals.
        assertEquals("¥：59.00", text(r, R.id.kucungoods_price));
        r.performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(AddGoodsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("101", next.getStringExtra("goods_id"));
        a.findViewById(R.id.choose_goods).performClick();
        assertEquals(View.GONE, panel.getVisibility());
    }

    @Test
    public void attrGoodsSaveEditedPricesAndShowInRoom() {
        // The room is built first so it can be resumed later and show the goods saved here.
        ActivityController<LiveRoomActivity> c = room();
        AddGoodsActivity a = addGoods("103");
        // Goods 103 has attributes, so its prices are edited per row in rv_getGoods.
        View r0 = row(a, R.id.rv_getGoods, 0), r1 = row(a, R.id.rv_getGoods, 1);
        assertEquals("白色 M", text(r0, R.id.attr_id));
        assertEquals("42.00", text(r1, R.id.live_price));
        ((EditText) r0.findViewById(R.id.live_price)).setText("30.00");
        ((EditText) r1.findViewById(R.id.live_member_price)).setText("36.00");
        // A limit of 0 is refused as not a positive integer, and the screen stays open.
        type(a, R.id.set_quantity, "0");
        type(a, R.id.set_inventory, "50");
        a.findViewById(R.id.add_sure).performClick();
        waitForToast("限购数量须为正整数");
        assertFalse(a.isFinishing());
        type(a, R.id.set_quantity, "2");
        a.findViewById(R.id.add_sure).performClick();
        waitFor(a::isFinishing);
        // Save writes into the same chosen map that choose() fills.
        State.Chosen ch = backend.state().chosen(1).get(103);
        assertEquals(50, ch.number);
        assertEquals(2, ch.limitNum);
        assertEquals("30.00", ch.attrs.get(0).livePrice);
        // Row 0's member price was not edited, so it keeps its seeded 35.00, while its live price
        // took the edit.
        assertEquals("35.00", ch.attrs.get(0).memberPrice);
        assertEquals("36.00", ch.attrs.get(1).memberPrice);
        // Pausing and resuming the room reloads the chosen list. The row then shows 30.00, the
        // edited live price of attribute row 0.
        c.pause().resume();
        waitFor(() -> list(c.get(), R.id.rv_goods).getAdapter().getItemCount() == 1);
        View g = row(c.get(), R.id.rv_goods, 0);
        assertEquals("T恤", text(g, R.id.goods_name));
        assertEquals("¥：30.00", text(g, R.id.goods_price));
    }

    @Test
    public void editedAttrPriceOutlivesScrollingItsRowAway() {
        // Adds attributes 3 to 30, which makes the list 30 rows long so that row 0 scrolls away
        // when position 29 is shown.
        for (int i = 3; i <= 30; i++) {
            backend.state().goods.get(103).attrs.add(new State.Attr(i, "尺码" + i, "39.00", "35.00"));
        }
        AddGoodsActivity a = addGoods("103");
        ((EditText) row(a, R.id.rv_getGoods, 0).findViewById(R.id.live_price)).setText("30.00");
        list(a, R.id.rv_getGoods).scrollToPosition(29);
        // Waiting for row 29 to bind confirms the scroll happened, so row 0's view may have been
        // reused for another row.
        row(a, R.id.rv_getGoods, 29);
        list(a, R.id.rv_getGoods).scrollToPosition(0);
        // This passes only if the edit was kept in the list's data, because the EditText itself
        // may have been rebound to another row.
        assertEquals("30.00", text(row(a, R.id.rv_getGoods, 0), R.id.live_price));
        type(a, R.id.set_quantity, "2");
        type(a, R.id.set_inventory, "50");
        a.findViewById(R.id.add_sure).performClick();
        waitFor(a::isFinishing);
        assertEquals("30.00", backend.state().chosen(1).get(103).attrs.get(0).livePrice);
    }

    @Test
    public void plainGoodsPrefillRefuseEmptyFieldsAndSave() {
        AddGoodsActivity a = addGoods("101");
        // Plain goods 101 fills its live and member prices once loading finishes.
        waitFor(() -> "59.00".equals(((EditText) a.findViewById(R.id.live_price1)).getText().toString()));
        assertEquals("49.00", ((EditText) a.findViewById(R.id.live_member_price1)).getText().toString());
        // Without attributes, the plain price fields show and the attribute list is hidden.
        assertEquals(View.VISIBLE, a.findViewById(R.id.noshuxing).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.rv_getGoods).getVisibility());
        View save = a.findViewById(R.id.add_sure);
        // Each save is refused at the first empty field, in the order limit, stock, live price,
        // member price.
        save.performClick();
        waitForToast("请输入限购数量");
        type(a, R.id.set_quantity, "3");
        save.performClick();
        waitForToast("请输入直播库存");
        type(a, R.id.set_inventory, "20");
        type(a, R.id.live_price1, "");
        save.performClick();
        waitForToast("是请输入直播价");
        type(a, R.id.live_price1, "55.00");
        // A member price of a single space counts as empty.
        type(a, R.id.live_member_price1, " ");
        save.performClick();
        waitForToast("请输入会员价");
        // No refusal sends a request, so the count stays at the one request made while loading the
        // prefilled prices.
        assertEquals(1, backend.requests());
        type(a, R.id.live_member_price1, "45.00");
        // A stock of 0 is refused as not a positive integer, even with every other field valid.
        type(a, R.id.set_inventory, "0");
        save.performClick();
        waitForToast("库存须为正整数");
        assertFalse(a.isFinishing());
        type(a, R.id.set_inventory, "20");
        save.performClick();
        waitFor(a::isFinishing);
        State.Chosen ch = backend.state().chosen(1).get(101);
        assertEquals(20, ch.number);
        assertEquals(3, ch.limitNum);
        assertEquals("55.00", ch.livePrice);
        assertEquals("45.00", ch.memberPrice);
    }

    @Test
    public void removingChosenGoodsReloadsBothLists() {
        // Two goods are chosen before the room loads, so rv_goods starts with 2 rows.
        choose(101, "59.00");
        choose(102, "199.00");
        Activity a = room().get();
        assertEquals(2, list(a, R.id.rv_goods).getAdapter().getItemCount());
        // Goods 104 is added to the library after the screen has loaded. A library count of 4 can
        // therefore only come from a reload after the removal.
        State.Goods g = new State.Goods();
        g.id = 104;
        g.owner = 1;
        g.title = "围巾";
        g.livePrice = "88.00";
        backend.state().goods.put(g.id, g);
        // Row 0 holds goods 101, so 102 is the only one left.
        row(a, R.id.rv_goods, 0).findViewById(R.id.remove_goods).performClick();
        waitFor(() -> list(a, R.id.rv_chooseGoods).getAdapter().getItemCount() == 4);
        waitFor(() -> list(a, R.id.rv_goods).getAdapter().getItemCount() == 1);
        assertEquals(Collections.singleton(102), backend.state().chosen(1).keySet());
        assertEquals("蓝牙耳机", text(row(a, R.id.rv_goods, 0), R.id.goods_name));
    }

    @Test
    public void pickedCoverIsShownAndUploaded() throws Exception {
        // One chosen goods is enough for start to go ahead. The password fields are left empty,
        // which start accepts.
        choose(101, "59.00");
        Activity a = room().get();
        ImageView cover = a.findViewById(R.id.choose_cover);
        byte[] file = pickCover(a, true);
        // A red pixel at (1,1) shows the cut file was displayed, not the blue copy.
        waitFor(() -> ((BitmapDrawable) cover.getDrawable()).getBitmap().getPixel(1, 1) == Color.RED);
        type(a, R.id.input_LiveTile, "新品");
        a.findViewById(R.id.start_Living).performClick();
        waitFor(() -> !backend.state().rooms.isEmpty());
        // The upload stored under the room's pic must equal the red file byte for byte.
        assertArrayEquals(file, backend.state().uploads.get(backend.state().rooms.values().iterator().next().pic));
    }

    @Test
    public void startRefusesEachGapThenCreatesRoom() throws Exception {
        ActivityController<LiveRoomActivity> c = room();
        Activity a = c.get();
        View start = a.findViewById(R.id.start_Living);
        // The checks run in the order title, cover, passwords match, password length 6 to 16,
        // goods. Each fix moves the refusal on by one step.
        start.performClick();
        waitForToast("请输入直播标题");
        type(a, R.id.input_LiveTile, " 春季上新 ");
        start.performClick();
        waitForToast("请选择直播封面图");
        pickCover(a, false);
        type(a, R.id.roompwd, "abcdef");
        type(a, R.id.roompwd_again, "abcdeg");
        start.performClick();
        waitForToast("两次密码不一致");
        // Matching passwords of 3 characters are refused for length.
        type(a, R.id.roompwd, "abc");
        type(a, R.id.roompwd_again, "abc");
        start.performClick();
        waitForToast("请输入6到16位密码");
        type(a, R.id.roompwd, "abcdefg");
        // An empty confirmation next to a filled password counts as a mismatch.
        type(a, R.id.roompwd_again, "");
        start.performClick();
        waitForToast("两次密码不一致");
        type(a, R.id.roompwd, "abcdefg");
        type(a, R.id.roompwd_again, "abcdefg");
        start.performClick();
        waitForToast("请添加宝贝");
        // The refusals sent nothing, so the count stays at the two requests made while loading the
        // lists.
        assertEquals(2, backend.requests());
        choose(101, "59.00");
        choose(103, "39.00");
        // Resuming reloads the chosen list and picks up goods seeded after the first load.
        c.pause().resume();
        waitFor(() -> list(a, R.id.rv_goods).getAdapter().getItemCount() == 2);
        start.performClick();
        waitFor(() -> !backend.state().rooms.isEmpty());
        State.Room r = backend.state().rooms.values().iterator().next();
        assertEquals(1, r.owner);
        // The title is sent untrimmed, with its spaces.
        assertEquals(" 春季上新 ", r.title);
        // The goods ids are sent in the order the goods were chosen.
        assertEquals(Arrays.asList(101, 103), r.goodsIds);
        assertEquals("abcdefg", r.password);
        // The room id, cover path and company name are saved to preferences for the living screen,
        // which opens next.
        waitFor(() -> ("" + r.id).equals(SharedPrefsUtil.getValue("roomId", "")));
        assertEquals(r.pic, SharedPrefsUtil.getValue("roomPic", ""));
        assertEquals("好物直播间", SharedPrefsUtil.getValue("companyName", ""));
        assertEquals(LivingActivity.class.getName(), nextScreen(a));
    }
}
