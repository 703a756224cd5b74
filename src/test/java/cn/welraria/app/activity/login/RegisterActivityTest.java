/*
 * Drives the shop-opening request form through the app driver under Robolectric. One test reaches
 * the form from the login screen and submits it complete, with the SMS code the backend issued.
 * The other opens the form directly and checks that a short phone number and then a wrong code are
 * each refused while the screen stays open. Both tests need AppDriver.start in setUp before any
 * launch. They share fill for every field except the code.
 */
package cn.welraria.app.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Intent;

import cn.welraria.app.AppDriver;
import cn.welraria.app.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {
    @Before
    public void setUp() {
        AppDriver.start();
    }

    @Test
    public void shopOpensWithTheSmsCode() {
        LoginActivity login = AppDriver.launch(LoginActivity.class, new Intent());
        AppDriver.click(login, R.id.login_register);
        Activity open = AppDriver.follow(login);
        fill(open, "13700000011");
        AppDriver.click(open, R.id.send_code);
        AppDriver.awaitToast("验证码已发送");
        // Once a code has gone out, the send button must be disabled.
        assertFalse(open.findViewById(R.id.send_code).isEnabled());
        AppDriver.type(open, R.id.edit_code, AppDriver.smsCode("13700000011", "0"));
        AppDriver.click(open, R.id.button);
        AppDriver.await(open::isFinishing);
        assertEquals("提交成功，工作人员将尽快与您联系", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void badInputAndWrongCodeAreRefused() {
        Activity open = AppDriver.launch(RegisterActivity.class, new Intent());
        // This number has ten digits, one fewer than the eleven in the other numbers, so the form
        // is refused before any code is checked.
        fill(open, "1370000001");
        AppDriver.type(open, R.id.edit_code, "1234");
        AppDriver.click(open, R.id.button);
        assertEquals("请输入正确的信息", ShadowToast.getTextOfLatestToast());

        AppDriver.type(open, R.id.edit_phone, "13700000012");
        AppDriver.click(open, R.id.send_code);
        AppDriver.awaitToast("验证码已发送");
        String code = AppDriver.smsCode("13700000012", "0");
        // Adds one modulo 10000 and pads to four digits, so the typed code always differs from the
        // issued one: "0042" becomes "0043", and "9999" wraps to "0000".
        AppDriver.type(open, R.id.edit_code, String.format("%04d", (Integer.parseInt(code) + 1) % 10000));
        AppDriver.click(open, R.id.button);
        AppDriver.awaitToast("验证码错误或已过期");
        assertFalse(open.isFinishing());
    }

    /**
     * Name, shop name and address are fixed values; the phone number is the only field that varies
     * between calls.
     */
    private static void fill(Activity open, String phone) {
        AppDriver.type(open, R.id.edit_phone, phone);
        AppDriver.type(open, R.id.edit_name, "王小明");
        AppDriver.type(open, R.id.edit_shop_name, "小明便利店");
        AppDriver.type(open, R.id.edit_address, "广州市天河区体育西路1号");
    }
}
