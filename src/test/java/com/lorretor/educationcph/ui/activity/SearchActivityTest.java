package com.lorretor.educationcph.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lorretor.educationcph.AppTest;
import com.lorretor.educationcph.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static com.lorretor.educationcph.ui.activity.CourseActivityTest.row;
import static com.lorretor.educationcph.ui.activity.CourseActivityTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class SearchActivityTest extends AppTest {

    private Activity open(Intent intent) {
        CourseActivityTest.logIn(server.baseUrl());
        return Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
    }

    private static ListView search(Activity screen, String keyword, int found) {
        ((EditText) screen.findViewById(R.id.et_search)).setText(keyword);
        screen.findViewById(R.id.tv_search).performClick();
        ListView list = screen.findViewById(R.id.list);
        waitFor(() -> list.getVisibility() == View.VISIBLE && list.getAdapter().getCount() == found + 2);
        return list;
    }

    @Test
    public void resultsHighlightTheKeywordAndOfferTheStarAndTheTeacher() {
        Activity screen = open(new Intent());
        ListView list = search(screen, "安全", 5);
        TextView name = row(list, "生产经营单位的安全保障").findViewById(R.id.name);
        ForegroundColorSpan[] marks = ((Spanned) name.getText()).getSpans(0, name.length(), ForegroundColorSpan.class);
        assertEquals(1, marks.length);
        assertEquals(7, ((Spanned) name.getText()).getSpanStart(marks[0]));
        assertEquals(9, ((Spanned) name.getText()).getSpanEnd(marks[0]));

        row(list, "火灾的预防").findViewById(R.id.iv_bottom).performClick();
        waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        row(list, "安全生产法总则").findViewById(R.id.iv_bottom).performClick();
        waitFor(() -> "收藏失败".equals(ShadowToast.getTextOfLatestToast()));

        row(list, "火灾的预防").findViewById(R.id.rl_person).performClick();
        Intent teacher = nextScreen(screen);
        assertEquals(TeacherActivity.class.getName(), teacher.getComponent().getClassName());
        assertEquals(201L, teacher.getLongExtra("authorId", -1));
    }

    @Test
    public void theHistoryIsShownSearchedAgainAndDeleted() {
        Activity screen = open(new Intent());
        search(screen, "安全", 5);
        search(screen, "消防", 2);
        search(screen, " ", 10);
        screen = open(new Intent());
        ListView history = screen.findViewById(R.id.his_list);
        assertEquals(List.of("消防", "安全"), texts(history));
        CourseActivityTest.tap(history, "安全");
        ListView list = screen.findViewById(R.id.list);
        waitFor(() -> list.getVisibility() == View.VISIBLE && list.getAdapter().getCount() == 7);
        assertEquals("安全", ((EditText) screen.findViewById(R.id.et_search)).getText().toString());

        screen = open(new Intent());
        history = screen.findViewById(R.id.his_list);
        assertEquals(List.of("安全", "消防"), texts(history));
        row(history, "消防").findViewById(R.id.iv_del).performClick();
        assertEquals(List.of("安全"), texts(history));
        assertEquals(List.of("安全"), texts(((ListView) open(new Intent()).findViewById(R.id.his_list))));
    }

    @Test
    public void startedWithACourseIdItShowsThatCourse() {
        Activity screen = open(new Intent().putExtra("id", 1005L));
        ListView list = screen.findViewById(R.id.list);
        waitFor(() -> list.getVisibility() == View.VISIBLE && list.getAdapter().getCount() == 3);
        assertTrue(texts(list).containsAll(List.of("灭火器的使用", "微课", "李明")));
    }
}
