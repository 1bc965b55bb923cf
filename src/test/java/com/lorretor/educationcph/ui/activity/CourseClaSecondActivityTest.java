package com.lorretor.educationcph.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lorretor.educationcph.AppTest;
import com.lorretor.educationcph.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static com.lorretor.educationcph.ui.activity.CourseActivityTest.more;
import static com.lorretor.educationcph.ui.activity.CourseActivityTest.row;
import static com.lorretor.educationcph.ui.activity.CourseActivityTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CourseClaSecondActivityTest extends AppTest {

    @Test
    public void aCategoryListsItsCoursesWithTheStarAndTheTeacherLink() {
        CourseActivityTest.logIn(server.baseUrl());
        Intent intent = new Intent().putExtra("id", 1L).putExtra("name", "安全生产");
        Activity second = Robolectric.buildActivity(CourseClaSecondActivity.class, intent).setup().get();
        assertEquals("安全生产", ((TextView) second.findViewById(R.id.tv_main_title)).getText().toString());
        ListView list = second.findViewById(R.id.course_list);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 12);
        assertTrue(texts(list).containsAll(List.of("安全生产法总则", "三分屏", "李明", "45分钟")));

        ImageView star = row(list, "生产经营单位的安全保障").findViewById(R.id.iv_bottom);
        assertEquals(R.drawable.icon_no_collect, shadowOf(star.getDrawable()).getCreatedFromResId());
        star.performClick();
        waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(R.drawable.icon_collected, shadowOf(star.getDrawable()).getCreatedFromResId());
        row(list, "安全生产法总则").findViewById(R.id.iv_bottom).performClick();
        assertEquals("已收藏", ShadowToast.getTextOfLatestToast());
        ListView mine = Robolectric.buildActivity(MyCollectActivity.class).setup().get().findViewById(R.id.collect_list);
        waitFor(() -> mine.getAdapter().getCount() == 6);
        assertTrue(texts(mine).contains("生产经营单位的安全保障"));

        row(list, "安全生产法总则").findViewById(R.id.rl_person).performClick();
        Intent teacher = nextScreen(second);
        assertEquals(TeacherActivity.class.getName(), teacher.getComponent().getClassName());
        assertEquals(201L, teacher.getLongExtra("authorId", -1));

        assertTrue(more(list));
        waitFor(() -> list.getAdapter().getCount() == 13);
        assertFalse(more(list));
        assertTrue(texts(list).contains("事故报告与调查"));
    }
}
