/*
 * Robolectric tests fill each form one field at a time through TestSupport.tap, which sets texts,
 * taps the button and returns the latest toast. Earlier texts stay in place, so each tap gets past
 * one more check, and the toasts are compared in order with the expected string resources. Forms
 * on Home are reached through homeOn, which signs a new user up, waits for Today Task and opens a
 * menu item. paymentSettingOn also waits for the payment data and selects a tab.
 */
package meez.online.earn.money.making.king.make;

import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import meez.online.earn.money.making.king.make.View.HomeActivity;
import meez.online.earn.money.making.king.make.View.WellComeView.ForgotPasswordActivity;
import meez.online.earn.money.making.king.make.View.WellComeView.LoginActivity;
import stubserver.StubServer;

import static meez.online.earn.money.making.king.make.TestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Each form's checks, in the order the code makes them: every tap shows the first failing check's toast. */
@RunWith(RobolectricTestRunner.class)
public class ValidationTest {

    private StubServer server;

    @Before
    public void setUp() {
        server = StubServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void loginChecksEmailThenPassword() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // "asha@" fails only the format check, and "abcde" has 5 characters, one fewer than the
        // six the last message asks for.
        assertEquals(texts(R.string.please_enter_email, R.string.please_enter_valid_email, R.string.please_enter_password,
                R.string.please_enter_password_more_then_6_char), Arrays.asList(
                tap(login, R.id.cvBtnLogin),
                tap(login, R.id.cvBtnLogin, R.id.etEmailOrPhone, "asha@"),
                tap(login, R.id.cvBtnLogin, R.id.etEmailOrPhone, "asha@example.com"),
                tap(login, R.id.cvBtnLogin, R.id.etPassword, "abcde")));
    }

    @Test
    public void forgotPasswordChecksEmail() {
        ForgotPasswordActivity forgot = Robolectric.buildActivity(ForgotPasswordActivity.class).setup().get();
        assertEquals(texts(R.string.please_enter_email, R.string.please_enter_valid_email), Arrays.asList(
                tap(forgot, R.id.btnSubmit),
                tap(forgot, R.id.btnSubmit, R.id.etEmail, "asha@")));
    }

    @Test
    public void changePasswordChecksInOrder() throws Exception {
        HomeActivity home = homeOn(6);
        // "abc" is shorter than six characters, and the confirmation "secret3" differs from the
        // new password "secret2".
        assertEquals(texts(R.string.please_enter_old_password, R.string.please_enter_new_password, R.string.please_enter_mini_6_char,
                R.string.please_enter_confirm_password, R.string.please_enter_confirm_password_not_match), Arrays.asList(
                tap(home, R.id.tvBtnUpdate),
                tap(home, R.id.tvBtnUpdate, R.id.etOldPassword, "secret1"),
                tap(home, R.id.tvBtnUpdate, R.id.etNewPassword, "abc"),
                tap(home, R.id.tvBtnUpdate, R.id.etNewPassword, "secret2"),
                tap(home, R.id.tvBtnUpdate, R.id.etReEnterPassword, "secret3")));
    }

    @Test
    public void bankDetailsChecksFieldsInFormOrder() throws Exception {
        HomeActivity home = paymentSettingOn(0);
        // The last tap fills the IFSC code, which leaves only the branch name empty.
        assertEquals(texts(R.string.please_enter_bank_name, R.string.please_enter_account_holder_name,
                R.string.please_enter_account_number, R.string.please_enter_ifcs_code, R.string.please_enter_branch_name), Arrays.asList(
                tap(home, R.id.cvBtnSave),
                tap(home, R.id.cvBtnSave, R.id.etBankName, "State Bank"),
                tap(home, R.id.cvBtnSave, R.id.etAccountHolderName, "Vijay Test"),
                tap(home, R.id.cvBtnSave, R.id.etAccountNumber, "12345678"),
                tap(home, R.id.cvBtnSave, R.id.etIfscCode, "SBIN0001234")));
    }

    @Test
    public void paytmChecksNumber() throws Exception {
        HomeActivity home = paymentSettingOn(1);
        // Nine digits are enough to pass the empty check but fail the mobile-number check.
        assertEquals(texts(R.string.please_enter_mobile_no, R.string.please_enter_valid_mobile_no), Arrays.asList(
                tap(home, R.id.tvBtnSave),
                tap(home, R.id.tvBtnSave, R.id.etMobileNumber, "987654321")));
    }

    @Test
    public void socialReportChecksDateOrder() throws Exception {
        HomeActivity home = homeOn(2);
        // The report's first load ends with the no-record toast, and waiting for it keeps that
        // toast from landing after tap resets.
        TestSupport.waitFor(() -> "No record found".equals(ShadowToast.getTextOfLatestToast()));
        // The start date is one day after the end date, so only the order check can fail.
        assertEquals(texts(R.string.please_seletct_startdate_lessthen_to_enddate), Arrays.asList(
                tap(home, R.id.cvBtnView, R.id.tvStartDate, "2030-01-02", R.id.tvEndDate, "2030-01-01")));
    }

    /** A new user's Home, once Today Task has loaded, with the menu item opened. */
    private HomeActivity homeOn(int menu) throws Exception {
        HomeActivity home = TestSupport.startHomeAs(TestSupport.signUp(server, "Vijay", "vijay@example.com", "secret1"));
        TestSupport.waitFor(() -> home.findViewById(R.id.rvTodayTask) != null);
        home.openMenu(menu);
        // Idling lets the opened screen's fragment be attached before any of its views is looked
        // up.
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    /** Payment settings, once the bank detail has loaded, on the given tab. */
    private HomeActivity paymentSettingOn(int tab) throws Exception {
        HomeActivity home = homeOn(5);
        // The payment condition text fills in once the server replies, so it marks that the
        // screen's data has loaded.
        TestSupport.waitFor(() -> ((TextView) home.findViewById(R.id.tvPaymentCondition)).length() > 0);
        ((TabLayout) home.findViewById(R.id.tabLayoutPaymentSetting)).getTabAt(tab).select();
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    /**
     * Each id is resolved through the application's resources, giving the same strings the screens
     * show.
     */
    private static List<String> texts(int... ids) {
        List<String> texts = new ArrayList<>();
        for (int id : ids) {
            texts.add(RuntimeEnvironment.getApplication().getString(id));
        }
        return texts;
    }
}
