package com.lorretor.educationcph.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.webkit.WebView;
import android.widget.TextView;

import com.lorretor.educationcph.AppTest;
import com.lorretor.educationcph.R;
import com.lorretor.educationcph.dao.ConfigDao;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CourseActivityTest extends AppTest {

    /** Logs user 1 in, as LoginActivity leaves it. */
    static void logIn(String server) {
        ConfigDao.getInstance().setUserId(1);
        ConfigDao.getInstance().setImgServer(server);
    }

    /** Lets the screen lay out what changed. */
    static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** The texts shown under the view, once the screen has laid out what changed. */
    static List<String> texts(View view) {
        settle();
        List<String> out = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) return out;
        if (view instanceof TextView) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out;
    }

    /** The row of the list that shows the text, scrolling down to it. */
    static View row(ListView list, String text) {
        for (int tries = 0; tries < 20; tries++) {
            settle();
            for (int i = 0; i < list.getChildCount(); i++) {
                if (texts(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
            }
            list.scrollListBy(list.getHeight() / 2);
        }
        throw new AssertionError("no row shows " + text + " in " + texts(list));
    }

    /** Taps the row of the list that shows the text. */
    static void tap(ListView list, String text) {
        View row = row(list, text);
        int position = list.getPositionForView(row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
        settle();
    }

    /** Pulls the list down from its top and lets go. */
    static void pull(ListView list) {
        for (int i = 0; i < 50 && list.getFirstVisiblePosition() > 0; i++) {
            list.scrollListBy(-list.getHeight() / 2);
            settle();
        }
        long t = SystemClock.uptimeMillis();
        list.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 0, 0));
        list.onTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 10, 400, 0));
        list.onTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 10, 400, 0));
    }

    /** Scrolls to the end of the list and taps "查看更多"; false when it is not shown. */
    static boolean more(ListView list) {
        list.setSelection(list.getCount() - 2);
        settle();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (texts(row).contains("查看更多")) {
                ((ViewGroup) row).getChildAt(0).performClick();
                return true;
            }
        }
        return false;
    }

    /** Waits for the next screen that the activity opens. */
    static Intent opened(Activity activity) {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = nextScreen(activity)) != null);
        return next[0];
    }

    @Test
    public void allCoursesComeGroupedByThemeWithMoreAndRefresh() {
        logIn(server.baseUrl());
        Activity course = Robolectric.buildActivity(CourseActivity.class).setup().get();
        ExpandableListView list = course.findViewById(R.id.list_course);
        waitFor(() -> list.getExpandableListAdapter() != null && list.getExpandableListAdapter().getGroupCount() == 10);
        assertTrue(texts(list).contains("安全生产法解读"));
        assertTrue(more(list));
        waitFor(() -> list.getExpandableListAdapter().getGroupCount() == 13);
        assertFalse(more(list));
        assertTrue(texts(list).contains("合理膳食"));
        pull(list);
        waitFor(() -> list.getExpandableListAdapter().getGroupCount() == 10);
    }

    @Test
    public void tappedCoursePlaysInTheWebViewAndJoinsTheHistory() {
        logIn(server.baseUrl());
        Activity course = Robolectric.buildActivity(CourseActivity.class).setup().get();
        ExpandableListView list = course.findViewById(R.id.list_course);
        waitFor(() -> list.getExpandableListAdapter() != null);
        tap(list, "消防安全知识");
        tap(list, "灭火器的使用");
        Intent play = opened(course);
        assertEquals(server.baseUrl() + "/play/1005.html", play.getStringExtra("url"));
        Activity web = Robolectric.buildActivity(WebViewActivity.class, play).setup().get();
        assertEquals("灭火器的使用", ((TextView) web.findViewById(R.id.tv_main_title)).getText().toString());
        assertEquals(play.getStringExtra("url"), shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());
        ListView history = Robolectric.buildActivity(MyHistoryActivity.class).setup().get().findViewById(R.id.list_history);
        waitFor(() -> history.getAdapter() != null && history.getCount() > 3);
        settle();
        assertEquals("灭火器的使用", texts(history.getChildAt(1)).get(0));

        shadowOf(course.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        tap(list, "火灾的预防");
        assertEquals(course.getString(R.string.tip_network_or_service_error), ShadowToast.getTextOfLatestToast());
        assertNull(nextScreen(course));
    }
}
