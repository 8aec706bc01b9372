/*
 * Stateless static helpers used by the screens: toasts, e-mail checks, hiding the keyboard, a
 * network check that warns the user itself, Glide image loading, finding the local IPv4 address,
 * showing HTML text and copying to the clipboard. Most of them need a Context to reach a system
 * service.
 */
package meez.online.earn.money.making.king.make.Util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.Html;
import android.util.Patterns;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

/**
 * Static helpers shared by every screen.
 */
public class Util {

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static boolean isEmailValid(String email) {
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * The view is usually getCurrentFocus(), which is null when nothing has focus.
     */
    public static void hideKeyboard(Context context, View view) {
        // With no focused view there is nothing to take the window token from, so the call is
        // skipped.
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Callers do nothing when this is false, so the user is told here.
     */
    public static boolean isNetworkAvaliable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo gives null when there is no default network, for example in
        // airplane mode.
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isConnected()) {
            return true;
        }
        // The toast appears on every false result, so callers must not show a second message.
        showToast(context, "No internet connection");
        return false;
    }

    public static void setGlideImage(Context context, ImageView imageView, String url) {
        // Glide ties the load to the context's lifecycle and puts the result into the view when it
        // arrives.
        Glide.with(context).load(url).into(imageView);
    }

    /**
     * First non-loopback IPv4 address of this device, or null when there is none.
     */
    public static String getLocalIpAddress() {
        try {
            // Collections.list turns the Enumeration into a list so it can be used in a for-each
            // loop.
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address.getAddress().length == 4) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (SocketException e) {
            // When the interfaces cannot be read, the method falls through to return null.
            e.printStackTrace();
        }
        return null;
    }

    public static void setHtmlText(TextView textView, String html) {
        // API 24 added the flags argument; older devices only have the one-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            textView.setText(Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY));
        } else {
            textView.setText(Html.fromHtml(html));
        }
    }

    public static void setClipboard(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // "link" is only the clip's label; the text is what gets pasted.
        clipboard.setPrimaryClip(ClipData.newPlainText("link", text));
    }
}
