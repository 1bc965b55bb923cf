package com.lorretor.educationcph.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.lorretor.educationcph.AppTest;
import com.lorretor.educationcph.R;
import com.lorretor.educationcph.entity.ClassItemNewEntity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static com.lorretor.educationcph.ui.activity.MyTrainingActivityTest.logIn;
import static org.junit.Assert.assertEquals;

public class TrainingDataActivityTest extends AppTest {

    private static Activity open(long gradeId) {
        Intent intent = new Intent().putExtra("gradeId", gradeId);
        return Robolectric.buildActivity(TrainingDataActivity.class, intent).setup().visible().get();
    }

    private static String themes(ListView list) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < list.getCount(); i++) {
            ClassItemNewEntity t = (ClassItemNewEntity) list.getItemAtPosition(i);
            s.append(t.getThemeName()).append(' ').append(t.getGradeThemeCourseXue()).append('/').append(t.getCourseNum()).append(';');
        }
        return s.toString();
    }

    @Test
    public void pastClassShowsTheTraineeAndTheRequiredAndElectiveThemes() {
        logIn(1);
        Activity a = open(305);
        TextView name = a.findViewById(R.id.name);
        waitFor(() -> name.getText().length() > 0);
        assertEquals("2022年办公能力提升班", ((TextView) a.findViewById(R.id.class_name)).getText().toString());
        assertEquals("张三", name.getText().toString());
        assertEquals("男", ((TextView) a.findViewById(R.id.sex)).getText().toString());
        assertEquals("Excel数据处理 1/2;PPT演示设计 0/2;", themes(a.findViewById(R.id.list_must)));
        assertEquals("Word排版技巧 0/2;高效沟通 1/2;", themes(a.findViewById(R.id.list_may)));
    }

    @Test
    public void aClassTheUserIsNotInIsRefusedAndCloses() {
        logIn(1);
        Activity a = open(306);
        waitFor(a::isFinishing);
        assertEquals("您不是该班级的学员", ShadowToast.getTextOfLatestToast());
    }
}
