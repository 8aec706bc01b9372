/*
 * Robolectric tests cover the social-task list, a social task's detail screen and the social
 * report, all against a StubServer on which setUp signs a new user up. Clicks are made by
 * requesting this user's share URL over plain HTTP, so the server's counts change before the app
 * loads them. openMenu then starts Home as that user, opens a menu item and waits for the list to
 * reach a given row count. The screens' figures follow from those clicks. For example, one click
 * on task 101 shows 1 view and a wallet of 0.5.
 */
package meez.online.earn.money.making.king.make;

import android.app.DatePickerDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

import meez.online.earn.money.making.king.make.View.HomeActivity;
import meez.online.earn.money.making.king.make.View.SocialTask.SocialTaskDetail;
import meez.online.earn.money.making.king.make.View.WellComeView.Bean.BeanLoginSignUp;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import stubserver.StubServer;

import static android.os.Looper.getMainLooper;
import static meez.online.earn.money.making.king.make.TestSupport.row;
import static meez.online.earn.money.making.king.make.TestSupport.text;
import static meez.online.earn.money.making.king.make.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Social tasks, a social task's detail, and the social report. */
@RunWith(RobolectricTestRunner.class)
public class SocialTest {

    /**
     * The process note is expected verbatim on both the list screen and the detail screen.
     */
    private static final String NOTE =
            "Share a task link with your friends: every click on your link earns you the points shown.";

    private StubServer server;
    /**
     * Set by setUp from the sign-up reply. serverFailureMessageShowsOnEachScreen replaces it with
     * a login whose user id the server does not know.
     */
    private BeanLoginSignUp login;
    /**
     * Assigned by openMenu, or directly in the failure test, and used afterwards to find views and
     * read totals.
     */
    private HomeActivity home;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        login = TestSupport.signUp(server, "Sana", "sana@example.com", "secret1");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void socialTasksShowListWalletAndMessage() throws Exception {
        // A single click makes task 101 show a total view of 1, and makes the wallet and the total
        // amount both read 0.5.
        click("101");
        // Menu item 1 is the social task list, which shows 5 tasks.
        RecyclerView list = openMenu(1, R.id.rvSocialTask, 5);
        assertEquals("Share the festival sale", text(row(list, 0).findViewById(R.id.tvTitle)));
        assertEquals("1", text(row(list, 0).findViewById(R.id.tvTotalView)));
        assertEquals("0.5", text(home.findViewById(R.id.tvWalletAmount)));
        assertEquals("0.5", home.tvTotalAmount.getText().toString());
        assertEquals(NOTE, text(home.findViewById(R.id.tvProcessMsg)));
    }

