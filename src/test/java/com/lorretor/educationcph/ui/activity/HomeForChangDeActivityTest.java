package com.lorretor.educationcph.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorretor.educationcph.AppTest;
import com.lorretor.educationcph.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeForChangDeActivityTest extends AppTest {

    @Before
    public void logIn() {
        CourseActivityTest.logIn(server.baseUrl());
    }

    @Test
    public void homeAsksItsPermissionsAndTurnsTheBannerThatOpensItsPage() {
        Activity home = Robolectric.buildActivity(HomeForChangDeActivity.class).setup().get();
        String[] asked = shadowOf(home).getLastRequestedPermission().requestedPermissions;
        assertEquals(Arrays.asList(Manifest.permission.CAMERA, Manifest.permission.CALL_PHONE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.MOUNT_UNMOUNT_FILESYSTEMS), Arrays.asList(asked));
        ViewPager pager = home.findViewById(R.id.guide_pager_cd);
        waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 2);
        waitFor(() -> CourseActivityTest.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView())
                .stream().anyMatch(text -> text.startsWith("发现新版本1.1")));
        ImageView picture = pager.getChildAt(0).findViewById(R.id.iv_guide);
        waitFor(() -> picture.getDrawable() instanceof BitmapDrawable);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(1, pager.getCurrentItem());
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getWidth()) {
                pager.getChildAt(i).findViewById(R.id.iv_guide).performClick();
            }
        }
        Intent page = nextScreen(home);
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(server.baseUrl() + "/html/banner2.html", page.getStringExtra("url"));
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, page).setup().get();
        assertEquals("高效沟通", ((TextView) web.findViewById(R.id.tv_main_title)).getText().toString());
        assertEquals(page.getStringExtra("url"), shadowOf((android.webkit.WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void tilesAndTitleButtonsOpenTheirScreens() {
        HomeForChangDeActivity home = Robolectric.buildActivity(HomeForChangDeActivity.class).setup().get();
        GridView grid = home.findViewById(R.id.home_gridview);
        Class<?>[] tiles = {MyTrainingActivity.class, MineActivity.class, CourseActivity.class, FAQActivity.class, LearningActivity.class};
        for (int i = 0; i < tiles.length; i++) {
            grid.performItemClick(grid.getChildAt(i), i, i);
            assertEquals(tiles[i].getName(), nextScreen(home).getComponent().getClassName());
        }
        int[] buttons = {R.id.rl_title_left, R.id.rl_title_mid, R.id.rl_title_right};
        Class<?>[] screens = {MineActivity.class, Search1Activity.class, CourseClaFirstActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            home.findViewById(buttons[i]).performClick();
            assertEquals(screens[i].getName(), nextScreen(home).getComponent().getClassName());
        }
        Activity faq = Robolectric.buildActivity(FAQActivity.class).setup().get();
        assertEquals("操作说明", ((TextView) faq.findViewById(R.id.tv_main_title)).getText().toString());
        assertTrue(((TextView) faq.findViewById(R.id.tv_content)).getText().toString().startsWith("问：如何登录？"));
    }

    @Test
    public void withThePermissionsGrantedAndNoNetworkHomeAsksNothingAndSaysSo() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.CALL_PHONE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.MOUNT_UNMOUNT_FILESYSTEMS);
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        Activity home = Robolectric.buildActivity(HomeForChangDeActivity.class).setup().get();
        assertNull(shadowOf(home).getLastRequestedPermission());
        assertEquals("请检查网络连接", ShadowToast.getTextOfLatestToast());
        assertNull(((ViewPager) home.findViewById(R.id.guide_pager_cd)).getAdapter());
    }
}
