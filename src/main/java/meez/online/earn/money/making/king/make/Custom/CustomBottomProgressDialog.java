/*
 * Shows a small wrap-content progress spinner pinned to the bottom of the screen. It closes when
 * the caller invokes dismiss or after 20 seconds, whichever comes first. Each showDialoge call
 * builds a fresh dialog, stores it in the field that dismiss uses, and schedules its own timeout
 * for that exact dialog.
 */
package meez.online.earn.money.making.king.make.Custom;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import meez.online.earn.money.making.king.make.Application.MyApplication;
import meez.online.earn.money.making.king.make.R;
import meez.online.earn.money.making.king.make.Util.Util;

public class CustomBottomProgressDialog {
    private ProgressBar mCircularProgressBar;

    Context context;
    ProgressDialog dialog ;

    public CustomBottomProgressDialog(Context context) {
        this.context = context;
    }

    public void showDialoge() {
        try {
             dialog = new ProgressDialog(context, R.style.bottom_dialog) {
                @Override
                protected void onCreate(Bundle savedInstanceState) {
                    super.onCreate(savedInstanceState);
                    setContentView(R.layout.bottom_dialoge);
                    // The field is already assigned here because onCreate runs inside show(),
                    // after the constructor has returned.
                    dialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    dialog.getWindow().setGravity(Gravity.BOTTOM);
                    mCircularProgressBar = findViewById(R.id.progressbar_circular);

                }
            };
            dialog.show();
            // The timeout holds this dialog instance, so a later showDialoge that replaces the
            // field does not redirect it.
            timerDelayRemoveDialog(20000, dialog);
        } catch (Exception e) {
            dismiss();
        }
    }

    public void dismiss() {
        if (dialog != null) {
            try {
                dialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Handler() binds to the calling thread's Looper, so this must be called from a Looper thread
     * such as the main thread; after 20000 ms a dialog still showing gets a timeout toast and is
     * closed.
     */
    private void timerDelayRemoveDialog(long time, final Dialog d) {
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (d != null) {
                    try {
                        if (d.isShowing()) {
                            Util.showToast(MyApplication.getAppContext(), "Server Time Out");
                            d.dismiss();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }, time);
    }
}
