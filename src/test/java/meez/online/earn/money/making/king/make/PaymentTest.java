/*
 * Checks the payment settings screen reached from Home's menu: its bank details tab and its wallet
 * number tab with OTP, against a StubServer started for each test. setUp signs up one user and
 * opens Home as that user. Tests then fill fields, tap views and read toasts, and confirm results
 * by asking the server for its stored bank detail. OTPs come from the server through otpFor, and
 * sms() delivers messages through the SMS broadcast so the app's own reading of the OTP runs.
 */
package meez.online.earn.money.making.king.make;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;

import meez.online.earn.money.making.king.make.View.HomeActivity;
import meez.online.earn.money.making.king.make.View.PaymentSetting.Bean.BeanGetBankDetail;
import meez.online.earn.money.making.king.make.View.WellComeView.Bean.BeanLoginSignUp;
import stubserver.StubServer;

import static meez.online.earn.money.making.king.make.TestSupport.post;
import static meez.online.earn.money.making.king.make.TestSupport.waitForReplies;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Payment settings, bank details, the Paytm number and its OTP, read from an SMS too. */
@RunWith(RobolectricTestRunner.class)
public class PaymentTest {

    private static final String NUMBER = "9123456780";
    /**
     * Parallel to BANK: field i is filled with, or compared against, BANK[i].
     */
    private static final int[] BANK_FIELDS = {R.id.etBankName, R.id.etAccountHolderName, R.id.etAccountNumber,
            R.id.etIfscCode, R.id.etSwiftCode, R.id.etBranch};
    private static final String[] BANK = {"State Bank", "Ravi Test", "001234", "SBIN0001", "SBININBB", "Pune"};

    private StubServer server;
    private String user;
    private HomeActivity home;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        BeanLoginSignUp login = TestSupport.signUp(server, "Ravi", "ravi@example.com", "secret1");
        user = login.getResult().getUserid();
        home = TestSupport.startHomeAs(login);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void paymentSettingsFillBothTabsFromSavedDetails() throws Exception {
        // Details, a verified number and an earning are set on the server before the screen opens,
        // so only loading them is tested.
        post(server, "add_bank_detail", "userid", user, "bankname", BANK[0], "accountholdername", BANK[1],
                "accountno", BANK[2], "ifsccode", BANK[3], "swift_code", BANK[4], "branch", BANK[5]);
        post(server, "add_paytm_number_nd_send_otp", "userid", user, "paytm_number", NUMBER);
        post(server, "paytmnumber_otp_verify", "userid", user, "paytm_number", NUMBER, "otp", server.otpFor(NUMBER));
        post(server, "../share/102/" + user); // a click on his share link earns him 1
        openPaymentTab(0);
        // The single share earning of 1 is the wallet amount.
        assertEquals("1", text(R.id.tvWalletAmount));
        assertTrue(text(R.id.tvPaymentCondition).startsWith("Minimum withdrawal is Rs 100."));
        for (int i = 0; i < BANK.length; i++) {
            assertEquals(BANK[i], text(BANK_FIELDS[i]));
        }
        openPaymentTab(1);
        assertEquals(NUMBER, text(R.id.etMobileNumber));
    }

    @Test
    public void bankDetailsAreSavedOnServer() throws Exception {
        openPaymentTab(0);
        for (int i = 0; i < BANK.length; i++) {
            fill(BANK_FIELDS[i], BANK[i]);
        }
        assertEquals("Bank detail saved", tap(R.id.cvBtnSave));
        BeanGetBankDetail.ResultBean held = bankDetail().getResult();
        // Joining the six saved values with | checks all of them in one assertion; the getter
        // order follows BANK.
        assertEquals(String.join("|", BANK), String.join("|", held.getBankname(), held.getAccountname(),
                held.getAccountno(), held.getIfsccode(), held.getSwiftCode(), held.getBranch()));
    }

    @Test
    public void paytmNumberGetsOtpResendsEditsAndVerifies() throws Exception {
        openPaymentTab(1);
        fill(R.id.etMobileNumber, NUMBER);
        // Saving the number sends an OTP and swaps the number panel for the OTP panel; resend
        // gives the same toast.
        assertEquals("OTP sent to " + NUMBER, tap(R.id.tvBtnSave));
        assertPanelShown(R.id.rlOTP, R.id.rlMobileNo);
        assertEquals("OTP sent to " + NUMBER, tap(R.id.tvBtnReSend));
        tap(R.id.tvEditMobileNo);
        assertPanelShown(R.id.rlMobileNo, R.id.rlOTP);
        tap(R.id.tvBtnSave);
        // The OTP is read after the second save, so it is whatever the server holds at that point.
        fill(R.id.etOtp, server.otpFor(NUMBER));
        assertEquals("Paytm number verified", tap(R.id.tvBtnVerifyOtp));
        // Verification returns to the number panel with the OTP field cleared, and the server then
        // holds the number.
        assertPanelShown(R.id.rlMobileNo, R.id.rlOTP);
        assertEquals("", text(R.id.etOtp));
        assertEquals(NUMBER, bankDetail().getResult().getPaytmmobileno());
    }

