/*
 * Tests the video publishing screen for a logged-in host. open() logs the seeded account in
 * through LoginAcivity, then launches PublishVideoActivity and opens its goods library. pick()
 * answers the media picker through Robolectric's activity result, using a real PNG file so that
 * the screen loads it and later uploads its actual bytes. The tests cover the video length and
 * goods shown, choosing and removing goods, showing picked media, and the order in which release
 * refuses missing fields before it publishes and the backend stores the video with its uploads.
 */
package com.belrivel.yixuejie.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import backend.State;

import com.belrivel.yixuejie.AppTestBase;
import com.belrivel.yixuejie.R;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/**
 * The tall screen lets each RecyclerView attach all of its rows, so the child counts and
 * getChildAt calls reach every item; native graphics gives real PNG encoding and readable pixels
 * for the red check.
 */
@Config(qualifiers = "h1600dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PublishVideoTest extends AppTestBase {

    // Logs the seed host in (its video length set to 30 s) and opens the publishing screen.
    private PublishVideoActivity open() {
        // This is set before login because the login response carries the length, which the screen
        // shows as 最长30秒.
        backend.state().users.get(1).videoLength = 30;
        LoginAcivity login = launch(LoginAcivity.class);
        ((EditText) login.findViewById(R.id.login_username)).setText("13800000000");
        ((EditText) login.findViewById(R.id.login_pwd)).setText("123456");
        login.findViewById(R.id.login_btn).performClick();
        waitFor(login::isFinishing);
        PublishVideoActivity a = launch(PublishVideoActivity.class);
        a.findViewById(R.id.choose_goods).performClick();
        // The seeded host owns three library goods; waiting for all three lets the tests tap rows
        // straight away.
        rows(a, R.id.rv_chooseGoods, 3);
        return a;
    }

    /**
     * getChildCount counts attached views, which matches the item count only because the tall
     * screen keeps every row attached.
     */
    private static RecyclerView rows(Activity a, int id, int count) {
        RecyclerView rv = a.findViewById(id);
        waitFor(() -> rv.getChildCount() == count);
        return rv;
    }

    private static String text(RecyclerView rv, int row, int id) {
        return ((TextView) rv.getChildAt(row).findViewById(id)).getText().toString();
    }

    // Taps the control (after the picker's 800 ms double-tap guard) and answers the picker with a real
    // file, or as on Android Q with it as the crop of an original that the picker also copied into the sandbox.
    private static File pick(Activity a, int control, String name, boolean croppedOnQ) throws Exception {
        Thread.sleep(850);
        a.findViewById(control).performClick();
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            Bitmap red = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
            red.eraseColor(Color.RED);
            red.compress(Bitmap.CompressFormat.PNG, 100, out);
            // Appending the name makes each file's bytes distinct, so the upload assertions can
            // tell the cover from the video; the test still expects the image to decode as red.
            out.write(name.getBytes());
        }
        LocalMedia media = new LocalMedia();
        media.setPath(f.getPath());
        // In the cropped case the path is a content URI and the sandbox copy holds different
        // bytes, so the upload checks show that the app sends the crop file.
        if (croppedOnQ) {
            File original = new File(f.getParent(), "original-" + name);
            Files.write(original.toPath(), name.getBytes());
            media.setPath("content://media/external/images/media/7");
            media.setAndroidQToPath(original.getPath());
            media.setCut(true);
            media.setCutPath(f.getPath());
        }
        Intent data = new Intent().putParcelableArrayListExtra(PictureConfig.EXTRA_RESULT_SELECTION,
                new ArrayList<>(List.of(media)));
        // This answers the request the tap just started; if the tap was swallowed, no started
        // request is found and the test fails here.
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_OK, data);
        return f;
    }

    @Test
    public void showsStoredVideoLengthAndLibraryGoods() {
        PublishVideoActivity a = open();
        assertEquals("视频上传（最长30秒）", ((TextView) a.findViewById(R.id.tv_time_video)).getText().toString());
        assertEquals(View.VISIBLE, a.findViewById(R.id.ly_choosegoods).getVisibility());
        RecyclerView rv = a.findViewById(R.id.rv_chooseGoods);
        String[] names = {"保温杯", "蓝牙耳机", "T恤"};
        for (int i = 0; i < 3; i++) {
            assertEquals(names[i], text(rv, i, R.id.kucungoods_name));
        }
        // Prices are shown with two decimals behind the ¥： prefix, as in 199.00 for the second
        // row.
        assertEquals("¥：199.00", text(rv, 1, R.id.kucungoods_price));
    }

    @Test
    public void tappedGoodsAreChosenOnceAndRemovable() {
        PublishVideoActivity a = open();
        RecyclerView library = a.findViewById(R.id.rv_chooseGoods);
        library.getChildAt(0).performClick();
        // The second tap on the same row adds no duplicate, so the chosen list ends with two rows
        // rather than three.
        library.getChildAt(0).performClick();
        library.getChildAt(2).performClick();
        RecyclerView chosen = rows(a, R.id.rv_goods, 2);
        assertEquals("保温杯", text(chosen, 0, R.id.goods_name));
        assertEquals("¥：59.00", text(chosen, 0, R.id.goods_price));
        assertEquals("T恤", text(chosen, 1, R.id.goods_name));
        chosen.getChildAt(0).findViewById(R.id.remove_goods).performClick();
        // Removing the first chosen row shifts T恤 up to position 0, which the next line checks.
        rows(a, R.id.rv_goods, 1);
        assertEquals("T恤", text(chosen, 0, R.id.goods_name));
    }

    @Test
    public void pickedCoverAndVideoAreShown() throws Exception {
        PublishVideoActivity a = open();
        pick(a, R.id.choose_videocover, "cover.png", false);
        ImageView cover = a.findViewById(R.id.choose_videocover);
        waitFor(() -> cover.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) cover.getDrawable()).getBitmap().getPixel(5, 5) == Color.RED);
        // The video marker stays hidden after a cover is picked; only picking a video shows it.
        assertEquals(View.GONE, a.findViewById(R.id.if_choose_video).getVisibility());
        pick(a, R.id.input_LiveTile, "clip.mp4", false);
        assertEquals(View.VISIBLE, a.findViewById(R.id.if_choose_video).getVisibility());
    }

    @Test
    public void releaseRefusesWhatIsMissingThenPublishes() throws Exception {
        PublishVideoActivity a = open();
        View release = a.findViewById(R.id.release);
        release.performClick();
        assertEquals("请填写标题", ShadowToast.getTextOfLatestToast());
        ((EditText) a.findViewById(R.id.input_videoTitle)).setText(" 新品开箱 ");
        release.performClick();
        assertEquals("请选择封面图", ShadowToast.getTextOfLatestToast());
        // The cover comes through the cropped Android Q form, so publishing must upload the crop
        // file.
        File cover = pick(a, R.id.choose_videocover, "cover.png", true);
        release.performClick();
        assertEquals("请选择上传30视频", ShadowToast.getTextOfLatestToast());
        File video = pick(a, R.id.input_LiveTile, "clip.mp4", false);
        release.performClick();
        assertEquals("请添加宝贝", ShadowToast.getTextOfLatestToast());
        // The always-true wait lets any stray publish request finish, so an empty video list shows
        // that the refusal sent nothing that was stored.
        waitFor(() -> true);
        assertTrue(backend.state().videos.isEmpty());
        RecyclerView library = a.findViewById(R.id.rv_chooseGoods);
        // The third goods is tapped before the first, and the stored ids 103 then 101 follow tap
        // order, not library order.
        library.getChildAt(2).performClick();
        library.getChildAt(0).performClick();
        release.performClick();
        waitForToast("发布成功");
        assertTrue(a.isFinishing());
        State.Video v = backend.state().videos.get(0);
        assertEquals(1, v.userId);
        assertEquals("新品开箱", v.title);
        assertEquals(List.of(103, 101), v.goodsIds);
        // Uploads are keyed by the path saved on the video, so these compare the stored bytes with
        // the picked files byte for byte.
        assertArrayEquals(Files.readAllBytes(cover.toPath()), backend.state().uploads.get(v.pic));
        assertArrayEquals(Files.readAllBytes(video.toPath()), backend.state().uploads.get(v.video));
    }
}
