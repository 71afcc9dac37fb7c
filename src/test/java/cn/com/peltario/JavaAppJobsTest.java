package cn.com.peltario;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;

import cn.com.peltario.fragment.FragmentNewDongTai;
import cn.com.peltario.network.constant.DongTaiContant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Jobs of the Java app (cn.com.peltario) that run through its own screens. The plain Application
 * stands in until the manifest's MyApplication compiles.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class JavaAppJobsTest {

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
