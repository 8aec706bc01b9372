/*
 * Robolectric tests cover Home's Today Task list, doing a task in TodayTaskWebView, a task that
 * opens in a browser, and the error toasts. Each test signs a new user up on a fresh StubServer.
 * Some tests change task progress by posting to the server directly, then open Home through
 * openHome, which waits for the first page of 5 rows. A refresh is triggered by calling the
 * fragment's onRefresh. The web-view test drives the page's WebViewClient by hand and advances the
 * looper clock instead of waiting in real time.
 */
package meez.online.earn.money.making.king.make;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import meez.online.earn.money.making.king.make.View.HomeActivity;
import meez.online.earn.money.making.king.make.View.TodayTask.TodayTaskWebView;
import meez.online.earn.money.making.king.make.View.WellComeView.Bean.BeanLoginSignUp;
import stubserver.StubServer;

import static android.os.Looper.getMainLooper;
import static meez.online.earn.money.making.king.make.TestSupport.row;
import static meez.online.earn.money.making.king.make.TestSupport.text;
import static meez.online.earn.money.making.king.make.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

/** Today's tasks on Home, doing a task in the web view, and a browser task. */
@RunWith(RobolectricTestRunner.class)
public class TodayTaskTest {

    private StubServer server;
    private BeanLoginSignUp login;
    /**
     * The user id is sent with every direct post to the server and appears in the browser task's
     * utm_source.
     */
    private String user;
    private HomeActivity home;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        login = TestSupport.signUp(server, "Tara", "tara@example.com", "secret1");
        user = login.getResult().getUserid();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void todayTasksPageTabsAndRefresh() throws Exception {
        // Task 2 is marked as started on the server before Home loads. The later taskstracking
        // post for it is what raises the total to 1.5.
        TestSupport.post(server, "start_task_tracking", "userid", user, "taskid", "2");
        RecyclerView list = openHome();
        assertEquals("Read today's cricket news", text(row(list, 0).findViewById(R.id.tvTagLine)));
        // Scrolling near the end loads the next page, which takes the list from 5 to 8 rows.
        list.scrollToPosition(4);
        rows(list, 8);

        TabLayout tabs = home.findViewById(R.id.tabLayoutTaskType);
        // Tab 1 shows only one task, the weather one.
        tabs.getTabAt(1).select();
        rows(list, 1);
        assertEquals("Check the weather report", text(row(list, 0).findViewById(R.id.tvTagLine)));
        tabs.getTabAt(3).select();
        // On tab 3 the list is hidden, and the later refresh must show it again.
        waitFor(() -> list.getVisibility() == View.GONE);

        TestSupport.post(server, "taskstracking", "userid", user, "taskid", "2");
        ((SwipeRefreshLayout.OnRefreshListener) taskFragment()).onRefresh();
        waitFor(() -> list.getVisibility() == View.VISIBLE);
        // 1.5 is the total after task 2's tracking was posted.
        assertEquals("1.5", home.tvTotalAmount.getText().toString());
    }

