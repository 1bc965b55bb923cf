package com.lorretor.educationcph.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.ExpandableListView;
import android.widget.ImageView;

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
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeActivityTest extends AppTest {

    @Test
    public void homeShowsItsBannerNewCoursesAndCoursesInStudy() {
        CourseActivityTest.logIn(server.baseUrl());
        Activity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ExpandableListView list = home.findViewById(R.id.listview);
        waitFor(() -> list.getExpandableListAdapter().getChildrenCount(0) == 6);
        assertEquals(2, ((ViewPager) home.findViewById(R.id.guide_pager)).getAdapter().getCount());
        assertTrue(texts(list).containsAll(List.of("培训任务", "学习流程", "常见问题", "最新课程", "上班族的午餐")));
        ImageView star = row(list, "上班族的午餐").findViewById(R.id.iv_bottom);
        star.performClick();
        waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(R.drawable.icon_collected, shadowOf(star.getDrawable()).getCreatedFromResId());
        row(list, "上班族的午餐").findViewById(R.id.iv_bottom).performClick();
        assertEquals("已收藏", ShadowToast.getTextOfLatestToast());

        row(list, "协作中的冲突处理");
        row(list, "正在学习").performClick();
        row(list, "危化品的储存");
        row(list, "安全生产的法律责任").findViewById(R.id.name).performClick();
        Intent play = opened(home);
        assertEquals(WebViewActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(server.baseUrl() + "/play/1003.html", play.getStringExtra("url"));
    }
}
