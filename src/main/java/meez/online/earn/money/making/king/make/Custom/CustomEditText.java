/*
 * An EditText that only passes each constructor's arguments to the platform widget, so layouts can
 * name this class and still behave like a plain EditText.
 */
package meez.online.earn.money.making.king.make.Custom;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * Extends the platform EditText, so the AppCompat lint warning is suppressed.
 */
@SuppressLint("AppCompatCustomView")
public class CustomEditText extends EditText {

    /**
     * Used when the view is inflated with a default style attribute; the other two constructors
     * serve XML inflation and creation in code.
     */
    public CustomEditText(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CustomEditText(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomEditText(Context context) {
        super(context);
    }
}
