package com.lorretor.educationcph.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.lorretor.educationcph.AppTest;
import com.lorretor.educationcph.R;
import com.lorretor.educationcph.dao.ConfigDao;
import com.lorretor.educationcph.entity.MyTrainingEntity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class MyTrainingActivityTest extends AppTest {

    static void logIn(long userId) {
        ConfigDao.getInstance().setUserId(userId);
        ConfigDao.getInstance().setImgServer("http://127.0.0.1:" + System.getProperty("educationcph.server").replaceAll(".*:", ""));
    }

    /** Rows of an XListView, without its header and footer. */
    static int rows(ListView list) {
        ListAdapter a = list.getAdapter();
        return a == null ? 0 : a.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /** Taps the XListView's "查看更多" footer; false when it is hidden. */
    static boolean loadMore(ListView list) {
        ListAdapter a = list.getAdapter();
        View footer = ((ViewGroup) a.getView(a.getCount() - 1, null, list)).getChildAt(0);
        return footer.getVisibility() == View.VISIBLE && footer.performClick();
    }

    private static String name(ListView list, int row) {
        return ((MyTrainingEntity) list.getItemAtPosition(row + 1)).getGradeName();
    }

    @Test
    public void currentAndPastClassesLoadMoreAndOpenTheirScreens() {
        logIn(2);
        Activity a = Robolectric.buildActivity(MyTrainingActivity.class).setup().visible().get();
        ListView now = a.findViewById(R.id.xlistview_now), past = a.findViewById(R.id.xlistview_history);
        waitFor(() -> rows(now) == 3);
        assertEquals("2024年综合素质提升班", name(now, 1));
        now.performItemClick(null, 2, 0);
        Intent detail = nextScreen(a);
        assertEquals(TrainingDetailActivityTest1.class.getName(), detail.getComponent().getClassName());
        assertEquals(306L, detail.getLongExtra("gradeId", 0));

        a.findViewById(R.id.tv_before).performClick();
        assertEquals(View.VISIBLE, past.getVisibility());
        waitFor(() -> rows(past) == 10);
        assertTrue(loadMore(past));
        waitFor(() -> rows(past) == 11);
        assertEquals("2021年第9期岗位培训", name(past, 10));
        assertTrue(!loadMore(past));
        past.performItemClick(null, 2, 0);
        Intent record = nextScreen(a);
        assertEquals(TrainingDataActivity.class.getName(), record.getComponent().getClassName());
        assertEquals(305L, record.getLongExtra("gradeId", 0));
    }
}
