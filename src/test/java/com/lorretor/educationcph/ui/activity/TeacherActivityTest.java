package com.lorretor.educationcph.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.lorretor.educationcph.AppTest;
import com.lorretor.educationcph.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static com.lorretor.educationcph.ui.activity.CourseActivityTest.opened;
import static com.lorretor.educationcph.ui.activity.CourseActivityTest.tap;
import static com.lorretor.educationcph.ui.activity.CourseActivityTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class TeacherActivityTest extends AppTest {

    @Test
    public void theTeacherShowsTheProfileAndPlaysOneOfTheCourses() {
        CourseActivityTest.logIn(server.baseUrl());
        Activity teacher = Robolectric.buildActivity(TeacherActivity.class, new Intent().putExtra("authorId", 201L)).setup().get();
        View intro = teacher.findViewById(R.id.sl_intro_body);
        waitFor(() -> texts(teacher.findViewById(R.id.teacher_name)).contains("李明"));
        assertTrue(texts(teacher.getWindow().getDecorView()).containsAll(List.of("高级工程师", "省安全生产科学研究院",
                "从事安全生产管理工作二十年，主讲安全法规与应急管理。")));
        teacher.findViewById(R.id.tv_class).performClick();
        assertEquals(View.GONE, intro.getVisibility());
        ListView courses = teacher.findViewById(R.id.teacher_class_list);
        assertEquals(11, courses.getCount());
        tap(courses, "火灾的预防");
        assertEquals(server.baseUrl() + "/play/1004.html", opened(teacher).getStringExtra("url"));

        Activity unknown = Robolectric.buildActivity(TeacherActivity.class).setup().get();
        waitFor(unknown::isFinishing);
        assertEquals("讲师不存在", ShadowToast.getTextOfLatestToast());
    }
}