    @Test
    public void doTaskMarksRowAndRaisesTotal() throws Exception {
        RecyclerView list = openHome();
        // Tapping the first row starts the task web view for a result, and that result is handed
        // back to Home later.
        row(list, 0).performClick();
        ShadowActivity.IntentForResult started = shadowOf(home).getNextStartedActivityForResult();
        TodayTaskWebView task = Robolectric.buildActivity(TodayTaskWebView.class, started.intent).setup().get();
        // The server is polled until it lists task 1 under the bounce type for this user, which
        // means the screen's request has reached it.
        waitFor(() -> TestSupport.post(server, "today_tasks", "userid", user, "type", "bounce", "pageno", "1")
                .contains("\"taskid\":\"1\""));

        WebView web = task.findViewById(R.id.webViewTodayTask);
        assertEquals(server.baseUrl().replace("api/", "page/1"), shadowOf(web).getLastLoadedUrl());
        // A link the page opens fails: it goes outside and the page loads again, with a new client.
        WebViewClient client = shadowOf(web).getWebViewClient();
        // The error carries a market: URL whose scheme the web view cannot load.
        client.onReceivedError(web, WebViewClient.ERROR_UNSUPPORTED_SCHEME, "no app", "market://details?id=x");
        assertEquals(Uri.parse("market://details?id=x"), shadowOf(task).getNextStartedActivity().getData());
        WebViewClient reloaded = shadowOf(web).getWebViewClient();
        // The reload installs a new client, so the old one must differ from it.
        assertNotSame(client, reloaded);
        // The task page itself fails: it goes outside once and is not loaded again and again.
        reloaded.onReceivedError(web, WebViewClient.ERROR_HOST_LOOKUP, "down", shadowOf(web).getLastLoadedUrl());
        assertEquals(Intent.ACTION_VIEW, shadowOf(task).getNextStartedActivity().getAction());
        // The client is unchanged, which shows the task page was not reloaded.
        assertSame(reloaded, shadowOf(web).getWebViewClient());
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        // Advancing the looper clock by 15 seconds runs the timer's posted steps with no real
        // waiting.
        shadowOf(getMainLooper()).idleFor(15, TimeUnit.SECONDS);
        assertEquals("5", text(task.findViewById(R.id.tvTimer)));
        assertEquals("Task completed, Rs 2 added to your wallet", TestSupport.waitForToast());

        task.onBackPressed();
        // receiveResult passes the task screen's result code and intent to Home, as
        // onActivityResult would receive them.
        shadowOf(home).receiveResult(started.intent, shadowOf(task).getResultCode(), shadowOf(task).getResultIntent());
        shadowOf(getMainLooper()).idle();
        assertEquals("2", home.tvTotalAmount.getText().toString());
        ImageView mark = row(list, 0).findViewById(R.id.ivTaskComplete);
        // getCreatedFromResId shows which drawable resource the completion mark was built from.
        assertEquals(R.drawable.task_completed, shadowOf(mark.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void browserTaskOpensLinkWithUtmValues() throws Exception {
        RecyclerView list = openHome();
        // This device has a browser but no Chrome, so the app falls back to a view intent.
        ComponentName browserApp = new ComponentName("org.example.browser", "org.example.browser.Browser");
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("http");
        // A browser activity that handles http VIEW intents is registered. With
        // checkActivities(true), startActivity fails for any intent no activity matches.
        shadowOf(home.getPackageManager()).addActivityIfNotPresent(browserApp);
        shadowOf(home.getPackageManager()).addIntentFilterForActivity(browserApp, web);
        shadowOf(home.getApplication()).checkActivities(true);
        list.scrollToPosition(2);
        // The row at position 2 has no view holder until it is scrolled into view, so the test
        // waits for one.
        waitFor(() -> list.findViewHolderForAdapterPosition(2)).itemView.performClick();
        Intent browser = TestSupport.waitForStartedActivity(home);
        // The link gets utm_source set to the user id and the other three UTM values set to 1.
        assertEquals(Uri.parse(server.baseUrl().replace("api/", "page/3") + "?utm_source=" + user
                + "&utm_content=1&utm_medium=1&utm_campaign=1"), browser.getData());
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
    }

    @Test
    public void completedTaskAndServerFailureShowMessages() throws Exception {
        // A start and a finish are both posted, so task 1 is already done when Home loads.
        TestSupport.post(server, "start_task_tracking", "userid", user, "taskid", "1");
        TestSupport.post(server, "taskstracking", "userid", user, "taskid", "1");
        RecyclerView list = openHome();
        row(list, 0).performClick();
        assertEquals(home.getString(R.string.task_already_completed), ShadowToast.getTextOfLatestToast());
        // An already completed task must only toast and must open nothing.
        assertNull(shadowOf(home).getNextStartedActivity());

        // With the server stopped, the refresh request fails. That gives the "Server Error" toast
        // and hides the list.
        server.stop();
        ShadowToast.reset();
        ((SwipeRefreshLayout.OnRefreshListener) taskFragment()).onRefresh();
        assertEquals("Server Error", TestSupport.waitForToast());
        assertEquals(View.GONE, list.getVisibility());
    }

    /**
     * Home's first page holds 5 tasks, and all the tests here start from that state.
     */
    private RecyclerView openHome() throws Exception {
        home = TestSupport.startHomeAs(login);
        RecyclerView list = waitFor(() -> (RecyclerView) home.findViewById(R.id.rvTodayTask));
        rows(list, 5);
        return list;
    }

    /**
     * The Today Task fragment is a child of whatever fragment sits in Home's container.
     */
    private Fragment taskFragment() {
        return home.getSupportFragmentManager().findFragmentById(R.id.homeContainer)
                .getChildFragmentManager().findFragmentById(R.id.childFragmentContainer);
    }

    private void rows(RecyclerView list, int count) throws Exception {
        // The adapter stays null until the first reply, which is why it is checked before
        // counting.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == count);
    }

}
