/*
 * TextView subclass whose three constructors cover creation in code and XML inflation with or
 * without a default style attribute; each calls init, the single place for shared setup, which
 * does nothing.
 */
package meez.online.earn.money.making.king.make.Custom;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.TextView;

@SuppressLint("AppCompatCustomView")
public class CustomTextView  extends TextView {

    public CustomTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public CustomTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CustomTextView(Context context) {
        super(context);
        init();
    }

    private void init(){
    }
}
