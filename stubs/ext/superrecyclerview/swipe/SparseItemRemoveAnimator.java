/* Stand-in for the SuperRecyclerView library's item animator that can skip one removal's animation. */
package ext.superrecyclerview.swipe;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

public class SparseItemRemoveAnimator extends DefaultItemAnimator {
    private boolean skipNext;

    public void setSkipNext(boolean skipNext) {
        this.skipNext = skipNext;
    }

    @Override
    public boolean animateRemove(RecyclerView.ViewHolder holder) {
        if (!skipNext) {
            return super.animateRemove(holder);
        }
        skipNext = false;
        dispatchRemoveFinished(holder);
        return false;
    }
}
