package cn.com.peltario;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.FileOutputStream;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (not a test: surefire skips the name). Does the host's part: starts the gateway
 * stand-in, lets Robolectric create the Application, launches a launcher activity the way the system
 * does, runs the main looper until the screen settles, follows each activity the app starts, and prints
 * the visible texts of every screen (and a PNG of the last one).
 * -Dstart=kotlin (default: com.telrolio.glcxw.ui.WelcomeActivity), java (cn.com.peltario.WelcomeActivity),
 * or a class name; -Dseconds=N how long to let each screen run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    public static void main(String[] args) {
        Result result = new JUnitCore().run(AppStart.class);
        for (Failure f : result.getFailures()) System.err.println(f.getTrace());
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        startGateway();
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("== Application: " + app.getClass().getName());
        String start = System.getProperty("start", "kotlin");
        String cls = start.equals("kotlin") ? "com.telrolio.glcxw.ui.WelcomeActivity"
                : start.equals("java") ? "cn.com.peltario.WelcomeActivity" : start;
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setComponent(new ComponentName(app, cls));
        int seconds = Integer.getInteger("seconds", 8);
        Activity activity = null;
        for (int screen = 0; screen < 6 && intent != null; screen++) {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            activity = Robolectric.buildActivity(type, intent).setup().get();
            intent = null;
            for (int s = 0; s < seconds && intent == null; s++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
                intent = shadowOf(app).getNextStartedActivity();
            }
            print(activity);
        }
        if (activity != null) screenshot(activity.getWindow().getDecorView());
    }

    private static void startGateway() {
        try {
            Class.forName("stub.server.Gateway").getMethod("start").invoke(null);
            System.out.println("== gateway stand-in started");
        } catch (ClassNotFoundException e) {
            System.out.println("== no gateway stand-in on the class path");
        } catch (Exception e) {
            System.out.println("== gateway stand-in failed: " + e);
        }
    }

    private static void print(Activity activity) {
        View root = activity.getWindow().getDecorView();
        System.out.println("== " + activity.getClass().getName() + (activity.isFinishing() ? " (finishing)" : ""));
        print(root);
        for (android.app.Dialog dialog : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.getWindow() != null) {
                System.out.println("== dialog " + dialog.getClass().getName());
                print(dialog.getWindow().getDecorView());
            }
        }
    }

    private static void print(View v) {
        if (!v.isShown()) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            System.out.println("  " + v.getClass().getSimpleName() + ": " + ((TextView) v).getText());
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) print(g.getChildAt(i));
        }
    }

    private static void screenshot(View root) {
        String out = System.getProperty("screenshot", "target/screen.png");
        try (FileOutputStream os = new FileOutputStream(out)) {
            Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
            System.out.println("== screenshot: " + out);
        } catch (Throwable e) {
            System.out.println("== no screenshot: " + e);
        }
    }
}
