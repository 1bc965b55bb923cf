package com.lorretor.educationcph.ui.activity;

import android.app.Activity;

import com.lorretor.educationcph.AppTest;
import com.lorretor.educationcph.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static com.lorretor.educationcph.ui.activity.WebViewActivityTest.title;
import static com.lorretor.educationcph.ui.activity.WebViewActivityTest.web;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class LearningActivityTest extends AppTest {

    @Test
    public void theLearningProcessPageComesFromTheServer() {
        CourseActivityTest.logIn(server.baseUrl());
        Activity learning = Robolectric.buildActivity(LearningActivity.class).setup().get();
        assertEquals("选课指导", title(learning));
        waitFor(() -> (server.baseUrl() + "/html/guide.html").equals(web(learning).getLastLoadedUrl()));

        server.stop();
        Activity offline = Robolectric.buildActivity(LearningActivity.class).setup().get();
        waitFor(() -> offline.getString(R.string.tip_network_or_service_error).equals(ShadowToast.getTextOfLatestToast()));
        assertNull(web(offline).getLastLoadedUrl());
    }
}
