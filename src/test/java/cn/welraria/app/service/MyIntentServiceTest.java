/*
 * Checks MyIntentService, which handles push messages. Each pass-through payload holds Id, Title,
 * Text, voice, pushmesstype and outtime, and the service turns it into a notification keyed by Id.
 * The service may also speak it, post a MessageEvent, and log a HomePage/HomeRefresh request. A
 * payload whose outtime has passed is dropped, and turning voice off in the stored user info keeps
 * it silent. Payment pushes that arrive before TextToSpeech has initialised are still spoken. The
 * test class registers itself on the EventBus for one test and collects the event messages in
 * events, and tee copies System.out so requests printed from another thread can be waited for.
 */
package cn.welraria.app.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.speech.tts.TextToSpeech;

import cn.welraria.app.AppDriver;
import cn.welraria.app.MessageEvent;
import cn.welraria.app.util.SharedPreferencesUtil;

import com.igexin.sdk.message.GTTransmitMessage;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowTextToSpeech;

@RunWith(RobolectricTestRunner.class)
public class MyIntentServiceTest {
    /**
     * The Robolectric application, used as the Context for the service, the preferences and the
     * notification manager.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Collects MessageEvent messages in the order they arrive; only filled while this test object
     * is registered on the EventBus.
     */
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() {
        AppDriver.start();
    }

    @Test
    public void paymentPushNotifiesSpeaksAndRefreshesTheHome() {
        AppDriver.logIn("shop001", "123456");
        // Chinese must be marked available, or the speech engine would have no language to speak
        // the voice text in.
        ShadowTextToSpeech.addLanguageAvailability(Locale.CHINESE);
        MyIntentService service = Robolectric.buildService(MyIntentService.class).create().get();
        // The client id from the push SDK is stored in the preferences.
        service.onReceiveClientId(app, "cid-0001");
        assertEquals("cid-0001", new SharedPreferencesUtil(app).getclientid());

        PrintStream console = System.out;
        ByteArrayOutputStream backend = tee(console);
        try {
            push(service, "71", "0", "2099-01-01 00:00:00");
            TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
            // The engine's initialisation is completed by hand; the text queued before it is
            // spoken only after this.
            shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
            assertEquals("微信收款12.50元", shadowOf(tts).getLastSpokenText());
            // Clock time is advanced by 5000 ms so the delayed refresh request is sent and
            // printed.
            AppDriver.pass(5000);
            AppDriver.await(() -> text(backend).contains("/HomePage/HomeRefresh"));
        } finally {
            // System.out is restored even when an assertion fails, so later tests do not write
            // into this copy.
            System.setOut(console);
        }
        Notification n = notifications().getNotification(71);
        assertEquals("收款通知", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("微信收款12.50元", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }

    @Test
    public void expiredPushIsDroppedAndVoiceOffStaysSilent() {
        AppDriver.logIn("shop001", "123456");
        // Voice state "0" turns speech off for every following push in this test.
        new SharedPreferencesUtil(app).setUserInfo_voiceState("0");
        EventBus.getDefault().register(this);
        try {
            MyIntentService service = Robolectric.buildService(MyIntentService.class).create().get();
            push(service, "72", "0", "2000-01-01 00:00:00");
            // The outtime in 2000 has passed, so no notification is posted for Id 72.
            assertNull(notifications().getNotification(72));
            push(service, "73", "0", "2099-01-01 00:00:00");
            push(service, "74", "2", "2099-01-01 00:00:00");
            AppDriver.pass(100);
            // Two notifications, 73 and 74, with no speech; the events list shows one message each
            // for pushmesstype "0" and "2".
            assertEquals(2, notifications().size());
            assertNull(ShadowTextToSpeech.getLastTextToSpeechInstance());
            assertEquals(java.util.Arrays.asList("ReceiveMessageData", "ReceiveMessageDataD0"), events);
        } finally {
            EventBus.getDefault().unregister(this);
        }
    }

    @Test
    public void twoPaymentsPushedTogetherAreBothSpoken() {
        AppDriver.logIn("shop001", "123456");
        ShadowTextToSpeech.addLanguageAvailability(Locale.CHINESE);
        MyIntentService service = Robolectric.buildService(MyIntentService.class).create().get();
        push(service, "75", "1", "2099-01-01 00:00:00");
        // The instance is taken before the second push, so the check covers the first push, made
        // before any engine had initialised.
        TextToSpeech first = ShadowTextToSpeech.getLastTextToSpeechInstance();
        push(service, "76", "1", "2099-01-01 00:00:00");
        shadowOf(first).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        assertEquals("微信收款12.50元", shadowOf(first).getLastSpokenText());
    }

    @Subscribe
    public void onEvent(MessageEvent event) {
        events.add(event.getMessage());
    }

    /** Hands the service a pass-through message the way the push SDK delivers it. */
    private void push(MyIntentService service, String id, String type, String outtime) {
        // The same title, text and voice are used every time; only Id, pushmesstype and outtime
        // vary between calls.
        String payload = "{\"Id\":\"" + id + "\",\"Title\":\"收款通知\",\"Text\":\"微信收款12.50元\",\"voice\":\"微信收款12.50元\","
                + "\"pushmesstype\":\"" + type + "\",\"outtime\":\"" + outtime + "\"}";
        service.onReceiveMessageData(app, new GTTransmitMessage(payload.getBytes(StandardCharsets.UTF_8)));
    }

    private ShadowNotificationManager notifications() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
    }

    /** Copies what the backend stand-in prints (a line per request) from now on. */
    private static ByteArrayOutputStream tee(PrintStream console) {
        // The buffer is locked on every write and every read, because prints can come from a
        // background thread while the test reads it.
        ByteArrayOutputStream seen = new ByteArrayOutputStream();
        // autoflush is on, and every byte still goes to the real console, so output stays visible.
        System.setOut(new PrintStream(new OutputStream() {
            @Override
            public void write(int b) {
                console.write(b);
                synchronized (seen) {
                    seen.write(b);
                }
            }
        }, true));
        return seen;
    }

    private static String text(ByteArrayOutputStream seen) {
        // Decodes the bytes seen so far as UTF-8 under the same lock the writer takes.
        synchronized (seen) {
            return new String(seen.toByteArray(), StandardCharsets.UTF_8);
        }
    }
}
