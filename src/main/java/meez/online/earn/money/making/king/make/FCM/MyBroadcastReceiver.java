/*
 * Turns a push broadcast into a system notification built from its extras: title,
 * task_short_discription as the body, task_url as a link passed to the opened screen, and
 * task_img_url as an optional picture. Without an image URL it posts a plain notification at once.
 * With one, it downloads the image asynchronously and posts a big-picture notification from the
 * load callback. Both builders use one channel id, which setupChannels registers on Android 8.0
 * and later, and share a random id used for the notification and its PendingIntent.
 */
package meez.online.earn.money.making.king.make.FCM;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.WakefulBroadcastReceiver;
import android.util.Log;
import android.view.View;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.Random;

import meez.online.earn.money.making.king.make.R;
import meez.online.earn.money.making.king.make.Retrofit.CommonSharedPref;
import meez.online.earn.money.making.king.make.View.HomeActivity;
import meez.online.earn.money.making.king.make.View.WellComeView.LoginActivity;

import static android.content.Intent.FLAG_ACTIVITY_CLEAR_TOP;

public class MyBroadcastReceiver extends WakefulBroadcastReceiver {

    /**
     * Must match the id registered in setupChannels; on API 26 and later, a notification posted to
     * an unregistered channel is not shown.
     */
    private String ADMIN_CHANNEL_ID = "viral_monk_123";
    private NotificationManager notificationManager;
    private String TAG = MyBroadcastReceiver.class.getSimpleName();
    /**
     * Stored so the helper methods, including the one called from the image callback, can reach
     * them without extra parameters.
     */
    private Context context;
    private CommonSharedPref commonSharedPref;

    @Override
    public void onReceive(Context context, Intent intent) {
        this.context = context;

            commonSharedPref = new CommonSharedPref(context);
            notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

            Log.e(TAG, "onReceive:>>" + intent.getExtras().toString());

            if (intent.getExtras() != null) {
                // Logs every extra as a string so incoming payloads can be inspected.
                for (String key : intent.getExtras().keySet()) {
                    Log.e(TAG, "onReceive: >>>>key>>>" + key + ">>>" + intent.getExtras().getString(key));
                }
            }

            // Range 0..59999; the same value is the notification id and the PendingIntent request
            // code, and two broadcasts drawing the same number would replace one notification with
            // the other.
            final int notificationId = new Random().nextInt(60000);

            // check for build version >= oreo
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Re-creating an existing channel only updates its name and description; the
                // importance chosen on first creation stays.
                setupChannels(notificationManager);
            }



