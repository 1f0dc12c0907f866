/*
 * Shows a paged list of popular videos from the KpopRocks service, with no artist filter and no
 * empty-state text. onCreateView inflates the layout, then onActivityCreated requests the first
 * page from cursor 0 and builds a HomeListAdapter over it. onMoreAsked appends later pages as the
 * user scrolls. Both requests share latestAdded as a cursor holding the Id of the last video of
 * the newest non-empty page. Their callbacks, which Retrofit runs on the Android main thread,
 * update the views.
 */
package com.torbelor.kpopmv.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.torbelor.kpopmv.R;
import com.torbelor.kpopmv.adapter.HomeListAdapter;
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
public class FavouriteTab extends Fragment implements SwipeRefreshLayout.OnRefreshListener, OnMoreListener, SwipeDismissRecyclerViewTouchListener.DismissCallbacks {

    private View mRootView;
    ProgressBar progressBar;

    /**
     * Told to skip its next animation before each row removal in onDismiss.
     */
    private SparseItemRemoveAnimator mSparseAnimator;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.tab_layout_favourite, container, false);
        progressBar = mRootView.findViewById(R.id.progressBar1);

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

        // First page starts at cursor 0; onMoreAsked calls the same endpoint with the stored
        // cursor.
        Call<List<Video>> call = KpopRocks.invoke().getPopularVideos(0);
        call.enqueue(new Callback<List<Video>>() {
            @Override
            public void onResponse(Call<List<Video>> call, Response<List<Video>> response) {
                // A status outside 2xx lands in the else branch, while network or conversion
                // errors go to onFailure.
                if (response.isSuccessful()) {
                    List<Video> obj = response.body();

                    if (obj.size() > 0) {
                        // Example: if the page ends with a video whose Id is 300, latestAdded
                        // becomes 300 and the next scroll asks for getPopularVideos(300).
                        latestAdded = obj.get(obj.size() - 1).Id();

                        // Once the first page is shown, the pull-to-refresh gesture is turned off
                        // and any running refresh indicator is stopped, so the list grows only
                        // through scrolling.
                        mRecycler.getSwipeToRefresh().setEnabled(false);
                        mRecycler.getSwipeToRefresh().setRefreshing(false);

                        // Built over the first page's list; later pages are added to this same
                        // adapter in onMoreAsked.
                        mAdapter = new HomeListAdapter(obj);
                        mRecycler.setAdapter(mAdapter);
                    }
                    // An empty page, an error status and a failure all just hide the loading view,
                    // leave mAdapter null and show nothing in its place.
                    mRecycler.hideProgress();
                } else {
                    mRecycler.hideProgress();
                }
            }

            @Override
            public void onFailure(Call<List<Video>> call, Throwable t) {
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
    private HomeListAdapter mAdapter;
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

        Call<List<Video>> call = KpopRocks.invoke().getPopularVideos(latestAdded);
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

                    // Only the progress bar is hidden here; on an error status or failure
                    // loading more is ended as well, so a later scroll can ask again.
                    progressBar.setVisibility(View.GONE);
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