    @Test
    public void socialTaskDetailSharesAndCopiesLink() throws Exception {
        // Two clicks on task 102 give it 2 views. The detail screen then shows 2 views and 1
        // point, which matches 0.5 per click.
        click("102");
        click("102");
        RecyclerView list = openMenu(1, R.id.rvSocialTask, 5);
        // Row 1 is task 102, the quiz task.
        row(list, 1).performClick();
        // waitForStartedActivity takes the intent the row click started, and open builds the
        // detail screen from it.
        SocialTaskDetail detail = TestSupport.open(TestSupport.waitForStartedActivity(home));
        assertEquals("2", text(detail.findViewById(R.id.tvTotalView)));
        assertEquals("1", text(detail.findViewById(R.id.tvTotalPoint)));
        assertEquals("Share the quiz of the week", text(detail.findViewById(R.id.tvTitle)));
        assertEquals("Quiz of the week\nInvite friends to play the quiz through your link.",
                text(detail.findViewById(R.id.tvContent)));
        assertEquals(NOTE, text(detail.findViewById(R.id.tvMsg)));
        // The tag image loads asynchronously, so the test waits until a bitmap drawable is set.
        waitFor(() -> ((ImageView) detail.findViewById(R.id.ivTagImage)).getDrawable() instanceof BitmapDrawable);

        String link = shareUrl("102");
        detail.findViewById(R.id.tvBtnShare).performClick();
        // Sharing starts a chooser, and the real share intent sits inside it under EXTRA_INTENT.
        Intent share = TestSupport.waitForStartedActivity(detail).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(link, share.getStringExtra(Intent.EXTRA_TEXT));
        detail.findViewById(R.id.tvBtnCopyLink).performClick();
        ClipboardManager clipboard = (ClipboardManager) detail.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(link, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        detail.findViewById(R.id.ivBtnCancel).performClick();
        assertTrue(detail.isFinishing());
    }

    @Test
    public void socialReportShowsClicksByDate() throws Exception {
        // Seven clicks are spread over six tasks, with task 102 clicked twice.
        for (String task : new String[]{"101", "102", "102", "103", "104", "105", "106"}) {
            click(task);
        }
        // Menu item 2 is the social report, which first shows 5 rows.
        RecyclerView list = openMenu(2, R.id.rvReportsSocial, 5);
        // The default range runs from six months back to today.
        assertEquals(LocalDate.now().minusMonths(6).toString(), text(home.findViewById(R.id.tvStartDate)));
        assertEquals(LocalDate.now().toString(), text(home.findViewById(R.id.tvEndDate)));
        assertEquals("Share the quiz of the week", text(row(list, 1).findViewById(R.id.tvTitle)));
        assertEquals("Total clicks : 2", text(row(list, 1).findViewById(R.id.tvPaidClick)));
        assertEquals("2", text(row(list, 1).findViewById(R.id.tvTotalPoint)));
        // Scrolling near the end makes the report fetch more rows, and the sixth task then
        // appears.
        list.scrollToPosition(4);
        waitFor(() -> list.getAdapter().getItemCount() == 6);

        LocalDate yesterday = LocalDate.now().minusDays(1);
        home.findViewById(R.id.cvBtnEndDate).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months are zero-based, so getMonthValue() is reduced by one.
        picker.updateDate(yesterday.getYear(), yesterday.getMonthValue() - 1, yesterday.getDayOfMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs the date-set callback, which writes the new end date into the view.
        shadowOf(getMainLooper()).idle();
        assertEquals(yesterday.toString(), text(home.findViewById(R.id.tvEndDate)));
        home.findViewById(R.id.cvBtnView).performClick();
        // Every click was made today, so a range ending yesterday holds none: the list empties and
        // the no-record toast shows.
        waitFor(() -> list.getAdapter().getItemCount() == 0);
        assertEquals("No record found", TestSupport.waitForToast());

        // A null active network makes the app see no connection at all.
        shadowOf((ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        home.findViewById(R.id.cvBtnView).performClick();
        assertEquals("No internet connection", ShadowToast.getTextOfLatestToast());
        TestSupport.waitForReplies(); // fails while a progress dialog stays up
    }

    @Test
    public void serverFailureMessageShowsOnEachScreen() throws Exception {
        // The login names user id 99, which the server does not know, so every screen's request
        // comes back with "User not found".
        login = new Gson().fromJson("{\"status\":\"1\",\"result\":{\"userid\":\"99\"}}", BeanLoginSignUp.class);
        home = TestSupport.startHomeAs(login);
        assertEquals("User not found", TestSupport.waitForToast());
        for (int item : new int[]{1, 2}) {
            // Resetting the toasts first keeps the previous screen's toast from being taken as
            // this screen's.
            ShadowToast.reset();
            home.openMenu(item);
            assertEquals("User not found", TestSupport.waitForToast());
        }
    }

    private RecyclerView openMenu(int item, int listId, int rows) throws Exception {
        home = TestSupport.startHomeAs(login);
        // Home's Today Task list must exist before another menu item is opened, so that item's
        // request is not mixed with Home's first load.
        waitFor(() -> home.findViewById(R.id.rvTodayTask) != null);
        home.openMenu(item);
        RecyclerView list = waitFor(() -> (RecyclerView) home.findViewById(listId));
        // The adapter stays null until the first reply arrives, so the check guards against null
        // before counting rows.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == rows);
        return list;
    }

    private String shareUrl(String task) {
        // The share URL has the form share/<task>/<userid> under the server root, for example
        // share/102/ followed by this user's id.
        return server.baseUrl().replace("api/", "share/" + task + "/" + login.getResult().getUserid());
    }

    /** Someone opens this user's share link of the task. */
    private void click(String task) throws Exception {
        // A separate OkHttp client makes the request, as another person opening the link would.
        Request request = new Request.Builder().url(shareUrl(task)).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            assertTrue(response.isSuccessful());
        }
    }

}
