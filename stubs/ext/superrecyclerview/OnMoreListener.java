/* Stand-in for the SuperRecyclerView library's load-more callback (see SuperRecyclerView). */
package ext.superrecyclerview;

public interface OnMoreListener {
    void onMoreAsked(int overallItemsCount, int itemsBeforeMore, int maxLastVisiblePosition);
}
