package com.lorretor.educationcph.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.lorretor.educationcph.AppTest;
import com.lorretor.educationcph.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static com.lorretor.educationcph.ui.activity.CourseActivityTest.opened;
import static com.lorretor.educationcph.ui.activity.CourseActivityTest.row;
import static com.lorretor.educationcph.ui.activity.CourseActivityTest.tap;
import static com.lorretor.educationcph.ui.activity.CourseActivityTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class CourseClaSecond1ActivityTest extends AppTest {

    private static String title(Activity activity) {
        return ((TextView) activity.findViewById(R.id.tv_main_title)).getText().toString();
    }

    @Test
    public void aCategoryShowsItsCoursesByThemeAndPlaysOne() {
        Intent intent = CourseClaFirstActivityTest.category(server.baseUrl(), "职业技能");
        Activity second = Robolectric.buildActivity(CourseClaSecond1Activity.class, intent).setup().get();
        assertEquals("职业技能", title(second));
        ExpandableListView list = second.findViewById(R.id.course_list);
        waitFor(() -> list.getExpandableListAdapter() != null && list.getExpandableListAdapter().getGroupCount() == 5);
        assertTrue(texts(list).containsAll(List.of("Excel数据处理", "Word排版技巧", "PPT演示设计")));
        tap(list, "Word排版技巧");
        tap(list, "样式与目录");
        Intent play = opened(second);
        assertEquals(server.baseUrl() + "/play/1015.html", play.getStringExtra("url"));
        assertEquals("样式与目录", play.getStringExtra("courseName"));
    }

    @Test
    public void theSubCategoryDialogReloadsTheListAndSaysWhenThereIsNone() {
        Intent intent = CourseClaFirstActivityTest.category(server.baseUrl(), "职业技能");
        Activity second = Robolectric.buildActivity(CourseClaSecond1Activity.class, intent).setup().get();
        ExpandableListView list = second.findViewById(R.id.course_list);
        waitFor(() -> list.getExpandableListAdapter() != null && list.getExpandableListAdapter().getGroupCount() == 5);
        second.findViewById(R.id.rl_cla).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.list_view) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView choices = dialog.findViewById(R.id.list_view);
        assertEquals(List.of("办公软件", "沟通协作"), texts(choices));
        row(choices, "沟通协作").findViewById(R.id.rl_bg).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("沟通协作", title(second));
        assertEquals("沟通协作", ((TextView) second.findViewById(R.id.tv_cla)).getText().toString());
        waitFor(() -> list.getExpandableListAdapter().getGroupCount() == 2);
        assertTrue(texts(list).containsAll(List.of("高效沟通", "团队协作")));

        Intent other = CourseClaFirstActivityTest.category(server.baseUrl(), "综合素养");
        Activity empty = Robolectric.buildActivity(CourseClaSecond1Activity.class, other).setup().get();
        ExpandableListView none = empty.findViewById(R.id.course_list);
        waitFor(() -> none.getVisibility() == View.GONE);
        empty.findViewById(R.id.rl_cla).performClick();
        waitFor(() -> "没有分类".equals(ShadowToast.getTextOfLatestToast()));
    }
}
