/*
 * Drives the home screen and the feedback screen under Robolectric. Each home entry must start its
 * matching activity. Submitting feedback must toast an acknowledgement and close the screen, while
 * the feedback back button closes it with no toast.
 */
package com.belrivel.yixuejie.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.belrivel.yixuejie.AppTestBase;
import com.belrivel.yixuejie.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class HomeTest extends AppTestBase {

    @Test
    public void entriesOpenLiveRoomVideoAndFeedback() {
        HomeActivity home = launch(HomeActivity.class);
        home.findViewById(R.id.broadcast_room).performClick();
        // Each click is checked right after it, so every entry is paired with the screen it
        // starts.
        assertEquals(LiveRoomActivity.class.getName(), nextScreen(home));
        home.findViewById(R.id.short_video).performClick();
        assertEquals(PublishVideoActivity.class.getName(), nextScreen(home));
        home.findViewById(R.id.tv_fk).performClick();
        assertEquals(FeedBackActivity.class.getName(), nextScreen(home));
    }

    @Test
    public void feedbackIsAcknowledgedAndBackCloses() {
        FeedBackActivity feedback = launch(FeedBackActivity.class);
        feedback.findViewById(R.id.tv_up).performClick();
        assertEquals("我们已经收到您的反馈", ShadowToast.getTextOfLatestToast());
        assertTrue(feedback.isFinishing());
        FeedBackActivity other = launch(FeedBackActivity.class);
        other.findViewById(R.id.back).performClick();
        assertTrue(other.isFinishing());
        // The count stays at 1 because the back button finishes the second feedback screen without
        // adding a toast.
        assertEquals(1, ShadowToast.shownToastCount());
    }
}
