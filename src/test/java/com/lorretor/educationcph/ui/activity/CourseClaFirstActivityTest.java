package com.lorretor.educationcph.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;

import com.lorretor.educationcph.AppTest;
import com.lorretor.educationcph.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static com.lorretor.educationcph.ui.activity.CourseActivityTest.texts;
import static org.junit.Assert.assertEquals;

public class CourseClaFirstActivityTest extends AppTest {

    /** Opens the catalogue and taps a category, as the user does; gives the screen it starts. */
    static Intent category(String baseUrl, String name) {
        CourseActivityTest.logIn(baseUrl);
        Activity first = Robolectric.buildActivity(CourseClaFirstActivity.class).setup().get();
        GridView grid = first.findViewById(R.id.gridview);
        waitFor(() -> grid.getCount() == 4);
        assertEquals(List.of("安全生产", "职业技能", "健康生活", "综合素养"), texts(grid));
        int i = texts(grid).indexOf(name);
        grid.performItemClick(grid.getChildAt(i), i, grid.getItemIdAtPosition(i));
        return nextScreen(first);
    }

    @Test
    public void categoriesOpenTheirCourses() {
        Intent next = category(server.baseUrl(), "职业技能");
        assertEquals(CourseClaSecond1Activity.class.getName(), next.getComponent().getClassName());
        assertEquals(2L, next.getLongExtra("id", -1));
        assertEquals("职业技能", next.getStringExtra("name"));

        server.stop();
        Activity offline = Robolectric.buildActivity(CourseClaFirstActivity.class).setup().get();
        waitFor(() -> offline.getString(R.string.tip_network_or_service_error).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, ((GridView) offline.findViewById(R.id.gridview)).getCount());
    }
}
