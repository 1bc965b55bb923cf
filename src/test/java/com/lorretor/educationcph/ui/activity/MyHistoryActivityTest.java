package com.lorretor.educationcph.ui.activity;

import android.content.Intent;
import android.widget.ListView;

import com.lorretor.educationcph.AppTest;
import com.lorretor.educationcph.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import static com.lorretor.educationcph.ui.activity.MyNoteActivityTest.loadMore;
import static com.lorretor.educationcph.ui.activity.MyNoteActivityTest.openFromMine;
import static com.lorretor.educationcph.ui.activity.MyNoteActivityTest.row;
import static com.lorretor.educationcph.ui.activity.MyNoteActivityTest.rows;
import static com.lorretor.educationcph.ui.activity.MyNoteActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class MyHistoryActivityTest extends AppTest {

    /** History's row i: its comment button opens CommentActivity for that course. */
    static Intent commentFromHistory(int i) {
        MyHistoryActivity history = openFromMine(R.id.rl_history, MyHistoryActivity.class, R.id.list_history);
        row(history.findViewById(R.id.list_history), i).findViewById(R.id.tv_history_comment).performClick();
        return nextScreen(history);
    }

    @Test
    public void historyLoadsMorePlaysACourseAndOpensItsComments() {
        MyHistoryActivity history = openFromMine(R.id.rl_history, MyHistoryActivity.class, R.id.list_history);
        ListView list = history.findViewById(R.id.list_history);
        assertEquals(10, rows(list));
        assertEquals("演示的节奏", text(row(list, 0), R.id.tv_history_name));
        loadMore(list, 12);
        assertEquals("认识压力", text(row(list, 11), R.id.tv_history_name));
        assertEquals("学习进度：100%", text(row(list, 11), R.id.tv_history_percent));

        list.performItemClick(null, list.getHeaderViewsCount() + 11, 0);
        Intent[] play = new Intent[1];
        waitFor(() -> (play[0] = nextScreen(history)) != null);
        assertEquals("认识压力", play[0].getStringExtra("courseName"));
        assertTrue(play[0].getStringExtra("url").endsWith("/play/1022.html"));
        MyHistoryActivity again = Robolectric.buildActivity(MyHistoryActivity.class, new Intent()).setup().get();
        waitFor(() -> rows(again.findViewById(R.id.list_history)) > 0);
        assertEquals("认识压力", text(row(again.findViewById(R.id.list_history), 0), R.id.tv_history_name));

        Intent comment = commentFromHistory(2);
        assertEquals(CommentActivity.class.getName(), comment.getComponent().getClassName());
        assertEquals(1016L, comment.getLongExtra("courseId", -1));
        assertEquals("幻灯片配色", comment.getStringExtra("courseName"));
    }
}
