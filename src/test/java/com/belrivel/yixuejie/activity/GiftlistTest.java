/*
 * Drives the live screen's goods and gift buttons into the income screen. Tests check its tabs and
 * host header, the goods and gift lists, the viewer ranking, and the total shown for each tab.
 * Each test first calls goLive, which adds a room to the backend and stores the user and room ids
 * before launching the live screen. Most tests then call viewersBuyAndGive to record two sales and
 * one gift. Rows and totals appear asynchronously, so checks go through waitFor.
 */
package com.belrivel.yixuejie.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import backend.State;

import cc.runa.rsupport.utils.SharedPrefsUtil;

import com.belrivel.yixuejie.AppTestBase;
import com.belrivel.yixuejie.R;
import com.belrivel.yixuejie.fragment.CargoIncomeFragment;
import com.belrivel.yixuejie.fragment.GiftGivingIncomeFragment;
import com.belrivel.yixuejie.fragment.TotalProductionRankingFragment;
import com.belrivel.yixuejie.view.Jweb.JWebSocketClientService;
import com.google.android.material.tabs.TabLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class GiftlistTest extends AppTestBase {
    /**
     * Set by goLive. income needs it to click the live screen's buttons.
     */
    private LivingActivity living;
    /**
     * Read from shared prefs after launch. viewersBuyAndGive records the sales and the gift under
     * this id.
     */
    private String liveId;

    // The seed host's room (its cover a real image) opened on the live screen, its chat left unconnected.
    private void goLive() throws Exception {
        // An 8x8 ARGB bitmap is saved as a PNG in the app's cache dir, and the room's pic field
        // takes the file's path.
        File pic = new File(RuntimeEnvironment.getApplication().getCacheDir(), "room.png");
        try (FileOutputStream out = new FileOutputStream(pic)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        State.Room room = new State.Room();
        room.id = 9;
        room.owner = 1;
        room.pic = pic.getPath();
        room.goodsIds = List.of(101);
        backend.state().rooms.put(9, room);
        // Written before launch, so both ids are in place when the live screen starts.
        SharedPrefsUtil.putValue("userId", "1");
        SharedPrefsUtil.putValue("roomId", "9");
        // The binder comes from a service made with new, whose onCreate never ran, so its client
        // field is null.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), JWebSocketClientService.class),
                new JWebSocketClientService().onBind(null));
        living = launch(LivingActivity.class);
        // Waits, up to waitFor's ten seconds, until the live screen has stored a non-empty liveId.
        waitFor(() -> !SharedPrefsUtil.getValue("liveId", "").isEmpty());
        liveId = SharedPrefsUtil.getValue("liveId", "");
    }

    private void viewersBuyAndGive() {
        // Three viewers with ids 1 to 3. The second buys two of goods 101, the third buys one of
        // goods 103, and the first gives three of one gift at 100.00 each.
        State st = backend.state();
        st.addViewer("阿明", 1);
        st.addViewer("小红", 2);
        st.addViewer("老王", 3);
        st.sell(liveId, "小红", 101, 2);
        st.sell(liveId, "老王", 103, 1);
        st.gift(liveId, "阿明", "火箭", "gift/1.png", 3, "100.00");
    }

    // The income screen as the live screen's goods (rl_shop) or gift (rl_gift) button opens it.
    private GiftlistActivity income(int button) {
        // Robolectric records the started intent instead of opening the screen. The income screen
        // is built from that intent so that its extras carry over, including which tab to open.
        living.findViewById(button).performClick();
        return Robolectric.buildActivity(GiftlistActivity.class, shadowOf(living).getNextStartedActivity()).setup().get();
    }

    private static View page(GiftlistActivity a, Class<? extends Fragment> type) {
        // Returns the view of the first attached fragment of the given type. ViewPager creates
        // only pages within its offscreen reach, so a far tab's page exists only after that tab is
        // selected.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError(type.getSimpleName() + " not shown");
    }

    private static RecyclerView rows(View page, int count) {
        // Waits for exactly count laid-out rows. Rows that are not laid out would not be counted.
        RecyclerView rv = page.findViewById(R.id.rv);
        waitFor(() -> rv.getChildCount() == count);
        return rv;
    }

    private static String text(RecyclerView rv, int row, int id) {
        // row is a child index among the laid-out rows, which matches the adapter position only
        // while the list is unscrolled.
        return ((TextView) rv.getChildAt(row).findViewById(id)).getText().toString();
    }

    @Test
    public void opensOnAskedTabWithTabsAndHost() throws Exception {
        goLive();
        GiftlistActivity a = income(R.id.rl_gift);
        // The gift button opens the second tab, index 1.
        assertEquals(1, ((ViewPager) a.findViewById(R.id.viewpager)).getCurrentItem());
        TabLayout tabs = a.findViewById(R.id.tablayout);
        String[] titles = {"今日带货收益", "今日送礼收益", "查看总排行榜"};
        int[] icons = {R.mipmap.people, R.mipmap.gift, R.mipmap.tv};
        for (int i = 0; i < 3; i++) {
            assertEquals(titles[i], tabs.getTabAt(i).getText());
            assertEquals(icons[i], shadowOf(tabs.getTabAt(i).getIcon()).getCreatedFromResId());
        }
        assertEquals("好物直播间", ((TextView) a.findViewById(R.id.anchor_name)).getText().toString());
        ImageView avatar = a.findViewById(R.id.anchor_avatar);
        // The avatar image loads asynchronously, so the check waits until a drawable is set.
        waitFor(() -> avatar.getDrawable() != null);
    }

    @Test
    public void goodsIncomeListsEachGoodsOrThePlaceholder() throws Exception {
        goLive();
        View empty = page(income(R.id.rl_shop), CargoIncomeFragment.class);
        // Before any sale, the goods list is hidden and the placeholder image is shown.
        waitFor(() -> empty.findViewById(R.id.rv).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, empty.findViewById(R.id.iv_zhanwei).getVisibility());
        viewersBuyAndGive();
        // A new income screen is opened so that it fetches the sales just recorded.
        View page = page(income(R.id.rl_shop), CargoIncomeFragment.class);
        RecyclerView rv = rows(page, 2);
        assertEquals(View.GONE, page.findViewById(R.id.iv_zhanwei).getVisibility());
        assertEquals("保温杯", text(rv, 0, R.id.goods1_name));
        assertEquals("共售出2份", text(rv, 0, R.id.total_count));
        // Two units totalling 118.00 means 59.00 each, and the expected commission 11.80 is 10% of
        // 118.00.
        assertEquals("总金额118.00元", text(rv, 0, R.id.total_money));
        assertEquals("预计佣金11.80", text(rv, 0, R.id.total_commission));
        // The second row is the single-unit sale of goods 103.
        assertEquals("T恤", text(rv, 1, R.id.goods1_name));
        assertEquals("共售出1份", text(rv, 1, R.id.total_count));
    }

    @Test
    public void giftIncomeListsEachGift() throws Exception {
        goLive();
        viewersBuyAndGive();
        RecyclerView rv = rows(page(income(R.id.rl_gift), GiftGivingIncomeFragment.class), 1);
        assertEquals("火箭", text(rv, 0, R.id.gifts_name));
        assertEquals("共收到3份", text(rv, 0, R.id.total_giftcount));
        // Three gifts at 100.00 make 300.00, and the expected commission 150.00 is half of that.
        assertEquals("总金额300.00元", text(rv, 0, R.id.total_giftmoney));
        assertEquals("预计佣金150.00", text(rv, 0, R.id.total_giftcommission));
    }

    @Test
    public void rankingListsViewersByAmountWithTheirLabel() throws Exception {
        goLive();
        viewersBuyAndGive();
        GiftlistActivity a = income(R.id.rl_shop);
        ((TabLayout) a.findViewById(R.id.tablayout)).getTabAt(2).select();
        // Tab 2 was selected just above so that the pager creates the ranking page before page()
        // looks for it.
        RecyclerView rv = rows(page(a, TotalProductionRankingFragment.class), 3);
        // Ordered by amount, highest first: the 300.00 gift, the 118.00 purchase, then 39.00 for
        // one unit of goods 103.
        String[][] want = {{"1", "阿明", "300.00"}, {"2", "小红", "118.00"}, {"3", "老王", "39.00"}};
        for (int i = 0; i < 3; i++) {
            assertEquals(want[i][0], text(rv, i, R.id.tv_num));
            assertEquals(want[i][1], text(rv, i, R.id.tv_name));
            assertEquals(want[i][2], text(rv, i, R.id.tv_price));
        }
        // The top row shows tv_play and hides the follow label. The next two rows show follow
        // labels whose text differs by viewer.
        assertEquals(View.VISIBLE, rv.getChildAt(0).findViewById(R.id.tv_play).getVisibility());
        assertEquals(View.GONE, rv.getChildAt(0).findViewById(R.id.tv_fellow).getVisibility());
        assertEquals(View.GONE, rv.getChildAt(1).findViewById(R.id.tv_play).getVisibility());
        assertEquals("已关注", text(rv, 1, R.id.tv_fellow));
        assertEquals("+关注", text(rv, 2, R.id.tv_fellow));
    }

    @Test
    public void selectingATabSetsTitleAndItsTotal() throws Exception {
        goLive();
        viewersBuyAndGive();
        GiftlistActivity a = income(R.id.rl_gift);
        TabLayout tabs = a.findViewById(R.id.tablayout);
        TextView title = a.findViewById(R.id.tv_title);
        TextView total = a.findViewById(R.id.live_currency);
        // Opened from the gift button, so the title and total start on the gift tab before any tab
        // is selected.
        waitFor(() -> total.getText().toString().equals("300.00直播币"));
        assertEquals("今日送礼收益", title.getText().toString());
        // The goods total 157.00 is 118.00 + 39.00, the gift total is 300.00, and the ranking
        // tab's 457.00 is the sum of the two.
        String[][] want = {{"今日带货收益", "157.00直播币"}, {"今日送礼收益", "300.00直播币"}, {"查看总排行榜", "457.00直播币"}};
        for (int i = 0; i < 3; i++) {
            String[] tab = want[i];
            // The title is asserted right after select, while the total has to wait for its own
            // reply.
            tabs.getTabAt(i).select();
            assertEquals(tab[0], title.getText().toString());
            waitFor(() -> total.getText().toString().equals(tab[1]));
        }
    }
}
