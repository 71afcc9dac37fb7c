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
 * or a class name; -Dseconds=N how long to let each screen run; -Dtap=TEXT[,TEXT...] the button a user taps
 * when a screen waits on one, in a dialog or on the screen, paging a pager forward until it shows (default
 * 同意,立即体验: the first-run consent and the end of the first-run guide; empty for none).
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
        // Frames are drawn as the clock moves: an endless view animation (the Java home's bus fade) would
        // otherwise post frame after frame at the same instant and never let the looper settle.
        org.robolectric.shadows.ShadowChoreographer.setPaused(true);
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("== Application: " + app.getClass().getName());
        String start = System.getProperty("start", "kotlin");
        String cls = start.equals("kotlin") ? "com.telrolio.glcxw.ui.WelcomeActivity"
                : start.equals("java") ? "cn.com.peltario.WelcomeActivity" : start;
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setComponent(new ComponentName(app, cls));
        int seconds = Integer.getInteger("seconds", 8);
        String tapText = System.getProperty("tap", "同意,立即体验");
        Activity activity = null;
        for (int screen = 0; screen < 6 && intent != null; screen++) {
            if (intent.getComponent() == null) { // another app's screen (a browser, the dialer...): not ours to start
                System.out.println("== the app asks the system for " + intent);
                break;
            }
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            activity = Robolectric.buildActivity(type, intent).setup().get();
            intent = null;
            for (int s = 0; s < seconds && intent == null; s++) {
                settle();
                intent = shadowOf(app).getNextStartedActivity();
            }
            print(activity);
            String tapped = intent == null ? tap(tapText, activity) : null;
            if (tapped != null) {
                System.out.println("== tapped \"" + tapped + "\"");
                for (int s = 0; s < seconds && intent == null; s++) {
                    settle();
                    intent = shadowOf(app).getNextStartedActivity();
                }
                if (intent == null) print(activity);
            }
        }
        if (activity != null) screenshot(activity.getWindow().getDecorView());
    }

    /** One second of the app's time, in steps that also let the network threads answer in real time. */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /**
     * Taps, as the user would, a view showing one of the texts: in a shown dialog (the first-run consent),
     * else on the screen, swiping the screen's pager forward while the view is there but not yet shown (a guide).
     * Returns the text tapped, or null.
     */
    private static String tap(String texts, Activity activity) throws InterruptedException {
        for (String text : texts.split(",")) {
            if (text.isEmpty()) continue;
            for (android.app.Dialog dialog : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
                if (dialog.isShowing() && dialog.getWindow() != null) {
                    View v = find(dialog.getWindow().getDecorView(), text);
                    if (v != null && v.performClick()) return text;
                }
            }
            View root = activity.getWindow().getDecorView();
            View v = find(root, text);
            androidx.viewpager.widget.ViewPager pager = v == null ? null : findPager(root);
            while (v != null && !v.isShown() && pager != null && pager.getAdapter() != null
                    && pager.getCurrentItem() < pager.getAdapter().getCount() - 1) {
                pager.setCurrentItem(pager.getCurrentItem() + 1);
                settle();
            }
            if (v != null && v.isShown() && v.performClick()) return text;
        }
        return null;
    }

    private static androidx.viewpager.widget.ViewPager findPager(View v) {
        if (v instanceof androidx.viewpager.widget.ViewPager) return (androidx.viewpager.widget.ViewPager) v;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                androidx.viewpager.widget.ViewPager p = findPager(g.getChildAt(i));
                if (p != null) return p;
            }
        }
        return null;
    }

    private static View find(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = find(g.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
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
