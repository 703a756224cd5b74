package cn.welraria.app.publicactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import cn.welraria.app.AppDriver;
import cn.welraria.app.R;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class P_CommonProblemActivityTest {
    @Before
    public void setUp() {
        AppDriver.start();
        AppDriver.logIn("shop001", "123456");
    }

    @Test
    public void searchedQuestionOpensItsAnswerPage() throws Exception {
        Activity faq = AppDriver.launch(P_CommonProblemActivity.class, new Intent());
        AppDriver.await(() -> rows(faq) == 6);
        AppDriver.type(faq, R.id.edit_search, " 提现 ");
        AppDriver.click(faq, R.id.text_search);
        AppDriver.await(() -> rows(faq) == 1);
        assertTrue(AppDriver.texts(faq).contains("提现手续费是多少？"));
        assertFalse(AppDriver.texts(faq).contains("收款多久到账？"));

        clickText(faq, "提现手续费是多少？");
        Activity answer = AppDriver.follow(faq);
        assertEquals(P_CommonProblem_InfoActivity.class, answer.getClass());
        String url = shadowOf((WebView) answer.findViewById(R.id.webview)).getLastLoadedUrl();
        try (InputStream in = new URL(url).openStream()) {
            String page = new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next();
            assertTrue(page.contains("单笔手续费2元，另收提现金额的0.6%。"));
        }
    }

    private static int rows(Activity a) {
        layout(a);
        RecyclerView list = a.findViewById(R.id.recycle);
        return list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    private static void layout(Activity a) {
        layoutLists(a.getWindow().getDecorView());
    }

    /** Lays out every list with all its rows, as scrolling through it would show them. */
    private static void layoutLists(View v) {
        if (v instanceof RecyclerView && v.getVisibility() == View.VISIBLE) {
            v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            v.layout(0, 0, 1080, v.getMeasuredHeight());
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                layoutLists(((android.view.ViewGroup) v).getChildAt(i));
            }
        }
    }

    /** Taps the list row that shows the text, as a user does. */
    static void clickText(Activity a, String text) {
        layout(a);
        View v = find(a.getWindow().getDecorView(), text);
        while (v != null && !v.hasOnClickListeners()) {
            v = v.getParent() instanceof View ? (View) v.getParent() : null;
        }
        if (v == null) {
            throw new AssertionError("nothing to tap shows " + text);
        }
        v.performClick();
    }

    private static View find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                View f = find(((android.view.ViewGroup) v).getChildAt(i), text);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }
}
