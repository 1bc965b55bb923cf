package com.lorretor.educationcph.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lorretor.educationcph.AppTest;
import com.lorretor.educationcph.R;
import com.lorretor.educationcph.dao.ConfigDao;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class ResetPwdActivityTest extends AppTest {

    private static ResetPwdActivity openFromLogin() throws Exception {
        Activity login = launch();
        login.findViewById(R.id.rl_forget).performClick();
        return Robolectric.buildActivity(ResetPwdActivity.class, nextScreen(login)).setup().get();
    }

    private static void askCode(ResetPwdActivity reset, String phone) {
        ((EditText) reset.findViewById(R.id.et_phone)).setText(phone);
        reset.findViewById(R.id.tv_get_code).performClick();
    }

    @Test
    public void phonesThatGetNoCodeGetTheirToasts() throws Exception {
        ResetPwdActivity reset = openFromLogin();
        String[][] cases = {{"", "手机号不能为空"}, {"1380000", "请输入有效的手机号码"}, {"13800000009", "该电话没有注册用户"},
                {"13800000003", "您的账号已停用，请联系管理员！"}, {"13800000004", "您的账号已过期，请联系管理员！"}};
        for (String[] c : cases) {
            ShadowToast.reset();
            askCode(reset, c[0]);
            waitFor(() -> c[1].equals(ShadowToast.getTextOfLatestToast()));
        }
        assertEquals(null, reset.code);
    }

    @Test
    public void theRightCodeResetsThePasswordAndLoggingInWithItWorks() throws Exception {
        ResetPwdActivity reset = openFromLogin();
        askCode(reset, "13800000001");
        waitFor(() -> reset.code != null);
        TextView getCode = reset.findViewById(R.id.tv_get_code);
        assertTrue(getCode.getText().toString().endsWith("s后重新获取 "));
        assertFalse(getCode.isEnabled());

        EditText code = reset.findViewById(R.id.et_code);
        code.setText("000000".equals(reset.code) ? "111111" : "000000");
        reset.findViewById(R.id.btn_next).performClick();
        assertEquals(View.GONE, reset.findViewById(R.id.ll_confirm_pwd).getVisibility());
        code.setText(reset.code);
        reset.findViewById(R.id.btn_next).performClick();
        waitFor(() -> reset.findViewById(R.id.ll_confirm_pwd).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, reset.findViewById(R.id.ll_reset_pwd).getVisibility());

        reset.findViewById(R.id.btn_confim).performClick();
        assertEquals(-1L, ConfigDao.getInstance().getUserId());
        Activity trampoline = Robolectric.buildActivity(HomeActivity.class, nextScreen(reset)).create().get();
        Intent toLogin = nextScreen(trampoline);
        assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());
        Activity login = Robolectric.buildActivity(LoginActivity.class, toLogin).setup().get();
        ((EditText) login.findViewById(R.id.et_user)).setText("zhangsan");
        ((EditText) login.findViewById(R.id.et_pass)).setText(reset.code);
        login.findViewById(R.id.btn_login).performClick();
        waitFor(login::isFinishing);
        assertEquals(1L, ConfigDao.getInstance().getUserId());
    }
}