    @Test
    public void otpFromJionetSmsFillsAndVerifies() throws Exception {
        openPaymentTab(1);
        fill(R.id.etMobileNumber, NUMBER);
        tap(R.id.tvBtnSave);
        // A message from this sender is ignored: the OTP field stays empty.
        sms("AD-VMSBIN", "Your OTP is 123456");
        assertEquals("", text(R.id.etOtp));
        ShadowToast.reset();
        // From this sender the OTP is read out of the text and verified without a tap, as the
        // toast and the stored number show.
        sms("xx-JIONET", "Your OTP is " + server.otpFor(NUMBER) + ".");
        assertEquals("Paytm number verified", ShadowToast.getTextOfLatestToast());
        assertEquals(NUMBER, bankDetail().getResult().getPaytmmobileno());
    }

    @Test
    public void serverFailuresAndEmptyDetailsShowTheirMessages() throws Exception {
        openPaymentTab(0);
        assertTrue(text(R.id.tvPaymentCondition).startsWith("Minimum withdrawal is Rs 100."));
        assertEquals("", text(R.id.etBankName));
        for (int field : BANK_FIELDS) {
            // Fields holding only a space count as empty.
            fill(field, " ");
        }
        assertEquals("Please enter all bank details", tap(R.id.cvBtnSave));

        openPaymentTab(1);
        fill(R.id.etMobileNumber, NUMBER);
        tap(R.id.tvBtnSave);
        // Picks a six-digit code that is sure to differ from the real one.
        fill(R.id.etOtp, server.otpFor(NUMBER).equals("000000") ? "111111" : "000000");
        assertEquals("Invalid OTP", tap(R.id.tvBtnVerifyOtp));
        // A wrong OTP leaves the OTP panel up for another try.
        assertPanelShown(R.id.rlOTP, R.id.rlMobileNo);
    }

    /** Opens Payment Setting from the menu (once Home has loaded) and turns to the tab. */
    private void openPaymentTab(int tab) throws Exception {
        // Lets Home's start requests finish first. The menu entry is tapped only when the screen
        // is not already open, so a second call just switches tabs.
        waitForReplies();
        if (home.findViewById(R.id.tabLayoutPaymentSetting) == null) {
            ((ListView) home.findViewById(R.id.lvMenu)).performItemClick(null, 5, 5);
            waitForReplies();
        }
        ((TabLayout) home.findViewById(R.id.tabLayoutPaymentSetting)).getTabAt(tab).select();
        waitForReplies();
    }

    /** Delivers an SMS from `from` to the app as the phone does: a GSM 7-bit SMS-DELIVER PDU in "pdus". */
    private void sms(String from, String body) throws Exception {
        ByteArrayOutputStream pdu = new ByteArrayOutputStream();
        // The address length is counted in semi-octets of the packed sender: (n * 7 + 3) / 4, so a
        // 9-character sender gives 66 / 4 = 16, which matches the 8 bytes septets() returns.
        pdu.write(new byte[]{0, 4, (byte) ((from.length() * 7 + 3) / 4), (byte) 0xD0});
        pdu.write(septets(from));
        // The last byte is the user-data length in characters, not bytes, as 7-bit coding
        // requires.
        pdu.write(new byte[]{0, 0, 0x42, 0x50, 0x10, 0x21, 0x43, 0x65, 0, (byte) body.length()});
        pdu.write(septets(body));
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("android.provider.Telephony.SMS_RECEIVED")
                .putExtra("pdus", new Object[]{pdu.toByteArray()}));
        waitForReplies();
    }

    /** Packs ASCII letters, digits and plain signs, which the GSM default alphabet keeps at their codes. */
    private static byte[] septets(String text) {
        // Each character takes 7 bits, so n characters need ceil(7n / 8) bytes; for example, 9
        // characters need 8.
        byte[] packed = new byte[(text.length() * 7 + 7) / 8];
        for (int i = 0, bit = 0; i < text.length(); i++, bit += 7) {
            // The compound |= narrows to byte and drops the bits that spill past this byte. Those
            // high bits go into the next byte when bit % 8 > 1, because a character starting at
            // offset 0 or 1 fits whole. Example "AB": A fills byte 0; B starts at bit 7, putting
            // its low bit into byte 0 and 0x42 >> 1 = 0x21 into byte 1.
            packed[bit / 8] |= text.charAt(i) << (bit % 8);
            if (bit % 8 > 1) {
                packed[bit / 8 + 1] |= text.charAt(i) >> (8 - bit % 8);
            }
        }
        return packed;
    }

    private BeanGetBankDetail bankDetail() throws Exception {
        // Asks the server directly, so assertions see the stored details rather than what the
        // screen shows.
        return new Gson().fromJson(post(server, "getbankdetail", "userid", user), BeanGetBankDetail.class);
    }

    private void assertPanelShown(int shown, int hidden) {
        // One assertion covers both conditions: the expected panel is shown and the other is
        // hidden.
        assertTrue(home.findViewById(shown).isShown() && !home.findViewById(hidden).isShown());
    }

    private void fill(int id, String value) {
        ((TextView) home.findViewById(id)).setText(value);
    }

    /** Taps a view, waits for the request it sends, and gives the toast it leads to (null if none). */
    private String tap(int id) throws Exception {
        // Cleared first so a toast from an earlier step is never returned.
        ShadowToast.reset();
        home.findViewById(id).performClick();
        waitForReplies();
        return ShadowToast.getTextOfLatestToast();
    }

    private String text(int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }
}
