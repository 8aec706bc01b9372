package meez.online.earn.money.making.king.make.FragmentAnimationLib;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * RecyclerView carousel: applies its ItemViewMode to every child on layout and scroll, and with
 * centre force on snaps the nearest item to the centre when scrolling settles.
 */
public class CircleRecyclerView extends RecyclerView {

    /**
     * A single helper is reused. Attaching null detaches it, so centre force can be switched on
     * and off at any time.
     */
    private final LinearSnapHelper snapHelper = new LinearSnapHelper();
    private ItemViewMode viewMode;
    /**
     * Read only in setAdapter, so it must be set before the adapter to have any effect.
     */
    private boolean needLoop;

    public CircleRecyclerView(Context context) {
        super(context);
    }

    public CircleRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setViewMode(ItemViewMode viewMode) {
        this.viewMode = viewMode;
    }

    public void setNeedCenterForce(boolean needCenterForce) {
        snapHelper.attachToRecyclerView(needCenterForce ? this : null);
    }

    /**
     * With loop on, a newly set adapter is shown from its middle position, so an adapter that
     * repeats its items can be scrolled both ways.
     */
    public void setNeedLoop(boolean needLoop) {
        this.needLoop = needLoop;
    }

    @Override
    public void setAdapter(Adapter adapter) {
        super.setAdapter(adapter);
        if (needLoop && adapter != null) {
            // Starts at the middle of the count: 1000 items start at position 500, which leaves
            // room to scroll both ways.
            scrollToPosition(adapter.getItemCount() / 2);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Scaling depends on where the children end up, so it is reapplied after every layout.
        applyViewMode();
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        // Reapplied on every scroll step as the children move.
        applyViewMode();
    }

    private void applyViewMode() {
        // With no mode set, the children are left untouched.
        if (viewMode == null) {
            return;
        }
        for (int i = 0; i < getChildCount(); i++) {
            viewMode.applyToView(getChildAt(i), this);
        }
    }
}
