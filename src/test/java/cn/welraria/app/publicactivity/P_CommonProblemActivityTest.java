/*
 * Checks the FAQ list: it loads six questions, a search narrows them to one, and tapping that
 * question opens P_CommonProblem_InfoActivity. The answer page's WebView URL is then fetched
 * directly, and its body is checked for the fee text. The rows helper lays out the list before
 * counting so the adapter count is current.
 */
package cn.welraria.app.publicactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;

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
        // Six questions are expected before any search.
        AppDriver.await(() -> rows(faq) == 6);
        // The query is padded with spaces, yet it still matches exactly one question, so the
        // search copes with surrounding spaces.
        AppDriver.type(faq, R.id.edit_search, " 提现 ");
        AppDriver.click(faq, R.id.text_search);
        AppDriver.await(() -> rows(faq) == 1);
        assertTrue(AppDriver.texts(faq).contains("提现手续费是多少？"));
        assertFalse(AppDriver.texts(faq).contains("收款多久到账？"));

        AppDriver.clickText(faq, "提现手续费是多少？");
        Activity answer = AppDriver.follow(faq);
        assertEquals(P_CommonProblem_InfoActivity.class, answer.getClass());
        // Robolectric's WebView does not render pages, so the test takes the last loaded URL and
        // reads the page itself.
        String url = shadowOf((WebView) answer.findViewById(R.id.webview)).getLastLoadedUrl();
        try (InputStream in = new URL(url).openStream()) {
            // The "\A" delimiter matches only at the start of input, so next() returns the whole
            // stream as one string.
            String page = new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next();
            assertTrue(page.contains("单笔手续费2元，另收提现金额的0.6%。"));
        }
    }

    /**
     * Returns -1 while no adapter is set, so an await on a specific count keeps polling until data
     * arrives.
     */
    private static int rows(Activity a) {
        layout(a);
        RecyclerView list = a.findViewById(R.id.recycle);
        return list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    private static void layout(Activity a) {
        AppDriver.layoutLists(a.getWindow().getDecorView());
    }
}
