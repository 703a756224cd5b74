package cn.welraria.app.activity.shop_open_new;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.welraria.app.AppDriver;
import cn.welraria.app.R;
import cn.welraria.app.activity.MainActivityTest;
import cn.welraria.app.activity.MainFragment0;
import cn.welraria.app.activity.myshop.ShopAbbreviationActivityTest;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SmallOpen1Test {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Before
    public void setUp() {
        AppDriver.start();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /** O3: home "开店" → 独立 小微 → store, phone and SMS → card and ID photos read by OCR, bank → attachments → signature → under review. */
    @Test
    public void merchantOpensMicroBranch() throws Exception {
        Activity home = AppDriver.logIn("shop201", "123456");
        MainActivityTest.view(home, MainFragment0.class, R.id.refund_linear).performClick();
        Activity open = AppDriver.follow(home);
        OpenBusinessActivityTest.choose(open, R.id.linear1_text1, R.id.linear2_text3, R.id.L_transactionModeText1);
        AppDriver.click(open, R.id.button);
        Activity step1 = AppDriver.follow(open);
        assertEquals(SmallOpen1.class, step1.getClass());
        AppDriver.type(step1, R.id.merchName, "云帆小卖部");
        AppDriver.type(step1, R.id.merMobile, "13912340301");
        AppDriver.click(step1, R.id.OpenAccount_text);
        pick(R.id.wheelLayout, R.id.sure);
        AppDriver.type(step1, R.id.merchAddress, "三里屯路5号");
        AppDriver.type(step1, R.id.bizScope, "日用百货");
        AppDriver.await(() -> {
            ShadowToast.reset();
            AppDriver.click(step1, R.id.MCC);
            return ShadowToast.getLatestToast() == null;
        });
        Dialog mcc = pick(R.id.terminal_recycle, 0);
        clickText(mcc.getWindow().getDecorView(), "超市、便利店");
        mcc.findViewById(R.id.determine).performClick();
        AppDriver.click(step1, R.id.replace_phone_code);
        AppDriver.await(() -> !step1.findViewById(R.id.replace_phone_code).isEnabled());
        AppDriver.type(step1, R.id.phone_code, AppDriver.smsCode("13912340301", "7"));
        AppDriver.click(step1, R.id.button);
        Activity step2 = AppDriver.follow(step1);
        assertEquals(SmallOpen2.class, step2.getClass());

        ShopAbbreviationActivityTest.takePicture(step2, step2.findViewById(R.id.handHeldIDCard), tmp.newFile("card.png"), 850, 536);
        ShopAbbreviationActivityTest.takePicture(step2, step2.findViewById(R.id.frontIDCard), tmp.newFile("front.png"), 860, 540);
        AppDriver.click(step2, R.id.button);
        assertEquals("请选择开户人身份证开始日期", ShadowToast.getTextOfLatestToast());
        ShopAbbreviationActivityTest.takePicture(step2, step2.findViewById(R.id.reverseIDCard), tmp.newFile("back.png"), 858, 540);
        assertEquals("6222020200188776655", text(step2, R.id.accountNo));
        assertEquals("林小梅", text(step2, R.id.accountName));
        assertEquals("440305199309124628", text(step2, R.id.accountIdentityCard));
        chooseBank(step2, R.id.bankName, "中国建设银行");
        chooseBank(step2, R.id.bankNo, "中国建设银行北京海淀支行");
        AppDriver.await(() -> text(step2, R.id.CapValue).length() > 0);
        AppDriver.click(step2, R.id.button);
        Activity step3 = AppDriver.follow(step2);
        assertEquals(SmallOpen3.class, step3.getClass());

        RecyclerView atts = step3.findViewById(R.id.recycle);
        AppDriver.await(() -> atts.getAdapter() != null);
        for (int i = 0; i < atts.getAdapter().getItemCount(); i++) {
            layout(atts);
            View row = atts.getChildAt(i);
            if (row.findViewById(R.id.ImageView) != null && row.findViewById(R.id.recycle) == null) {
                ShopAbbreviationActivityTest.takePicture(step3, row.findViewById(R.id.ImageView), tmp.newFile("att" + i + ".png"));
            }
        }
        layout(atts);
        View foot = atts.getChildAt(atts.getChildCount() - 1);
        foot.findViewById(R.id.button).performClick();
        assertEquals("请勾选《示例支付商户注册及服务协议》", ShadowToast.getTextOfLatestToast());
        foot.findViewById(R.id.H5_Text1).performClick();
        foot.findViewById(R.id.button).performClick();
        Activity step4 = AppDriver.follow(step3);
        assertEquals(SmallOpen4.class, step4.getClass());

        AppDriver.click(step4, R.id.button);
        assertEquals("没有签名", ShadowToast.getTextOfLatestToast());
        sign(step4);
        AppDriver.click(step4, R.id.button);
        Activity result = AppDriver.follow(step4);
        assertEquals(cn.welraria.app.activity.ResultActivity.class, result.getClass());
        com.google.gson.JsonObject item = MainActivityTest.get(result, "/Store/GetStoreList",
                "StoreState=2&Keywords=%E4%BA%91%E5%B8%86%E5%B0%8F%E5%8D%96%E9%83%A8&PageNumber=1&PageSize=10")
                .getAsJsonArray("Items").get(0).getAsJsonObject();
        assertEquals("12", item.get("StoreType").getAsString());
        assertEquals("3", item.get("InPartType").getAsString());
    }

    /** Opens the bank picker from the field, taps the entry and hands its result back to the form. */
    public static void chooseBank(Activity form, int field, String name) {
        AppDriver.click(form, field);
        Intent pickIntent = shadowOf(form).getNextStartedActivity();
        Activity picker = AppDriver.launch(classOf(pickIntent), pickIntent);
        RecyclerView list = picker.findViewById(R.id.recyclerView);
        AppDriver.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        clickText(picker.getWindow().getDecorView(), name);
        shadowOf(form).receiveResult(pickIntent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals(name, text(form, field));
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> classOf(Intent i) {
        try {
            return (Class<? extends Activity>) Class.forName(i.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Draws a stroke on the signature pad as a finger would. */
    public static void sign(Activity a) {
        layout(a.getWindow().getDecorView());
        View pad = a.findViewById(R.id.add_content);
        long t = android.os.SystemClock.uptimeMillis();
        pad.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 10, 10, 0));
        pad.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_MOVE, 60, 40, 0));
        pad.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 100, android.view.MotionEvent.ACTION_UP, 90, 60, 0));
    }

    /** The shown dialog holding the view once the view has content; with tap != 0 that view of it is tapped. */
    public static Dialog pick(int holder, int tap) {
        Dialog[] found = new Dialog[1];
        AppDriver.await(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                View v = d.isShowing() ? d.findViewById(holder) : null;
                if (v instanceof ViewGroup) {
                    if (v instanceof RecyclerView) layout(v);
                    if (((ViewGroup) v).getChildCount() > 0) found[0] = d;
                }
            }
            return found[0] != null;
        });
        if (tap != 0) found[0].findViewById(tap).performClick();
        return found[0];
    }

    public static void layout(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        v.layout(0, 0, 1000, v.getMeasuredHeight());
    }

    /** Taps the nearest clickable view around the text shown inside root. */
    public static void clickText(View root, String text) {
        layout(root);
        View v = find(root, text);
        while (v != null && !v.hasOnClickListeners()) v = v.getParent() instanceof View ? (View) v.getParent() : null;
        if (v == null) throw new AssertionError("nothing to tap shows " + text);
        v.performClick();
    }

    private static View find(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** True once the screen holds the reply it keeps in the field (its attachment list arrives in the background). */
    public static boolean loaded(Activity a, String field) {
        try {
            java.lang.reflect.Field f = a.getClass().getDeclaredField(field);
            f.setAccessible(true);
            return f.get(a) != null;
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
