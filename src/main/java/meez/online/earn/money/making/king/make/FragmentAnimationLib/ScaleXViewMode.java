package meez.online.earn.money.making.king.make.FragmentAnimationLib;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Shrinks an item by its horizontal distance from the list's centre: full size in the centre,
 * down to MIN_SCALE half a list width away.
 */
public class ScaleXViewMode implements ItemViewMode {

    private static final float MIN_SCALE = 0.7f;

    @Override
    public void applyToView(View v, RecyclerView parent) {
        float halfWidth = parent.getWidth() * 0.5f;
        // The width is zero before the first layout; returning here avoids dividing by zero.
        if (halfWidth == 0) {
            return;
        }
        float childCenter = v.getLeft() + v.getWidth() * 0.5f;
        // Clamped to 1. With a width of 1000, a child centred at 250 gives fraction 0.5 and scale
        // 0.85.
        float fraction = Math.min(1f, Math.abs(halfWidth - childCenter) / halfWidth);
        float scale = 1f - (1f - MIN_SCALE) * fraction;
        v.setScaleX(scale);
        v.setScaleY(scale);
    }
}
