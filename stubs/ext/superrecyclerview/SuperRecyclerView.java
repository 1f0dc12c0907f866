/*
 * Stand-in for the SuperRecyclerView library, which is not served for androidx: a RecyclerView
 * inside a SwipeRefreshLayout with a progress indicator and a load-more callback, with only the
 * members that this app calls.
 */
package ext.superrecyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class SuperRecyclerView extends FrameLayout {
    private final SwipeRefreshLayout swipeToRefresh;
    private final RecyclerView recycler;
    private final ProgressBar progress;
    private boolean moreAsked;

    public SuperRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        recycler = new RecyclerView(context);
        swipeToRefresh = new SwipeRefreshLayout(context);
        swipeToRefresh.addView(recycler);
        swipeToRefresh.setVisibility(GONE);
        addView(swipeToRefresh, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        progress = new ProgressBar(context);
        addView(progress, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        recycler.setLayoutManager(layoutManager);
    }

    /** Shows the list; any change of the adapter's data lets the more listener ask again. */
    public void setAdapter(RecyclerView.Adapter<?> adapter) {
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                moreAsked = false;
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                moreAsked = false;
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                moreAsked = false;
            }
        });
        recycler.setAdapter(adapter);
        hideProgress();
    }

    public SwipeRefreshLayout getSwipeToRefresh() {
        return swipeToRefresh;
    }

    /** Shows the list and lets the more listener ask again. */
    public void hideProgress() {
        moreAsked = false;
        progress.setVisibility(GONE);
        swipeToRefresh.setVisibility(VISIBLE);
    }

    public void setRefreshListener(SwipeRefreshLayout.OnRefreshListener listener) {
        swipeToRefresh.setOnRefreshListener(listener);
    }

    public void setRefreshingColorResources(int... colorResIds) {
        swipeToRefresh.setColorSchemeResources(colorResIds);
    }

    /** Asks once for more when the last visible row is within max rows of the end. */
    public void setupMoreListener(final OnMoreListener listener, final int max) {
        recycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int total = layoutManager.getItemCount();
                int last = layoutManager.findLastVisibleItemPosition();
                if (!moreAsked && total > 0 && total - last <= max) {
                    moreAsked = true;
                    listener.onMoreAsked(total, max, last);
                }
            }
        });
    }
}
