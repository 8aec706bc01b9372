/*
 * Shows a full-screen progress spinner that the user cannot cancel. It closes when the caller
 * invokes dismiss or after 20 seconds. Each showDialoge call creates a new dialog in the shared
 * field used by dismiss and schedules a timeout tied to that dialog instance.
 */
package meez.online.earn.money.making.king.make.Custom;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import meez.online.earn.money.making.king.make.Application.MyApplication;
import meez.online.earn.money.making.king.make.R;
import meez.online.earn.money.making.king.make.Util.Util;

public class CustomProgressDialog {
    private ProgressBar mCircularProgressBar;

    Context context;
    ProgressDialog dialog;

    public CustomProgressDialog(Context context) {
        this.context = context;
    }

    public void showDialoge() {
        try {
             dialog = new ProgressDialog(context, R.style.full_screen_dialog) {
                @Override
                protected void onCreate(Bundle savedInstanceState) {
                    super.onCreate(savedInstanceState);
                    setContentView(R.layout.full_dialoge);
                    // The field is set by now because onCreate runs during show(); MATCH_PARENT on
                    // both axes makes the window cover the screen.
                    dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    mCircularProgressBar = findViewById(R.id.progressbar_circular);

                }
            };
            dialog.show();
            timerDelayRemoveDialog(20000, dialog);
            // Blocks dismissal by the back key and by outside touches, leaving only dismiss or the
            // timeout to close it.
            dialog.setCancelable(false);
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
     * Posts on the calling thread's Looper; once 20000 ms pass, a dialog still showing gets a
     * timeout toast and is closed, while one already dismissed is left alone.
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
