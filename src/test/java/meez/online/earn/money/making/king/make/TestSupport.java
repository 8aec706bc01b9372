package meez.online.earn.money.making.king.make;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.google.gson.Gson;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import meez.online.earn.money.making.king.make.Retrofit.CommonSharedPref;
import meez.online.earn.money.making.king.make.View.HomeActivity;
import meez.online.earn.money.making.king.make.View.WellComeView.Bean.BeanLoginSignUp;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import stubserver.StubServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Waits for replies of the stand-in server: Retrofit posts its callbacks to the main looper, so the
 * looper is idled in a short bounded loop until the awaited result shows.
 */
public class TestSupport {

    /**
     * Polls up to 200 times with a 25 ms sleep, about 5 s plus idle time, before failing. Null and
     * Boolean.FALSE mean "not yet"; any other value is returned, so a Boolean callable gives back
     * TRUE.
     */
    public static <T> T waitFor(Callable<T> result) throws Exception {
        for (int i = 0; i < 200; i++) {
            // Idling runs the callbacks already posted to the main looper; the sleep gives the
            // network threads time to post theirs.
            shadowOf(Looper.getMainLooper()).idle();
            T value = result.call();
            if (value != null && !Boolean.FALSE.equals(value)) {
                return value;
            }
            Thread.sleep(25);
        }
        // fail throws, so the return below is never reached; it is there only to compile.
        fail("timed out");
        return null;
    }

    public static Intent waitForStartedActivity(final Activity activity) throws Exception {
        return waitFor(new Callable<Intent>() {
            @Override
            public Intent call() {
                // getNextStartedActivity consumes the intent, so two waits in a row see two
                // different starts.
                return shadowOf(activity).getNextStartedActivity();
            }
        });
    }

    public static String waitForToast() throws Exception {
        return waitFor(new Callable<String>() {
            @Override
            public String call() {
                // The latest toast stays set until ShadowToast.reset, so an old toast satisfies
                // this at once; reset first when a new one is awaited.
                return ShadowToast.getTextOfLatestToast();
            }
        });
    }

    @SuppressWarnings("unchecked")
    public static <A extends Activity> A open(Intent intent) throws Exception {
        // The activity class comes from the intent's component; the unchecked cast means the
        // caller's type must match it, or the assignment fails with a ClassCastException.
        Class<A> type = (Class<A>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Signs a user up on the stand-in server directly, as another device would. */
    public static BeanLoginSignUp signUp(StubServer server, String firstname, String email, String password) throws Exception {
        // Every sign-up uses the same last name and mobile number; only the name, email and
        // password differ.
        return new Gson().fromJson(post(server, "signup", "firstname", firstname, "lastname", "Test", "email", email,
                "mobileno", "9876543210", "password", password), BeanLoginSignUp.class);
    }

    /** Starts the app as the phone's launcher does. */
    public static Activity launch() throws Exception {
        return open(RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName()));
    }

    /** Stores the login as the app does and starts the app from its launcher, which opens Home. */
    public static HomeActivity startHomeAs(BeanLoginSignUp login) throws Exception {
        new CommonSharedPref(RuntimeEnvironment.getApplication()).setLoginSignUpData(login);
        // The launched screen only serves to start Home once the login is stored; Home is built
        // from the intent it started.
        return open(waitForStartedActivity(launch()));
    }

    public static android.view.View row(android.support.v7.widget.RecyclerView list, int position) {
        // Gives null for a row that is not laid out, so this throws; scroll to far rows first.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    public static String text(android.view.View view) {
        return ((android.widget.TextView) view).getText().toString();
    }

    /** Posts a form (name, value, …) to the stand-in server as another device would; gives the reply's body. */
    public static String post(StubServer server, String path, String... namesAndValues) throws Exception {
        FormBody.Builder form = new FormBody.Builder();
        // Names and values come in pairs; an odd count throws on the last name.
        for (int i = 0; i < namesAndValues.length; i += 2) {
            form.add(namesAndValues[i], namesAndValues[i + 1]);
        }
        Request request = new Request.Builder().url(server.baseUrl() + path).post(form.build()).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            // The body is read before try-with-resources closes the response.
            return response.body().string();
        }
    }

    /** Waits until no progress dialog shows, i.e. every request the screens sent has had its reply. */
    public static void waitForReplies() throws Exception {
        // Looks at every dialog ever shown and waits until none of them is still showing.
        waitFor(() -> ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
    }

    /** Types each text into the view of the id before it, taps the button and gives the toast it shows (or null). */
    public static String tap(Activity screen, int button, Object... idsAndTexts) {
        for (int i = 0; i < idsAndTexts.length; i += 2) {
            ((android.widget.TextView) screen.findViewById((Integer) idsAndTexts[i])).setText((String) idsAndTexts[i + 1]);
        }
        // Reset so that null means this tap showed no toast, not one left over from before.
        ShadowToast.reset();
        screen.findViewById(button).performClick();
        // Idling runs only work already posted; replies from the server are not awaited here.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowToast.getTextOfLatestToast();
    }
}
