/*
 * Draws an ImageView's image inside a rounded rectangle. The corner radius is worked out once in
 * the constructors, and every draw clips the canvas to a path that fills the current view bounds
 * before the normal image drawing runs.
 */
package meez.online.earn.money.making.king.make.Custom;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView that draws its image clipped to a rectangle with rounded corners.
 */
@SuppressLint("AppCompatCustomView")
public class RoundedImageView extends ImageView {

    /**
     * Radius in density-independent pixels, turned into real pixels by init.
     */
    private static final float CORNER_RADIUS_DP = 8f;

    /**
     * The path and rect are reused on every draw, so onDraw allocates nothing.
     */
    private final Path path = new Path();
    private final RectF rect = new RectF();
    private float radius;

    public RoundedImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public RoundedImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RoundedImageView(Context context) {
        super(context);
        init();
    }

    private void init() {
        // With a display density of 2.0 this gives 8 × 2.0 = 16 pixels; with 3.0 it gives 24.
        radius = CORNER_RADIUS_DP * getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        rect.set(0, 0, getWidth(), getHeight());
        // Rebuilt on each draw because the view may have been resized since the last one.
        path.reset();
        path.addRoundRect(rect, radius, radius, Path.Direction.CW);
        // The save and restore pair keeps the clip to this view's own drawing, so anything drawn
        // on the canvas after it is not clipped.
        canvas.save();
        canvas.clipPath(path);
        super.onDraw(canvas);
        canvas.restore();
    }
}
