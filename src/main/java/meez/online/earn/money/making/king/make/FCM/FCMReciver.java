/*
 * Broadcast receiver whose onReceive ignores every intent and does no work.
 */
package meez.online.earn.money.making.king.make.FCM;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class FCMReciver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
