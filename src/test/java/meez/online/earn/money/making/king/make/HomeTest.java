/*
 * Checks Home's menu and the screens it opens against a StubServer that is started and stopped
 * around each test. Each test begins with a freshly signed-up user. openMenu starts Home lazily
 * for that user, taps a menu entry and waits for the server replies, while view() looks ids up
 * only in the part of Home that is shown. Tests post to the server directly to set up referrals,
 * earnings and signups. They then read results from the screen, from toasts through tap(), or from
 * further posts.
 */
package meez.online.earn.money.making.king.make;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import meez.online.earn.money.making.king.make.View.HomeActivity;
import meez.online.earn.money.making.king.make.View.WellComeView.Bean.BeanLoginSignUp;
import stubserver.StubServer;

import static meez.online.earn.money.making.king.make.TestSupport.post;
import static meez.online.earn.money.making.king.make.TestSupport.waitFor;
import static meez.online.earn.money.making.king.make.TestSupport.waitForReplies;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Home's menu and title, refer a friend, my network, change password. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    private StubServer server;
    private BeanLoginSignUp login;
    /**
     * Null until openMenu or startHome opens Home; a test that opens Home another way assigns it
     * itself.
     */
    private HomeActivity home;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        login = TestSupport.signUp(server, "Asha", "asha@example.com", "secret1");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void menuOpensEachScreenWithItsTitle() throws Exception {
        post(server, "../share/101/" + login.getResult().getUserid()); // a click on her share link earns her 0.5
        // Parallel to the menu: entry i must show screens[i], an id that only that screen has, and
        // the title titles[i] from the home_menu array.
        int[] screens = {R.id.rvTodayTask, R.id.rvSocialTask, R.id.rvReportsSocial, R.id.tvCouponCode,
                R.id.rvMyNetWorkContact, R.id.tabLayoutPaymentSetting, R.id.etOldPassword};
        String[] titles = RuntimeEnvironment.getApplication().getResources().getStringArray(R.array.home_menu);
        for (int i = 0; i < screens.length; i++) {
            openMenu(i);
            assertEquals(titles[i], ((TextView) home.findViewById(R.id.tvTitle)).getText().toString());
            assertTrue(titles[i], view(screens[i]).isShown());
            // Entries 3 and 4 are pages of the refer & earn pager; i - 3 gives page 0 for entry 3
            // and page 1 for entry 4.
            if (i == 3 || i == 4) {
                assertEquals(i - 3, ((ViewPager) home.findViewById(R.id.vpReferEarn)).getCurrentItem());
            }
        }
        // The total shown after visiting every screen is the single share earning posted at the
        // start.
        assertEquals("0.5", home.tvTotalAmount.getText().toString());

        // Opening Home with a link extra makes it start a VIEW intent for that URI.
        Intent push = new Intent(home, HomeActivity.class).putExtra("link", "http://example.com/offer");
        HomeActivity pushed = TestSupport.open(push);
        Intent browser = shadowOf(pushed).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(Uri.parse("http://example.com/offer"), browser.getData());
        // Lets the second Home's own requests finish before tearDown stops the server.
        waitForReplies();
    }

    /** A rotation rebuilds each screen through its empty constructor; Home then opens today's tasks again. */
    @Test
    public void eachScreenSurvivesRotation() throws Exception {
        // The Home opened here is replaced below; it is opened only so the settings are stored
        // first.
        startHome(login); // through the launcher, which stores the settings that Home's requests use
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        home = controller.get();
        waitForReplies();
        // After each recreate, Home is back on today's tasks whichever entry was open, so the
        // chosen entry is not kept across rotation.
        for (int i = 0; i < 7; i++) {
            openMenu(i);
            home = controller.recreate().get();
            waitForReplies();
            assertTrue(view(R.id.rvTodayTask).isShown());
        }
    }

    @Test
    public void referAFriendShowsCodeAndShares() throws Exception {
        openMenu(3);
        assertEquals("ASHA1001", text(R.id.tvCouponCode));
        assertEquals("When a friend joins, you earn Rs 10", text(R.id.tvMoney));
        assertTrue(text(R.id.tvContent).startsWith("Sign up with my referral code ASHA1001"));
        // A null toast means sharing went ahead quietly; the started activity is a chooser whose
        // EXTRA_INTENT holds the SEND intent with the code in its text.
        assertNull(tap(R.id.cvBtnRefer));
        Intent share = shadowOf(home).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("ASHA1001"));
    }

    @Test
    public void myNetworkListsReferredUsersPagesAndRefreshes() throws Exception {
        // Six users join with the refer code; once Friend1 earns, 5 remain pending and 10 is paid
        // as the referral amount.
        for (int i = 1; i <= 6; i++) {
            referredSignUp("Friend" + i);
        }
        post(server, "../share/101/2"); // Friend1 (user 2) earns, which pays Asha the referral amount
        openMenu(4);
        assertEquals("5", text(R.id.tvPendingUser));
        assertEquals("10", text(R.id.tvTotalReferAmount));
        RecyclerView rows = view(R.id.rvMyNetWorkContact);
        // Six rows arrive across pages; once the last page is loaded, asking for more shows the
        // "No more data" toast. Row 5 is the sixth user to join, so rows run oldest first.
        scrollToEnd(rows, 6);
        assertEquals("No more data", ShadowToast.getTextOfLatestToast());
        assertEquals("Friend6 Test", ((TextView) rows.findViewHolderForAdapterPosition(5).itemView
                .findViewById(R.id.tvUserName)).getText().toString());

        referredSignUp("Friend7");
        SwipeRefreshLayout swipe = view(R.id.swipeRefreshLayout);
        // The private refresh listener is read by reflection and called as a swipe would call it;
        // the reload picks up the seventh user, raising pending to 6 and rows to 7.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(swipe, "mListener").onRefresh();
        waitForReplies();
        assertEquals("6", text(R.id.tvPendingUser));
        scrollToEnd(rows, 7);
    }

    @Test
    public void changePasswordTellsServerAndClearsFields() throws Exception {
        openMenu(6);
        fill("secret1", "newpass9", "newpass9");
        assertEquals("Password changed successfully", tap(R.id.tvBtnUpdate));
        assertEquals("", text(R.id.etOldPassword) + text(R.id.etNewPassword) + text(R.id.etReEnterPassword));
        // Logging in with the new password returns status "1", which shows the server kept it.
        assertTrue(post(server, "login", "email", "asha@example.com", "password", "newpass9").contains("\"status\":\"1\""));
    }

    @Test
    public void serverFailuresAndEmptyPagesShowTheirMessages() throws Exception {
        // Cleared so the toast read next comes from this screen; with no referrals the network
        // list gets no adapter at all.
        ShadowToast.reset();
        openMenu(4);
        assertEquals("Record not found", ShadowToast.getTextOfLatestToast());
        assertNull(((RecyclerView) view(R.id.rvMyNetWorkContact)).getAdapter());

        openMenu(6);
        fill("wrong1", "newpass9", "newpass9");
        assertEquals("Current password is wrong", tap(R.id.tvBtnUpdate));
        // A rejected change leaves the typed old password in place, unlike a successful one, which
        // clears the fields.
        assertEquals("wrong1", text(R.id.etOldPassword));

        // A session for userid 99, a user this server never signed up, shows the refer screen's
        // not-found text and a toast instead of a share.
        startHome(new Gson().fromJson("{\"status\":\"1\",\"result\":{\"userid\":\"99\"}}", BeanLoginSignUp.class));
        openMenu(3);
        assertEquals("User not found", text(R.id.tvContent));
        assertEquals("Sorry, you don't have a refer code", tap(R.id.cvBtnRefer));
    }

    /** Starts Home for the login when none is open yet, then taps menu item `position` and lets it load. */
    private void openMenu(int position) throws Exception {
        if (home == null) {
            startHome(login);
        }
        ((ListView) home.findViewById(R.id.lvMenu)).performItemClick(null, position, position);
        waitForReplies();
    }

    private void startHome(BeanLoginSignUp user) throws Exception {
        home = TestSupport.startHomeAs(user);
        waitForReplies();
    }

    private void referredSignUp(String name) throws Exception {
        post(server, "signup", "firstname", name, "lastname", "Test", "email", name + "@example.com",
                "mobileno", "9876543210", "password", "secret1", "referrerid", "ASHA1001");
    }

    private void scrollToEnd(RecyclerView rows, int count) throws Exception {
        // Each check scrolls to the current last row, which makes the list ask for its next page,
        // and passes once the adapter holds count rows.
        waitFor(() -> {
            rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
            return rows.getAdapter().getItemCount() == count;
        });
        waitForReplies();
    }

    private void fill(String old, String fresh, String confirm) {
        ((TextView) view(R.id.etOldPassword)).setText(old);
        ((TextView) view(R.id.etNewPassword)).setText(fresh);
        ((TextView) view(R.id.etReEnterPassword)).setText(confirm);
    }

    /** Taps a view, waits for the request it sends, and gives the toast it leads to (null if none). */
    private String tap(int id) throws Exception {
        // Cleared first so a toast from an earlier step is never returned.
        ShadowToast.reset();
        view(id).performClick();
        waitForReplies();
        return ShadowToast.getTextOfLatestToast();
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    /** The view with this id on the screen shown: the refer & earn pager or the container. */
    private <V extends View> V view(int id) {
        // Refer & earn items live in a pager outside the container, so the lookup searches
        // whichever of the two is on screen.
        View referEarn = home.findViewById(R.id.llReferEarn);
        return (referEarn.isShown() ? referEarn : home.findViewById(R.id.homeContainer)).findViewById(id);
    }
}
