/*
 * Robolectric tests for the welcome flow: launcher routing, e-mail login, sign-up with a referral
 * code, forgot password, Google sign-in and login while offline, each run against a StubServer
 * started before the test and stopped after it. Tests seed the server with TestSupport.signUp,
 * open screens, fill fields and press buttons through TestSupport.tap, then check the toast text
 * and the next started activity. A successful login must finish the current screen and relaunch
 * the launcher, which then has to open HomeActivity from the stored login data. The ask helper
 * reads the server's state back as JSON, so a test can check what the app actually sent as well as
 * what it showed.
 */
package meez.online.earn.money.making.king.make;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.net.InetAddress;
import java.net.ServerSocket;

import meez.online.earn.money.making.king.make.Retrofit.CommonSharedPref;
import meez.online.earn.money.making.king.make.View.HomeActivity;
import meez.online.earn.money.making.king.make.View.WellComeView.LoginActivity;
import stubserver.StubServer;

import static meez.online.earn.money.making.king.make.TestSupport.launch;
import static meez.online.earn.money.making.king.make.TestSupport.open;
import static meez.online.earn.money.making.king.make.TestSupport.signUp;
import static meez.online.earn.money.making.king.make.TestSupport.tap;
import static meez.online.earn.money.making.king.make.TestSupport.waitForStartedActivity;
import static meez.online.earn.money.making.king.make.TestSupport.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Start, e-mail login, sign-up, forgot password and Google sign-in, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class WelcomeTest {

    /**
     * A new server per test, so users, codes and task state never carry over from one test to the
     * next.
     */
    private StubServer server;

    @Before
    public void setUp() {
        // start() also sets the "api.base.url" system property to this server, which is how the
        // app under test finds it.
        server = StubServer.start();
    }

    @After
    public void tearDown() {
        // stop() clears "api.base.url" only while it still names this server, so an address set by
        // a test is left as it is.
        server.stop();
    }

    @Test
    public void startOpensLoginThenHomeForStoredLogin() throws Exception {
        // With no login stored yet, the launcher must route to LoginActivity.
        assertScreen(LoginActivity.class, waitForStartedActivity(launch()));
        // Storing the sign-up reply as login data is all that changes before the second launch, so
        // that data alone decides the route to Home.
        new CommonSharedPref(RuntimeEnvironment.getApplication()).setLoginSignUpData(signUp(server, "Asha", "asha@example.com", "secret1"));
        assertScreen(HomeActivity.class, waitForStartedActivity(launch()));
    }

    @Test
    public void startShowsToastWhenSettingsFail() throws Exception {
        // Binding to port 0 gets a free port, and the try-with-resources closes it again, so
        // nothing should be listening there when the app calls it.
        int closedPort;
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            closedPort = socket.getLocalPort();
        }
        // Replaces the address start() set, so the launcher's settings request fails to connect
        // instead of reaching the server.
        System.setProperty("api.base.url", "http://127.0.0.1:" + closedPort + "/api/");
        Activity launcher = launch();
        assertEquals("Server Error", waitForToast());
        // After the failure the launcher must not move on to any screen.
        assertNull(shadowOf(launcher).getNextStartedActivity());
    }

    @Test
    public void loginShowsServerMessageThenOpensHome() throws Exception {
        signUp(server, "Ravi", "ravi@example.com", "secret1");
        LoginActivity login = loginScreen();
        // Arguments are the button to press followed by pairs of field id and text; a wrong
        // password must surface the server's own message as the toast.
        tap(login, R.id.cvBtnLogin, R.id.etEmailOrPhone, "ravi@example.com", R.id.etPassword, "wrong12");
        assertEquals("Invalid e-mail or password", waitForToast());
        // Only the password is retyped; the e-mail typed in the first attempt stays in its field.
        tap(login, R.id.cvBtnLogin, R.id.etPassword, "secret1");
        assertHomeAfterRelaunch(login);
    }

    @Test
    public void signUpSendsEachFieldThenOpensHome() throws Exception {
        String referrerId = signUp(server, "Mira", "mira@example.com", "secret1").getResult().getUserid();
        // The referrer's code comes from the refer_and_earn reply at result.reffercode, so the
        // test uses whatever code the server made.
        String code = ask("refer_and_earn", "userid", referrerId).getAsJsonObject("result").get("reffercode").getAsString();
        LoginActivity login = loginScreen();
        login.findViewById(R.id.tvBtnSingUp).performClick();
        Activity signUp = open(waitForStartedActivity(login));
        tap(signUp, R.id.cvBtnSignUp, R.id.etFirstName, "Kiran", R.id.etLastName, "Rao", R.id.etEmail, "kiran@example.com",
                R.id.etMobileNumber, "9123456789", R.id.etPassword, "kiran12", R.id.etReferCode, code);
        assertHomeAfterRelaunch(signUp);
        // Logging in with the new e-mail and password gives status "1" only if the app sent both
        // fields correctly at sign-up.
        assertEquals("1", ask("login", "email", "kiran@example.com", "password", "kiran12").get("status").getAsString());
        // Kiran is the only user who signed up with Mira's code, so the first row of page 1 is
        // Kiran's.
        JsonObject referred = ask("reffered_earning_report", "userid", referrerId, "pageno", "1")
                .getAsJsonArray("result").get(0).getAsJsonObject();
        // First and last name are checked separately, showing each went into its own form field.
        assertEquals("Kiran Rao", referred.get("firstname").getAsString() + " " + referred.get("lastname").getAsString());
    }

    @Test
    public void forgotPasswordShowsServerReplyAndGoesBack() throws Exception {
        signUp(server, "Neha", "neha@example.com", "secret1");
        LoginActivity login = loginScreen();
        login.findViewById(R.id.tvBtnForgotPassword).performClick();
        Activity forgot = open(waitForStartedActivity(login));
        tap(forgot, R.id.btnSubmit, R.id.etEmail, "nobody@example.com");
        assertEquals("This e-mail is not registered", waitForToast());
        // An unregistered e-mail must keep the screen open so the user can try again.
        assertFalse(forgot.isFinishing());
        tap(forgot, R.id.btnSubmit, R.id.etEmail, "neha@example.com");
        assertEquals("Password reset instructions have been sent to neha@example.com", waitForToast());
        // A registered e-mail must close the screen after showing the reply.
        assertTrue(forgot.isFinishing());
    }

    @Test
    public void googleSignInOpensHome() throws Exception {
        LoginActivity login = loginScreen();
        login.findViewById(R.id.ivBtnGoogleLogin).performClick();
        Intent signIn = shadowOf(login).getNextStartedActivity();
        // The sign-in API used in these tests counts a result as successful only when the e-mail
        // extra is present, so both extras are set.
        shadowOf(login).receiveResult(signIn, Activity.RESULT_OK, new Intent()
                .putExtra(GoogleSignInResult.EXTRA_DISPLAY_NAME, "Gita").putExtra(GoogleSignInResult.EXTRA_EMAIL, "gita@example.com"));
        assertHomeAfterRelaunch(login);
    }

    @Test
    public void loginSendsNothingWithoutNetwork() throws Exception {
        signUp(server, "Ravi", "ravi@example.com", "secret1");
        LoginActivity login = loginScreen();
        // Marks the active network as Wi-Fi in the DISCONNECTED state, so the screen's
        // connectivity check sees no connection.
        shadowOf(login.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        assertEquals("No internet connection",
                tap(login, R.id.cvBtnLogin, R.id.etEmailOrPhone, "ravi@example.com", R.id.etPassword, "secret1"));
        // No dialog and no started activity together show the login request was never started.
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    /** Login on a new install; the runtime permission request it starts on create is taken off the started list. */
    private static LoginActivity loginScreen() throws Exception {
        LoginActivity login = open(waitForStartedActivity(launch()));
        // Without this, the next waitForStartedActivity on this screen would return the permission
        // request rather than the screen the test expects.
        shadowOf(login).getNextStartedActivity();
        return login;
    }

    /** The screen relaunches the launcher, which opens Home from the login data just stored. */
    private static void assertHomeAfterRelaunch(Activity screen) throws Exception {
        Intent relaunch = waitForStartedActivity(screen);
        assertTrue(screen.isFinishing());
        assertScreen(HomeActivity.class, waitForStartedActivity(open(relaunch)));
    }

    private static void assertScreen(Class<?> expected, Intent started) {
        // Only the component's class name is compared, so the started intent must be explicit; an
        // intent with no component fails here with a NullPointerException.
        assertEquals(expected.getName(), started.getComponent().getClassName());
    }

    /** What the server holds, asked as another device would. */
    private JsonObject ask(String path, String... namesAndValues) throws Exception {
        // TestSupport.post gives the raw reply text, which Gson parses into a tree so fields can
        // be read without bean classes.
        return new Gson().fromJson(TestSupport.post(server, path, namesAndValues), JsonObject.class);
    }
}
