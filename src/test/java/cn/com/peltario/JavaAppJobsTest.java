package cn.com.peltario;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import cn.com.peltario.base.TheApp;
import cn.com.peltario.fragment.FragmentNewDongTai;
import cn.com.peltario.network.constant.DongTaiContant;

import com.ugiant.util.AbSharedUtil;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Jobs of the Java app (cn.com.peltario) that run through its own screens, against the gateway
 * stand-in. The plain Application (with TheApp started as MyApplication would) stands in until the
 * manifest's MyApplication compiles.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class JavaAppJobsTest {
    private Application app;

    @Before
    public void startApp() {
        stub.server.Gateway.start();
        app = RuntimeEnvironment.getApplication();
        TheApp.init(app);
    }

    private static void run(int seconds) {
        for (int i = 0; i < seconds * 5; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            try {
                Thread.sleep(20);
            } catch (InterruptedException ignored) {
            }
        }
    }

    private Intent next(Class<?> expected) {
        Intent i = shadowOf(app).getNextStartedActivity();
        while (i != null && !expected.getName().equals(i.getComponent().getClassName())) {
            i = shadowOf(app).getNextStartedActivity();
        }
        assertTrue("expected " + expected.getSimpleName() + " to start", i != null);
        return i;
    }

    /** Job 1: first run goes from the launcher to the guide, then to the main screen and its four tabs. */
    @Test
    public void firstRunGuideThenMainTabs() {
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, next(GuideActivity.class)).setup().get();
        ((ViewPager) guide.findViewById(R.id.vp_guide)).setCurrentItem(2);
        guide.findViewById(R.id.btn_start).performClick();
        assertTrue(AbSharedUtil.getBoolean(app, "notFirst", false));

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next(MainActivity.class)).setup().get();
        run(2);
        ViewPager pages = main.findViewById(R.id.vp_content);
        main.findViewById(R.id.rb_02).performClick();
        assertEquals(1, pages.getCurrentItem());
        main.findViewById(R.id.rb_05).performClick();
        assertEquals(2, pages.getCurrentItem());
        main.findViewById(R.id.rb_03).performClick();
        assertEquals(3, pages.getCurrentItem());
        main.findViewById(R.id.rb_01).performClick();
        assertEquals(0, pages.getCurrentItem());
    }

    /** Job 20, news: the 动态 tab opens the news H5 page. */
    @Test
    public void newsTabLoadsTheNewsPage() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        FragmentNewDongTai news = new FragmentNewDongTai();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, news).commitNow();
        WebView web = news.getView().findViewById(R.id.web_view);
        assertEquals(DongTaiContant.DONGTAI_MAIN, shadowOf(web).getLastLoadedUrl());
    }
}
