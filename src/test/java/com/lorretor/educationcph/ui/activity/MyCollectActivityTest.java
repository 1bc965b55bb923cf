package com.lorretor.educationcph.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lorretor.educationcph.AppTest;
import com.lorretor.educationcph.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static com.lorretor.educationcph.ui.activity.CourseActivityTest.opened;
import static com.lorretor.educationcph.ui.activity.CourseActivityTest.row;
import static com.lorretor.educationcph.ui.activity.CourseActivityTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class MyCollectActivityTest extends AppTest {

    private ListView list;

    private Activity open(int rows) {
        CourseActivityTest.logIn(server.baseUrl());
        Activity collect = Robolectric.buildActivity(MyCollectActivity.class).setup().get();
        list = collect.findViewById(R.id.collect_list);
        waitFor(() -> list.getAdapter().getCount() == rows + 2);
        return collect;
    }

    @Test
    public void collectedCoursesAreListedAndPlayAndOpenTheirTeacher() {
        Activity collect = open(3);
        assertTrue(texts(list).containsAll(List.of("应急演练的组织", "灭火器的使用", "安全生产法总则", "微课", "李明")));
        row(list, "灭火器的使用").findViewById(R.id.rl_person).performClick();
        assertEquals(201L, nextScreen(collect).getLongExtra("authorId", -1));
        row(list, "灭火器的使用").findViewById(R.id.name).performClick();
        Intent play = opened(collect);
        assertEquals(server.baseUrl() + "/play/1005.html", play.getStringExtra("url"));
        assertEquals("灭火器的使用", play.getStringExtra("courseName"));
    }

    @Test
    public void editModeDeletesTheSelectedCourses() {
        Activity collect = open(3);
        collect.findViewById(R.id.rl_title_bar_right).performClick();
        assertEquals("完成", ((TextView) collect.findViewById(R.id.tv_title_bar_right)).getText().toString());
        assertEquals(View.VISIBLE, collect.findViewById(R.id.ll_btn).getVisibility());
        collect.findViewById(R.id.btn_del).performClick();
        assertEquals("请先选择删除项", ShadowToast.getTextOfLatestToast());

        row(list, "应急演练的组织").findViewById(R.id.select).performClick();
        row(list, "安全生产法总则").findViewById(R.id.select).performClick();
        collect.findViewById(R.id.btn_del).performClick();
        waitFor(() -> list.getAdapter().getCount() == 3);
        assertFalse(texts(list).contains("应急演练的组织"));
        open(1);
        assertTrue(texts(list).contains("灭火器的使用"));
    }
}
