/* Stand-in for the SuperRecyclerView library's swipe-to-dismiss listener: the app uses only its callbacks. */
package ext.superrecyclerview.swipe;

import androidx.recyclerview.widget.RecyclerView;

public class SwipeDismissRecyclerViewTouchListener {

    public interface DismissCallbacks {
        boolean canDismiss(int position);

        void onDismiss(RecyclerView recyclerView, int[] reverseSortedPositions);
    }
}
