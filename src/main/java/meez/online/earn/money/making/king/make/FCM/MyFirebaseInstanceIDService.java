/*
 * Reacts to a new Firebase registration token by logging it and saving it in shared preferences.
 * Unless the preferences record that topic subscription is done, it also starts
 * SubscribeFCMTopicService with the token. Any exception in the saving or starting steps is caught
 * and printed.
 */
package meez.online.earn.money.making.king.make.FCM;

import android.content.Intent;
import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

import meez.online.earn.money.making.king.make.Application.MyApplication;
import meez.online.earn.money.making.king.make.Retrofit.CommonSharedPref;

public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService {

    private String TAG = MyFirebaseInstanceIDService.class.getSimpleName();
    private CommonSharedPref commonSharedPref;

    @Override
    public void onTokenRefresh() {
        super.onTokenRefresh();

        String refreshedToken = FirebaseInstanceId.getInstance().getToken();

        Log.e(TAG, "onTokenRefresh:" + refreshedToken);

        try {
            commonSharedPref = new CommonSharedPref(MyApplication.getInstance());

            commonSharedPref.setFcmToken(refreshedToken);

            // The subscription flag lets a token refresh skip starting the service once
            // subscription is recorded.
            if (!commonSharedPref.isSubscribe()) {
                Intent i = new Intent(MyFirebaseInstanceIDService.this, SubscribeFCMTopicService.class);
                i.putExtra("token", FirebaseInstanceId.getInstance().getToken());
                startService(i);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
