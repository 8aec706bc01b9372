/*
 * Runs on the IntentService worker thread and subscribes the device to the push topic the first
 * time it is started. A preference flag skips the call on every later start.
 */
package meez.online.earn.money.making.king.make.FCM;

import android.app.IntentService;
import android.content.Intent;
import android.support.annotation.Nullable;

import com.google.firebase.messaging.FirebaseMessaging;

import meez.online.earn.money.making.king.make.Retrofit.CommonSharedPref;

/**
 * Subscribes this device to the app's push topic once and records that in the preferences.
 */
public class SubscribeFCMTopicService extends IntentService {

    /**
     * All installs share this one topic name.
     */
    private static final String TOPIC = "global";

    public SubscribeFCMTopicService() {
        super("SubscribeFCMTopicService");
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        CommonSharedPref commonSharedPref = new CommonSharedPref(this);
        // The flag is stored as soon as the request is made, so the subscribe call runs only while
        // the flag is still false.
        if (!commonSharedPref.isSubscribe()) {
            FirebaseMessaging.getInstance().subscribeToTopic(TOPIC);
            commonSharedPref.setSubscribe(true);
        }
    }
}
