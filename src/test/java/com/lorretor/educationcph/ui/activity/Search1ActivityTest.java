package com.lorretor.educationcph.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ExpandableListView;

import com.lorretor.educationcph.AppTest;
import com.lorretor.educationcph.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

import static com.lorretor.educationcph.ui.activity.CourseActivityTest.more;
import static com.lorretor.educationcph.ui.activity.CourseActivityTest.opened;
import static com.lorretor.educationcph.ui.activity.CourseActivityTest.tap;
import static com.lorretor.educationcph.ui.activity.CourseActivityTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class Search1ActivityTest extends AppTest {

    private Activity search;
    private ExpandableListView list;

    private void search(String keyword) {
        if (search == null) {
            CourseActivityTest.logIn(server.baseUrl());
            search = Robolectric.buildActivity(Search1Activity.class).setup().get();
            list = search.findViewById(R.id.list);
        }
        EditText box = search.findViewById(R.id.et_search);
        box.setText(keyword);
        box.onEditorAction(EditorInfo.IME_ACTION_GO);
    }

    @Test
    public void aKeywordFindsCoursesGroupedByThemeAndPlaysOne() {
        search("安全");
        waitFor(() -> list.getExpandableListAdapter().getGroupCount() == 2);
        assertTrue(texts(list).containsAll(List.of("安全生产法解读", "消防安全知识")));
        tap(list, "消防安全知识");
        tap(list, "灭火器的使用");
        Intent play = opened(search);
        assertEquals(server.baseUrl() + "/play/1005.html", play.getStringExtra("url"));
        assertEquals("灭火器的使用", play.getStringExtra("courseName"));
    }

    @Test
    public void noMatchShowsTheEmptyViewAndMoreAppendsTheNextPage() {
        search("区块链");
        View empty = search.findViewById(R.id.rl_empty);
        waitFor(() -> empty.getVisibility() == View.VISIBLE);
        search("");
        waitFor(() -> list.getExpandableListAdapter().getGroupCount() == 10);
        assertEquals(View.GONE, empty.getVisibility());
        assertTrue(more(list));
        waitFor(() -> list.getExpandableListAdapter().getGroupCount() == 13);
        assertFalse(more(list));
        assertTrue(texts(list).contains("合理膳食"));
    }
}
