/*
 * Robolectric tests cover push notifications, FCM token refresh and the change-mobile screen. A
 * StubServer is started fresh for every test and stopped after it. The push test signs a user up,
 * opens Home, then fakes incoming messages by broadcasting the intent that push builds, and reads
 * the posted notifications from the shadow NotificationManager. Results that arrive later are
 * awaited with TestSupport.waitFor, which idles the main looper until a non-null, non-false value
 * shows. Assertions read what Robolectric's shadows record: started activities and services,
 * notifications and toasts.
 */
package meez.online.earn.money.making.king.make;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import com.google.firebase.iid.FirebaseInstanceId;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import meez.online.earn.money.making.king.make.FCM.MyFirebaseInstanceIDService;
import meez.online.earn.money.making.king.make.FCM.SubscribeFCMTopicService;
import meez.online.earn.money.making.king.make.Retrofit.CommonSharedPref;
import meez.online.earn.money.making.king.make.View.HomeActivity;
import meez.online.earn.money.making.king.make.View.WellComeView.LoginActivity;
import meez.online.earn.money.making.king.make.View.WellComeView.MobileChangeActivity;
import stubserver.StubServer;

import static meez.online.earn.money.making.king.make.TestSupport.open;
import static meez.online.earn.money.making.king.make.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Robolectric supplies the Android framework on the JVM, so activities, services and broadcasts
 * run in-process and their side effects can be inspected.
 */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    private StubServer server;
    private Application app;

    @Before
    public void setUp() {
        server = StubServer.start();
        // This is the one Application the screens, services and receivers run in, so its shadow
        // records activities and services started from any of them.
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** A push with an image shows a big picture, its tap opens Home and the link; one without shows plain. */
    @Test
    public void pushShowsNotificationAndItsTapOpensTheLink() throws Exception {
        // The user is signed up on the server directly, stored as the logged-in user, and the app
        // is launched so that it lands on Home.
        HomeActivity home = TestSupport.startHomeAs(TestSupport.signUp(server, "Pia", "pia@test.in", "secret1"));
        // Waiting for the Today Task child fragment lets Home's first load finish before any push
        // arrives.
        waitForTodayTasks(home);
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

        // The link is the server's base URL with "api/" swapped for "page/1", a page the same
        // server answers.
        String link = server.baseUrl().replace("api/", "page/1");
        // The FCM receive action, with the package as its category, reaches the app's messaging
        // receiver as a real push would. The extras carry the keys the app reads, and the image
        // URL asks for a big-picture notification.
        app.sendBroadcast(push("New task", "Visit and earn", link, server.baseUrl().replace("api/", "img/push.png")));
        // The notification is posted only after the image is fetched, so the manager is polled
        // until it holds one.
        Notification big = waitFor(() -> {
            List<Notification> shown = shadowOf(manager).getAllNotifications();
            return shown.isEmpty() ? null : shown.get(0);
        });
        assertEquals("viral_monk_123", big.getChannelId());
        assertEquals("New task", big.extras.getString(Notification.EXTRA_TITLE));
        assertNotNull(big.extras.get(Notification.EXTRA_PICTURE));

        // Firing the content intent starts its activity through the application, which is why the
        // application's shadow is asked for the started activity.
        big.contentIntent.send();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(link, started.getStringExtra("link"));
        // Opening Home with that intent should make Home forward the link as an ACTION_VIEW intent
        // to a browser.
        HomeActivity opened = open(started);
        Intent browser = shadowOf(opened).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(Uri.parse(link), browser.getData());
        // Waiting for the opened Home's tasks lets its requests finish before the next push.
        waitForTodayTasks(opened);

        // A null image URL selects the plain notification style.
        app.sendBroadcast(push("Quick task", "Short and easy", link + "?plain", null));
        // Two notifications must show because each is posted under its own id, so the second does
        // not replace the first.
        waitFor(() -> shadowOf(manager).getAllNotifications().size() == 2);
        List<Notification> shown = shadowOf(manager).getAllNotifications();
        // Ids are random, so the order of the two is not fixed.
        Notification plain = "New task".equals(shown.get(0).extras.getString(Notification.EXTRA_TITLE)) ? shown.get(1) : shown.get(0);
        assertEquals("viral_monk_123", plain.getChannelId());
        assertEquals("Quick task", plain.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Short and easy", plain.extras.getString(Notification.EXTRA_TEXT));
        assertNull(plain.extras.get(Notification.EXTRA_PICTURE));
        // getSavedIntent reads the pending intent's target without firing it, so no activity
        // starts here.
        Intent target = shadowOf(plain.contentIntent).getSavedIntent();
        assertEquals(HomeActivity.class.getName(), target.getComponent().getClassName());
        assertEquals(link + "?plain", target.getStringExtra("link"));

        // A push that comes while the last one is still untapped keeps its own link.
        app.sendBroadcast(push("Third task", "One more", link + "?third", null));
        waitFor(() -> shadowOf(manager).getAllNotifications().size() == 3);
        assertTrue(shadowOf(manager).getAllNotifications().stream().anyMatch(
                each -> (link + "?third").equals(shadowOf(each.contentIntent).getSavedIntent().getStringExtra("link"))));
    }

    /** Login's start and the first token refresh subscribe; the token is stored; later refreshes don't. */
    @Test
    public void tokenRefreshStoresTokenAndSubscribesOnce() throws Exception {
        // A CommonSharedPref on the same application reads the values that the service writes.
        CommonSharedPref pref = new CommonSharedPref(app);
        // setup() runs the activity through create, start and resume. Its start launches the
        // subscribe service, and taking that intent here leaves only the refresh's own service for
        // the next check.
        Robolectric.buildActivity(LoginActivity.class).setup();
        assertEquals(SubscribeFCMTopicService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        // onTokenRefresh is called directly, standing in for the FCM library's callback.
        Robolectric.buildService(MyFirebaseInstanceIDService.class).create().get().onTokenRefresh();
        assertEquals(FirebaseInstanceId.getInstance().getToken(), pref.getFcmToken());
        Intent subscribe = shadowOf(app).getNextStartedService();
        assertEquals(SubscribeFCMTopicService.class.getName(), subscribe.getComponent().getClassName());
        // handleIntent runs the intent service's work on the test thread, so the subscribed flag
        // is set once it returns.
        Robolectric.buildIntentService(SubscribeFCMTopicService.class, subscribe).create().handleIntent();
        assertTrue(pref.isSubscribe());

        // With the flag now set, a further refresh must start no service at all.
        Robolectric.buildService(MyFirebaseInstanceIDService.class).create().get().onTokenRefresh();
        assertNull(shadowOf(app).getNextStartedService());
    }

    /** The change-mobile screen opens; submit without a network shows the no-network toast. */
    @Test
    public void changeMobileSubmitChecksNetwork() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network is reported as a disconnected Wi-Fi network, so the app's
        // connectivity check sees no connection.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        MobileChangeActivity activity = Robolectric.buildActivity(MobileChangeActivity.class).setup().get();
        activity.findViewById(R.id.btnSubmit).performClick();
        assertEquals("No internet connection", ShadowToast.getTextOfLatestToast());
        // The submit must stop at the network check and open no other screen.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /**
     * The extras use the keys the app reads for title, text, link and image. A null imageUrl is
     * still stored as an extra whose value is null.
     */
    private Intent push(String title, String text, String url, String imageUrl) {
        return new Intent("com.google.android.c2dm.intent.RECEIVE").addCategory(app.getPackageName())
                .putExtra("title", title).putExtra("task_short_discription", text)
                .putExtra("task_url", url).putExtra("task_img_url", imageUrl);
    }

    /**
     * findFragmentById returns null until the child fragment is attached, and waitFor treats null
     * as not yet ready.
     */
    private static void waitForTodayTasks(HomeActivity home) throws Exception {
        waitFor(() -> home.getSupportFragmentManager().findFragmentById(R.id.homeContainer)
                .getChildFragmentManager().findFragmentById(R.id.childFragmentContainer));
    }
}
