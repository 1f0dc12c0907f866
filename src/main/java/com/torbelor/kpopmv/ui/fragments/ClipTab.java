/*
 * Shows a paged list of videos for one artist, fetched from the KpopRocks service with a type
 * argument of 6. onCreateView inflates the layout and reads the artist from the host activity's
 * intent. onActivityCreated then requests the first page from cursor 0 and builds the adapter, and
 * onMoreAsked appends later pages as the user scrolls. The two requests share latestAdded as a
 * cursor: each non-empty page stores the Id of its last video, and the next request starts from
 * it. Both requests are asynchronous, and their callbacks, which Retrofit runs on the Android main
 * thread, update the views.
 */
package com.torbelor.kpopmv.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.torbelor.kpopmv.R;
import com.torbelor.kpopmv.adapter.StringListAdapter;
import com.torbelor.kpopmv.entities.Video;
import com.torbelor.kpopmv.services.KpopRocks;

import com.malinskiy.superrecyclerview.OnMoreListener;
import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.malinskiy.superrecyclerview.swipe.SparseItemRemoveAnimator;
import com.malinskiy.superrecyclerview.swipe.SwipeDismissRecyclerViewTouchListener;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Serves as the refresh, load-more and swipe-dismiss callback target for the SuperRecyclerView it
 * hosts; onActivityCreated registers it for refresh and load-more.
 */
public class ClipTab extends Fragment implements SwipeRefreshLayout.OnRefreshListener, OnMoreListener, SwipeDismissRecyclerViewTouchListener.DismissCallbacks {

    private View mRootView;
    ProgressBar progressBar;
    TextView textView3;
    /**
     * Artist id taken from the "artist" intent extra and passed unchanged into every request;
     * Bundle.getInt gives 0 when the key is absent.
     */
    int artist;

    /**
     * Told to skip its next animation before each row removal in onDismiss.
     */
    private SparseItemRemoveAnimator mSparseAnimator;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.tab_layout_clip, container, false);
        progressBar = mRootView.findViewById(R.id.progressBar1);
        textView3 = mRootView.findViewById(R.id.textView3);
        // Needs the host activity to have been started with an extras bundle, since getExtras()
        // returns null when there is none.
        artist = getActivity().getIntent().getExtras().getInt("artist");

        return mRootView;
    }

    /**
     * Paging cursor holding the Id of the last video of the most recent non-empty page; it stays 0
     * until the first page arrives.
     */
    int latestAdded;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // mRootView is set in onCreateView, which the fragment lifecycle runs before
        // onActivityCreated, so this lookup finds the inflated layout.
        mRecycler = mRootView.findViewById(R.id.list);
        mRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));

        // First page starts at cursor 0; onMoreAsked passes the same type and artist so later
        // pages continue this list.
        Call<List<Video>> call = KpopRocks.invoke().getVideosByType(0, 6, artist);
        call.enqueue(new Callback<List<Video>>() {
            @Override
            public void onResponse(Call<List<Video>> call, Response<List<Video>> response) {
                // A status outside 2xx lands in the else branch, while network or conversion
                // errors go to onFailure.
                if (response.isSuccessful()) {
                    List<Video> obj = response.body();

                    // An empty first page leaves mAdapter null and shows the empty-state text
                    // instead of a list, as a failed one does.
                    if (obj.size() > 0) {
                        // Example: if the page ends with a video whose Id is 120, latestAdded
                        // becomes 120 and the next scroll asks for getVideosByType(120, 6,
                        // artist).
                        latestAdded = obj.get(obj.size() - 1).Id();

                        // Once the first page is shown, the pull-to-refresh gesture is turned off
                        // and any running refresh indicator is stopped, so the list grows only
                        // through scrolling.
                        mRecycler.getSwipeToRefresh().setEnabled(false);
                        mRecycler.getSwipeToRefresh().setRefreshing(false);

                        // Built over the first page's list; later pages are added to this same
                        // adapter in onMoreAsked.
                        mAdapter = new StringListAdapter(obj);
                        mRecycler.setAdapter(mAdapter);
                    } else {
                        textView3.setVisibility(View.VISIBLE);
                    }
                    // hideProgress runs on every branch, including the empty page, so the
                    // recycler's loading view always gives way to the list or the empty-state
                    // text.
                    mRecycler.hideProgress();
                } else {
                    textView3.setVisibility(View.VISIBLE);
                    mRecycler.hideProgress();
                }
            }

            @Override
            public void onFailure(Call<List<Video>> call, Throwable t) {
                textView3.setVisibility(View.VISIBLE);
                mRecycler.hideProgress();
            }
        });

        // Registers this fragment for refresh gestures and sets the four colours the refresh
        // indicator cycles through.
        mRecycler.setRefreshListener(this);
        mRecycler.setRefreshingColorResources(android.R.color.holo_orange_light, android.R.color.holo_blue_light, android.R.color.holo_green_light, android.R.color.holo_red_light);

        // More items are asked for once the last row comes into view.
        mRecycler.setupMoreListener(this, 1);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Stays null until a non-empty first page arrives; onMoreAsked and onDismiss both use it.
     */
    private StringListAdapter mAdapter;
    /**
     * Assigned in onActivityCreated; the request callbacks and onMoreAsked rely on that having
     * happened.
     */
    private SuperRecyclerView mRecycler;

    @Override
    public void onRefresh() {


    }

    /**
     * Shows the fragment's own progress bar, requests the page after latestAdded, appends its
     * videos and advances the cursor. An empty page leaves both the list and the cursor unchanged,
     * and the counts passed in by the library are not used.
     */
    @Override
    public void onMoreAsked(int overallItemsCount, int itemsBeforeMore, int maxLastVisiblePosition) {
        progressBar.setVisibility(View.VISIBLE);

        Call<List<Video>> call = KpopRocks.invoke().getVideosByType(latestAdded, 6, artist);
        call.enqueue(new Callback<List<Video>>() {
            @Override
            public void onResponse(Call<List<Video>> call, Response<List<Video>> response) {
                if (response.isSuccessful()) {
                    List<Video> obj = response.body();

                    if (obj.size() > 0) {
                        latestAdded = obj.get(obj.size() - 1).Id();

                        // Videos are added one at a time in the order the server returned them.
                        for (Video video : obj) {
                            mAdapter.add(video);
                        }
                    }

                    // The progress bar is hidden here and on an error status or failure alike, so a
                    // later scroll can ask again.
                    progressBar.setVisibility(View.GONE);
                    mRecycler.hideProgress();
                    mRecycler.setLoadingMore(false);
                } else {
                    progressBar.setVisibility(View.GONE);
                    mRecycler.setLoadingMore(false);
                }
            }

            @Override
            public void onFailure(Call<List<Video>> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                mRecycler.setLoadingMore(false);
            }
        });
    }

    /**
     * Positions arrive sorted from highest to lowest, so each removal leaves the lower positions
     * still on the same rows; for example, [5, 2] removes row 5 and then row 2, whereas removing 2
     * first would shift the old row 5 to index 4.
     */
    @Override
    public void onDismiss(RecyclerView recyclerView, int[] reverseSortedPositions) {
        for (int position : reverseSortedPositions) {
            mSparseAnimator.setSkipNext(true);
            mAdapter.remove(position);
        }
    }

    /**
     * Every row may be dismissed, whatever its position.
     */
    @Override
    public boolean canDismiss(int position) {
        return true;
    }
}
