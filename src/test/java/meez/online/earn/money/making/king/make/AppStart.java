/*
 * Runs the app start under Robolectric against a local StubServer. The launcher is launched, the
 * activity it starts is opened, and the texts of that screen's view tree are printed; then its
 * decor view is drawn to a PNG. The server is stopped in a finally block, so a failed step still
 * releases it.
 */
package meez.online.earn.money.making.king.make;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import stubserver.StubServer;

/**
 * The start: `mvn -B -q test -Dtest=AppStart` (kept out of the normal run). Starts the stand-in
 * server, launches the launcher activity, follows it to the screen it opens, prints that screen and
 * writes its picture to target/app-start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        StubServer server = StubServer.start();
        try {
            // Waits for the intent the launcher starts and opens it, so the screen printed is the
            // one the launcher routes to, not the splash.
            Intent next = TestSupport.waitForStartedActivity(TestSupport.launch());
            Activity screen = TestSupport.open(next);
            View root = screen.getWindow().getDecorView();
            StringBuilder texts = new StringBuilder();
            collectTexts(root, texts);
            System.out.println("Screen: " + screen.getClass().getName() + "\nTexts:" + texts);

            // Native graphics mode, set on the class, is what lets draw() put real pixels into
            // this bitmap, which is sized to the laid-out decor view.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File png = new File("target/app-start.png");
            // Creates target/ when it is missing so the stream can open.
            png.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Picture: " + png.getAbsolutePath());
        } finally {
            server.stop();
        }
    }

    /**
     * Walks the tree depth first in child order; a view that is not VISIBLE is skipped along with
     * its whole subtree. A TextView adds its text, or its hint in brackets when the text is empty,
     * so empty fields still show what they ask for.
     */
    private static void collectTexts(View view, StringBuilder texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            CharSequence hint = ((TextView) view).getHint();
            if (text.length() > 0) {
                texts.append("\n  ").append(text);
            } else if (hint != null) {
                texts.append("\n  [").append(hint).append("]");
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
