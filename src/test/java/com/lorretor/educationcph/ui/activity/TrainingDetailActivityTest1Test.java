package com.lorretor.educationcph.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lorretor.educationcph.AppTest;
import com.lorretor.educationcph.R;
import com.lorretor.educationcph.entity.ClassMessageEntity;
import com.lorretor.educationcph.entity.GradeCourseEntity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.TimeUnit;

import static com.lorretor.educationcph.ui.activity.MyTrainingActivityTest.logIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class TrainingDetailActivityTest1Test extends AppTest {

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The class screen as MyTrainingActivity opens it, once its header and intro have arrived. */
    static Activity openClass(long userId, long gradeId) {
        logIn(userId);
        Intent intent = new Intent().putExtra("gradeId", gradeId);
        Activity a = Robolectric.buildActivity(TrainingDetailActivityTest1.class, intent).setup().visible().get();
        waitFor(() -> text(a, R.id.class_intro).length() > 0 && text(a, R.id.title_text).length() > 0);
        return a;
    }

    /** Taps a tab or filter and waits for its list (the screen redraws it 750 ms after it arrives). */
    static ExpandableListView show(Activity a, int tab, int list) {
        a.findViewById(tab).performClick();
        ExpandableListView l = a.findViewById(list);
        waitFor(() -> l.getExpandableListAdapter() != null);
        ShadowLooper.idleMainLooper(800, TimeUnit.MILLISECONDS);
        return l;
    }

    /** "theme: course percent, ...; " for every group of the list. */
    static String courses(ExpandableListView l) {
        ExpandableListAdapter a = l.getExpandableListAdapter();
        StringBuilder s = new StringBuilder();
        for (int g = 0; g < a.getGroupCount(); g++) {
            s.append(((GradeCourseEntity.GradeThemeListBean) a.getGroup(g)).getThemeName()).append(':');
            for (int c = 0; c < a.getChildrenCount(g); c++) {
                GradeCourseEntity.GradeThemeListBean.CourseListBean x = (GradeCourseEntity.GradeThemeListBean.CourseListBean) a.getChild(g, c);
                s.append(' ').append(x.getCourseName()).append(' ').append(x.getPercent());
            }
            s.append("; ");
        }
        return s.toString();
    }

    /** Scrolls the screen to its bottom and lifts the finger, as a user does to see more. */
    static void scrollToBottom(Activity a) {
        ScrollView sv = a.findViewById(R.id.training_scrollview);
        sv.scrollTo(0, sv.getChildAt(0).getMeasuredHeight() - sv.getHeight());
        sv.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));
    }

    /** Taps the theme to open it, then gives the row of the course, as drawn. */
    static View row(ExpandableListView l, int group, String course) {
        int flat = l.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(group));
        if (!l.isGroupExpanded(group)) {
            l.performItemClick(l.getChildAt(flat - l.getFirstVisiblePosition()), flat, 0);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        for (int i = 0; i < l.getChildCount(); i++) {
            TextView name = l.getChildAt(i).findViewById(R.id.item_name);
            if (name != null && name.getText().toString().equals(course)) return l.getChildAt(i);
        }
        throw new AssertionError("no row " + course);
    }

    @Test
    public void headerAndIntroShowTheClass() {
        Activity a = openClass(1, 301);
        assertEquals("2024年安全生产培训班", text(a, R.id.title_text));
        assertEquals("2.6", text(a, R.id.credit));
        assertTrue(text(a, R.id.finish_date).matches("\\d+天"));
        assertEquals(35f, (float) ReflectionHelpers.getField(a.findViewById(R.id.my_schedule), "mProgress"), 0);
        assertEquals("2人", text(a, R.id.class_menber_count));
        assertEquals("2024.03.01-2030.12.31", text(a, R.id.study_time));
        assertEquals("系统学习安全生产法规与应急管理知识。", text(a, R.id.class_intro));
        assertEquals("全市安全生产监管人员", text(a, R.id.class_target));
        assertEquals("必修课程全部学完并通过考试。", text(a, R.id.study_condition));
    }

    @Test
    public void aClassTheUserIsNotInIsRefusedAndCloses() {
        logIn(1);
        Activity a = Robolectric.buildActivity(TrainingDetailActivityTest1.class, new Intent().putExtra("gradeId", 306L)).setup().get();
        waitFor(a::isFinishing);
        assertEquals("您不是该班级的学员", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void requiredAndElectiveCoursesAreGroupedByThemeAndFiltered() {
        Activity a = openClass(1, 301);
        assertEquals("安全生产法解读: 安全生产法总则 100% 生产经营单位的安全保障 100% 安全生产的法律责任 60%; "
                        + "消防安全知识: 火灾的预防 100% 灭火器的使用 0%; 危险化学品管理: 危化品的储存 30% 危化品的运输 0%; ",
                courses(show(a, R.id.tv_class, R.id.class_list_all)));
        assertEquals("消防安全知识: 灭火器的使用 0%; 危险化学品管理: 危化品的运输 0%; ",
                courses(show(a, R.id.tv_no_start, R.id.class_list_no_start)));
        assertEquals("安全生产法解读: 安全生产的法律责任 60%; 危险化学品管理: 危化品的储存 30%; ",
                courses(show(a, R.id.tv_no_done, R.id.class_list_no_done)));
        assertEquals("安全生产法解读: 安全生产法总则 100% 生产经营单位的安全保障 100%; 消防安全知识: 火灾的预防 100%; ",
                courses(show(a, R.id.tv_done, R.id.class_list_done)));
        assertEquals("应急预案编制: 应急预案的结构 0% 应急演练的组织 0%; 事故应急救援: 现场急救常识 0% 事故报告与调查 0%; ",
                courses(show(a, R.id.tv_class_may, R.id.class_list_all_may)));
        assertEquals(View.VISIBLE, a.findViewById(R.id.class_bottom_may).getVisibility());
    }

    @Test
    public void aCourseRowPlaysAndOpensItsExamAndComment() {
        Activity a = openClass(2, 301);
        ExpandableListView l = show(a, R.id.tv_class, R.id.class_list_all);
        View unfinished = row(l, 1, "火灾的预防");
        unfinished.findViewById(R.id.tv_exam).performClick();
        assertEquals("请学习完该课程！", ShadowToast.getTextOfLatestToast());
        View done = row(l, 0, "安全生产法总则");
        assertEquals(View.INVISIBLE, row(l, 0, "安全生产的法律责任").findViewById(R.id.tv_exam).getVisibility());
        TextView exam = done.findViewById(R.id.tv_exam);
        assertEquals("考试", exam.getText().toString());
        exam.performClick();
        Intent next = nextScreen(a);
        assertEquals(ExamActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1001L, next.getLongExtra("courseId", 0));
        assertEquals("安全生产法总则", next.getStringExtra("courseName"));
        assertEquals(301L, next.getLongExtra("gradeId", 0));
        done.findViewById(R.id.tv_comment).performClick();
        next = nextScreen(a);
        assertEquals(CommentActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1001L, next.getLongExtra("courseId", 0));
        assertEquals("安全生产法总则", next.getStringExtra("courseName"));
        done.performClick();
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        next = nextScreen(a);
        assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(server.baseUrl() + "/play/1001.html", next.getStringExtra("url"));
        assertEquals("安全生产法总则", next.getStringExtra("courseName"));
    }

    @Test
    public void moreThemesLoadOnScrollingToTheBottom() {
        Activity a = openClass(2, 306);
        ExpandableListView l = show(a, R.id.tv_class, R.id.class_list_all);
        assertEquals(10, l.getExpandableListAdapter().getGroupCount());
        scrollToBottom(a);
        waitFor(() -> l.getExpandableListAdapter().getGroupCount() == 12);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertTrue(shown(l, R.id.name).endsWith(";高效沟通;团队协作;压力管理;职场心理调适;"));
        scrollToBottom(a);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertEquals(12, l.getExpandableListAdapter().getGroupCount());
    }

    /** The texts of the rows the list draws, by view id; a disabled (unread) text is marked "*". */
    static String shown(ListView l, int id) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < l.getChildCount(); i++) {
            TextView t = l.getChildAt(i).findViewById(id);
            if (t != null) s.append(t.getText()).append(t.isEnabled() ? "" : "*").append(';');
        }
        return s.toString();
    }

    @Test
    public void messagesOpenTheirPageAreMarkedReadAndLoadMore() {
        Activity a = openClass(2, 306);
        a.findViewById(R.id.tv_message).performClick();
        ListView m = a.findViewById(R.id.message_list);
        waitFor(() -> m.getAdapter() != null);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertTrue(shown(m, R.id.tv_message_title).startsWith("综合班通知31*;综合班通知30*;"));
        assertTrue(shown(m, R.id.tv_message_title).endsWith(";综合班通知2*;"));
        m.performItemClick(null, 2, 0);
        Intent page = nextScreen(a);
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("综合班通知30", page.getStringExtra("courseName"));
        assertEquals(server.baseUrl() + "/notice/580.html", page.getStringExtra("url"));
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertTrue(shown(m, R.id.tv_message_title).startsWith("综合班通知31*;综合班通知30;综合班通知29*;"));
        scrollToBottom(a);
        waitFor(() -> shown(m, R.id.tv_message_title).endsWith(";综合班通知2*;综合班通知1*;"));

        Activity again = openClass(2, 306);
        again.findViewById(R.id.tv_message).performClick();
        ListView m2 = again.findViewById(R.id.message_list);
        waitFor(() -> m2.getAdapter() != null);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertTrue(shown(m2, R.id.tv_message_title).startsWith("综合班通知31*;综合班通知30;综合班通知29*;"));
    }
}