            // A missing and an empty image URL both take the plain path; the else-if below is the
            // exact opposite condition.
            if (intent.getExtras().getString("task_img_url")== null ||  intent.getExtras().getString("task_img_url").length() == 0) {
                notificationWithoutImage(notificationManager,   notificationId,   intent.getExtras().getString("title"), intent.getExtras().getString("task_short_discription"), intent.getExtras().getString("task_url"));
            } else if (intent.getExtras().getString("task_img_url") != null && intent.getExtras().getString("task_img_url").length() > 0) {

                ImageLoader imageLoader = ImageLoader.getInstance();
                imageLoader.init(ImageLoaderConfiguration.createDefault(context));
                // loadImage returns at once; the notification is posted only from
                // onLoadingComplete, so a failed or cancelled download posts none.
                imageLoader.loadImage(intent.getExtras().getString("task_img_url"), new SimpleImageLoadingListener() {
                    @Override
                    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

                        notificationWithBigImage(notificationManager,
                                notificationId,
                                intent.getExtras().getString("title"),
                                intent.getExtras().getString("task_short_discription"),
                                intent.getExtras().getString("task_url"), loadedImage);
                    }
                });

            }
    }


    private void notificationWithoutImage(NotificationManager manager,
                                          final int notificationId,
                                          String contentTitle,
                                          String msg_body,
                                          String url) {

        // The plain notification always opens HomeActivity, unlike the image path, which checks
        // login state.
        Intent intent = new Intent(context, HomeActivity.class);
        intent.putExtra("link", url);
        // CLEAR_TOP finishes any activities above an existing HomeActivity in the task so it comes
        // to the front.
        intent.setFlags(FLAG_ACTIVITY_CLEAR_TOP);

         // The notification id is the request code, so each notification keeps its own link;
         // FLAG_ONE_SHOT lets it be sent once.
         PendingIntent pendingIntent = PendingIntent.getActivity(context, notificationId, intent, PendingIntent.FLAG_ONE_SHOT);

        // The builder's sound applies below Android 8.0; from then on the channel's settings
        // decide the sound.
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, ADMIN_CHANNEL_ID);

        builder.setContentTitle(contentTitle);

        builder.setContentText(msg_body);
        builder.setContentIntent(pendingIntent);
        builder.setSound(defaultSoundUri);
        builder.setSmallIcon(R.mipmap.ic_notification_small);
        builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_notification_round));
        builder.setColor(context.getResources().getColor(R.color.colorPrimary));



        // Tapping the notification removes it.
        builder.setAutoCancel(true);

        manager.notify(notificationId, builder.build());
    }

    private void notificationWithBigImage(NotificationManager manager,
                                          final int notificationId,
                                          String contentTitle,
                                          String msg_body,
                                          String url,
                                          Bitmap loadedImage) {

        Intent intent;
        // Opens HomeActivity only when saved login data exists and its status is exactly "1",
        // because matches tests the whole string as a regex; otherwise a tap leads to
        // LoginActivity.
        if (commonSharedPref.getLoginSignUpData() != null && commonSharedPref.getLoginSignUpData().getStatus().matches("1")) {
            intent = new Intent(context, HomeActivity.class);
        } else {
            intent = new Intent(context, LoginActivity.class);
        }

        intent.putExtra("link", url);
        intent.setFlags(FLAG_ACTIVITY_CLEAR_TOP);

         // Same id-based request code and one-shot flag as the plain path, so each notification
         // carries its own link.
         PendingIntent pendingIntent = PendingIntent.getActivity(context, notificationId, intent, PendingIntent.FLAG_ONE_SHOT);

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, ADMIN_CHANNEL_ID);

        builder.setContentTitle(contentTitle);
        builder.setContentText(msg_body);

        builder.setContentIntent(pendingIntent);
        builder.setSound(defaultSoundUri);
        builder.setSmallIcon(R.mipmap.ic_notification_small);
        builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_notification_round));
        builder.setColor(context.getResources().getColor(R.color.colorPrimary));
        // The picture is forced to 200x120 without keeping its aspect ratio, so a 400x400 image is
        // squashed; filtering smooths the scaling. The expanded view shows the message body as its
        // title.
        builder.setStyle(new NotificationCompat.BigPictureStyle()
                .bigPicture(Bitmap.createScaledBitmap(loadedImage, 200, 120, true))
                .setBigContentTitle(msg_body));

        builder.setAutoCancel(true);
        manager.notify(notificationId, builder.build());
    }


    /*
     * To setup the notification channels for notifications
     * */
    @RequiresApi(api = Build.VERSION_CODES.O)
    private void setupChannels(NotificationManager notificationManager) {
        CharSequence adminChannelName = context.getResources().getString(R.string.notifications_admin_channel_name);
        String adminChannelDescription = context.getResources().getString(R.string.notifications_admin_channel_description);

        NotificationChannel adminChannel;
        // IMPORTANCE_LOW means notifications on this channel make no sound, whatever the builders
        // request.
        adminChannel = new NotificationChannel(ADMIN_CHANNEL_ID, adminChannelName, NotificationManager.IMPORTANCE_LOW);
        adminChannel.setDescription(adminChannelDescription);
        adminChannel.enableLights(true);
        adminChannel.setLightColor(Color.RED);
        adminChannel.enableVibration(true);
        if (notificationManager != null) {
            notificationManager.createNotificationChannel(adminChannel);
        }
    }

}
