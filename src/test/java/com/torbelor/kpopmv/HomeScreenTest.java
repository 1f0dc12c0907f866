/*
 * Checks the home screen's list of popular videos against a mock server: row texts and type
 * badges, paging with a retry after a failed page, a failed first page, and playing a tapped
 * video. Replies are queued in order, and the requests the screen made are read back with
 * takeRequest to check their path and paging header.
 */
package com.torbelor.kpopmv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import com.torbelor.kpopmv.ui.activities.MainActivity;
import com.torbelor.kpopmv.ui.activities.PlayerActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowVideoView;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

public class HomeScreenTest extends MockServerBase {
    /**
     * The badge for type t is BADGES[t - 1]; type 4 has none, so its badge is invisible.
     */
    private static final String[] BADGES = {"MV", "PRACTICE", "DANCE", null, "TEASER", "CLIP", "MAKING"};

    /** Ten popular videos, ids 20 down to 11, of types 1 to 7 in turn. */
    private void serveFirstPage() {
        StringBuilder page = new StringBuilder("[");
        for (int i = 0; i < 10; i++) {
            // For i = 9 this gives id 11, type 9 % 7 + 1 = 3 and Artist 9, so the page's last id
            // is 11.
            page.append(i > 0 ? "," : "").append(video(20 - i, i % 7 + 1, "Artist " + i, "Video " + i));
        }
        server.enqueue(new MockResponse().setBody(page.append("]").toString()));
    }

    /**
     * Returns the first RecyclerView under R.id.list once it has rows, or after 5 s without them.
     */
    private RecyclerView openHome() throws InterruptedException {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = find(activity.findViewById(R.id.list), RecyclerView.class);
        waitFor(() -> list.getChildCount() > 0);
        return list;
    }

    @Test
    public void showsPopularVideosWithTheirBadgesAndAppendsTheNextPageAtTheEnd() throws Exception {
        serveFirstPage();
        // Replies in order: first page, a failed next page, then one video with id 7 for the
        // retry.
        server.enqueue(new MockResponse().setResponseCode(500));
        server.enqueue(new MockResponse().setBody("[" + video(7, 1, "Artist 10", "Video 10") + "]"));
        RecyclerView list = openHome();

        // takeRequest hands back requests in arrival order, so this is the first page, asked with
        // last id 0.
        RecordedRequest first = server.takeRequest();
        assertEquals("/videos/popular", first.getPath());
        assertEquals("0", first.getHeader("tmc-paging-last-id"));

        for (int i = 0; i < 10; i++) {
            final int position = i;
            list.scrollToPosition(position);
            waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
            View row = list.findViewHolderForAdapterPosition(position).itemView;
            assertEquals("Artist " + i, ((TextView) row.findViewById(R.id.textView)).getText().toString());
            assertEquals("Video " + i, ((TextView) row.findViewById(R.id.title)).getText().toString());
            TextView badge = row.findViewById(R.id.videoType);
            // Types cycle as i % 7 + 1, so row i's badge is BADGES[i % 7]; row 3 is type 4 and
            // shows none.
            String expected = BADGES[i % 7];
            assertEquals(expected == null ? View.INVISIBLE : View.VISIBLE, badge.getVisibility());
            if (expected != null) {
                assertEquals(expected, badge.getText().toString());
            }
        }

        // The failed next page hides the footer, and a later scroll asks for it again.
        View footer = list.getRootView().findViewById(R.id.progressBar1);
        // Two requests means the first page and the failed next page.
        waitFor(() -> server.getRequestCount() == 2 && footer.getVisibility() == View.GONE);
        assertEquals(View.GONE, footer.getVisibility());
        // Back to the top first, so the scroll to the end moves the list again and asks for the
        // page once more.
        list.scrollToPosition(0);
        waitFor(() -> list.findViewHolderForAdapterPosition(0) != null);
        list.scrollToPosition(9);
        waitFor(() -> list.getAdapter().getItemCount() == 11);
        for (int i = 0; i < 2; i++) {
            // The failed request and its retry both ask after id 11, the last row's.
            RecordedRequest more = server.takeRequest();
            assertEquals("/videos/popular", more.getPath());
            assertEquals("11", more.getHeader("tmc-paging-last-id"));
        }
        // Ten rows plus video 7 from the retry.
        assertEquals(11, list.getAdapter().getItemCount());
    }

    @Test
    public void aFailedFirstPageHidesTheSpinner() throws Exception {
        server.enqueue(new MockResponse().setResponseCode(500));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ProgressBar spinner = find(activity.findViewById(R.id.list), ProgressBar.class);
        waitFor(() -> spinner.getVisibility() == View.GONE);
        assertEquals(View.GONE, spinner.getVisibility());
    }

    @Test
    public void tappingAVideoPlaysItWithItsDetails() throws Exception {
        serveFirstPage();
        RecyclerView list = openHome();

        // Row 1 holds id 19, so its address ends in 19.mp4.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("https://videos.example.com/19.mp4", intent.getStringExtra("address"));

        PlayerActivity player = Robolectric.buildActivity(PlayerActivity.class, intent).setup().get();
        assertTrue(texts(player.getWindow().getDecorView()).containsAll(
                java.util.Arrays.asList("Video 1", "Artist 1", "(c) Artist 1", "Official channel")));
        ShadowVideoView video = shadowOf((VideoView) player.findViewById(R.id.videoView));
        assertEquals("https://videos.example.com/19.mp4", video.getVideoURIString());
        // START means the view was told to play the address it was given.
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
    }
}
