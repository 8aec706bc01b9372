package meez.online.earn.money.making.king.make.FragmentAnimationLib;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Look applied by CircleRecyclerView to each child after every layout and scroll.
 */
public interface ItemViewMode {

    /**
     * Called once for each attached child, after every layout and scroll.
     */
    void applyToView(View v, RecyclerView parent);
}
