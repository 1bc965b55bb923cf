package com.lorretor.educationcph.ui.activity;

import android.app.Activity;
import android.content.Intent;

import com.lorretor.educationcph.AppTest;
import com.lorretor.educationcph.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import static com.lorretor.educationcph.ui.activity.WebViewActivityTest.title;
import static com.lorretor.educationcph.ui.activity.WebViewActivityTest.web;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class NoticeWebViewActivityTest extends AppTest {

    @Test
    public void theNoticePageLoadsTheUrlItIsGiven() {
        String url = server.baseUrl() + "/notice/1.html";
        Activity notice = Robolectric.buildActivity(NoticeWebViewActivity.class,
                new Intent().putExtra("url", url).putExtra("courseName", "通知")).setup().get();
        assertEquals("通知", title(notice));
        assertEquals(url, web(notice).getLastLoadedUrl());
        notice.findViewById(R.id.rl_title_bar_left).performClick();
        assertEquals("about:blank", web(notice).getLastLoadedUrl());
        assertTrue(notice.isFinishing());
    }
}
