/*
 * Drives the login screen's agreement link and checks the page it opens. The started activity must
 * be WebViewActivity, must show the title "商户协议条款", and its WebView must have loaded the address
 * held in HttpConn.Login_xieyi, which is read back through the Robolectric WebView shadow.
 */
package cn.welraria.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import cn.welraria.app.AppDriver;
import cn.welraria.app.HttpConn;
import cn.welraria.app.R;
import cn.welraria.app.activity.login.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {
    @Before
    public void setUp() {
        AppDriver.start();
    }

    @Test
    public void agreementLinkOpensTheAgreementPage() {
        LoginActivity login = AppDriver.launch(LoginActivity.class, new Intent());
        AppDriver.click(login, R.id.tv_withdrawal_text);
        Activity page = AppDriver.follow(login);
        assertEquals(WebViewActivity.class, page.getClass());
        assertTrue(AppDriver.texts(page).contains("商户协议条款"));
        // The expected URL is the HttpConn constant rather than a literal, so the check stays
        // valid if the backend address held there changes.
        assertEquals(HttpConn.Login_xieyi, shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
    }
}
