/*
 * Tests NFC label creation. A merchant opens the label list, fills in the new-label form and scans
 * a code plate. With NFC on, the form enters reader mode, and dispatching a tag whose UID equals
 * the form's nfcTagId leads to the success screen. The list then has one more row showing that
 * UID. A plate that already has a label is refused. ConnectingTag replaces connect, isConnected
 * and close of the tag technology so they go through the tag's service. sticker builds a Tag whose
 * service is a proxy that keeps the last NDEF message written and returns it on read. labels and
 * scan hold the navigation both tests share.
 */
package cn.welraria.app.activity.nfc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.nfc.INfcTag;
import android.nfc.NdefMessage;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.Ndef;
import android.os.Bundle;

import cn.welraria.app.AppDriver;
import cn.welraria.app.R;
import cn.welraria.app.datepicker.view1.CityPickerDialog1;
import cn.welraria.app.zxing.CaptureActivity;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNfcAdapter;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = NFCActivityTest.ConnectingTag.class)
public class NFCActivityTest {
    /** A tag technology connects through the tag's service, as on a phone (Robolectric's own shadow only keeps a flag). */
    @Implements(className = "android.nfc.tech.BasicTagTechnology", isInAndroidSdk = false)
    public static class ConnectingTag {
        @RealObject
        private Object real;

        /**
         * Looks up the field on the direct superclass of the runtime class. The fields sit there,
         * on the class this shadow implements, so the lookup goes exactly one level up.
         */
        private Object get(String name) throws Exception {
            Field f = real.getClass().getSuperclass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(real);
        }

        /**
         * Writes a field at the same superclass level that get reads from.
         */
        private void set(String name, Object value) throws Exception {
            Field f = real.getClass().getSuperclass().getDeclaredField(name);
            f.setAccessible(true);
            f.set(real, value);
        }

        /**
         * Asks the tag service to connect handle 1, the handle sticker builds its Tag with, to the
         * selected technology. Any nonzero status becomes an IOException. On success it marks the
         * technology connected on the Tag and sets mIsConnected, which isConnected reports.
         */
        @Implementation
        protected void connect() throws Exception {
            Tag tag = (Tag) get("mTag");
            int tech = (Integer) get("mSelectedTechnology");
            if (tag.getTagService().connect(1, tech) != 0) {
                throw new IOException();
            }
            // setConnectedTechnology is not public, so it is reached through reflection.
            Method m = Tag.class.getDeclaredMethod("setConnectedTechnology", int.class);
            m.setAccessible(true);
            m.invoke(tag, tech);
            set("mIsConnected", true);
        }

        /**
         * Reports the flag that connect sets and close clears.
         */
        @Implementation
        protected boolean isConnected() throws Exception {
            return (Boolean) get("mIsConnected");
        }

        /**
         * Tells the Tag its technology is disconnected and clears mIsConnected, undoing what
         * connect set.
         */
        @Implementation
        protected void close() throws Exception {
            Method m = Tag.class.getDeclaredMethod("setTechnologyDisconnected");
            m.setAccessible(true);
            m.invoke(get("mTag"));
            set("mIsConnected", false);
        }
    }

    @Before
    public void setUp() {
        AppDriver.start();
    }

    /** The label list, opened from the merchant's home. */
    private static Activity labels() {
        Activity home = AppDriver.storeHome("shop001");
        AppDriver.click(home, R.id.A_touch);
        Activity list = AppDriver.follow(home);
        assertEquals(NFCActivity.class, list.getClass());
        // The list must show at least two rows before a test counts them.
        AppDriver.await(() -> rows(list) >= 2);
        return list;
    }

    /** The new-label form filled in, with the code plate the user scans. */
    private static AddNFCActivity scan(Activity list, String name, String codeNo) {
        AppDriver.click(list, R.id.button);
        AddNFCActivity add = (AddNFCActivity) AppDriver.follow(list);
        AppDriver.type(add, R.id.name, name);
        // The MCC picker is opened only after the form has filled paymentMethod_list, which is
        // read by reflection.
        AppDriver.await(() -> !((java.util.List<?>) ReflectionHelpers.getField(add, "paymentMethod_list")).isEmpty());
        AppDriver.click(add, R.id.MCC);
        Dialog mcc = ShadowDialog.getLatestDialog();
        // The tap is retried until the option text can be found in the dialog's view tree.
        AppDriver.await(() -> AppDriver.tap(mcc.getWindow().getDecorView(), "水果店、食品店"));
        mcc.findViewById(R.id.determine).performClick();
        AppDriver.click(add, R.id.address_text);
        // Takes the last CityPickerDialog1 among the shown dialogs, or null if none is showing.
        Dialog area = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof CityPickerDialog1) area = d;
        }
        // Copied into a local that is never reassigned, so the lambda below can capture it.
        Dialog a = area;
        AppDriver.await(() -> a.findViewById(R.id.province) != null);
        // Confirms the area picker with whatever it shows by default.
        a.findViewById(R.id.sure).performClick();
        // Camera permission is granted just before the submit, which starts the scanner for a
        // result.
        shadowOf(add.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        AppDriver.click(add, R.id.button);
        // The scanner launch is read from the for-result queue. The next line also takes an entry
        // off the plain started-activity queue.
        ShadowActivity.IntentForResult scan = shadowOf(add).getNextStartedActivityForResult();
        shadowOf(add).getNextStartedActivity();
        assertEquals(CaptureActivity.class.getName(), scan.intent.getComponent().getClassName());
        // The result is a backend URL carrying the plate number. For codeNo "TC024003" it is
        // backend.url + "/Pay/Code?codeno=TC024003", so backend.url must be set as a system
        // property.
        shadowOf(add).receiveResult(scan.intent, Activity.RESULT_OK,
                new Intent().putExtra("result", System.getProperty("backend.url") + "/Pay/Code?codeno=" + codeNo));
        return add;
    }

    /** An NFC sticker with this UID (hex) that keeps what is written to it, as the phone's NFC service would. */
    private static Tag sticker(String uid) throws Exception {
        // A one-slot holder for the last written NDEF message, shared by ndefRead and ndefWrite.
        // It starts as null, so a read before any write returns null.
        NdefMessage[] content = {null};
        // Answers INfcTag calls by name. ndefRead returns the held message, and ndefWrite stores
        // args[1] and returns 0. The listed control calls return 0, and getTechList returns the
        // same single technology code as the Tag. asBinder, transceive, rediscover and
        // resetTimeouts return null, and any other method returns true.
        INfcTag service = (INfcTag) Proxy.newProxyInstance(INfcTag.class.getClassLoader(), new Class<?>[]{INfcTag.class},
                (proxy, m, args) -> {
                    switch (m.getName()) {
                        case "ndefRead":
                            return content[0];
                        case "ndefWrite":
                            content[0] = (NdefMessage) args[1];
                            return 0;
                        case "connect": case "reconnect": case "setTimeout": case "getTimeout": case "ndefMakeReadOnly":
                        case "formatNdef": case "getMaxTransceiveLength":
                            return 0;
                        case "getTechList":
                            return new int[]{6};
                        case "asBinder": case "transceive": case "rediscover":
                            return null;
                        case "resetTimeouts":
                            return null;
                        default:
                            return true;
                    }
                });
        // Two hex characters make one byte. A 14-character UID such as "04A1B2C3D4E5F6" gives 7
        // bytes starting 0x04, 0xA1, and an odd trailing character is dropped.
        byte[] id = new byte[uid.length() / 2];
        for (int i = 0; i < id.length; i++) {
            id[i] = (byte) Integer.parseInt(uid.substring(2 * i, 2 * i + 2), 16);
        }
        // Extras for the single technology: a maximum NDEF length of 1024 bytes, read-write state
        // and type 2.
        Bundle ndef = new Bundle();
        ndef.putInt(Ndef.EXTRA_NDEF_MAXLENGTH, 1024);
        ndef.putInt(Ndef.EXTRA_NDEF_CARDSTATE, Ndef.NDEF_MODE_READ_WRITE);
        ndef.putInt(Ndef.EXTRA_NDEF_TYPE, Ndef.TYPE_2);
        // Service handle 1 matches the connect(1, tech) call in ConnectingTag.
        return new Tag(id, new int[]{6}, new Bundle[]{ndef}, 1, 0L, service);
    }

    @Test
    public void newLabelIsCreatedWrittenToTheTagAndListed() throws Exception {
        // a phone with NFC switched on
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        // The NFC feature and the NFC hardware are both switched on before the list opens, so
        // every screen after this sees a phone with NFC.
        ShadowNfcAdapter.setNfcHardwareExists(true);
        Activity list = labels();
        NfcAdapter nfc = NfcAdapter.getDefaultAdapter(list);
        // The adapter is enabled once it exists; it is taken from the list activity.
        shadowOf(nfc).setEnabled(true);
        // The row count before adding, compared with the count after the relaunch below.
        int before = rows(list);
        AddNFCActivity add = scan(list, "鲜果收银台", "TC024003");
        AppDriver.await(() -> shadowOf(nfc).isInReaderMode());
        // The form generates its own tag id; the test reads it so the dispatched sticker carries
        // the same UID.
        String uid = (String) field(add, "nfcTagId");
        // Fourteen uppercase hex digits, which sticker turns into a 7-byte UID.
        assertTrue(uid.matches("[0-9A-F]{14}"));
        shadowOf(nfc).dispatchTagDiscovered(sticker(uid));
        Activity done = AppDriver.follow(add);
        assertEquals(AddNFCSuccess.class, done.getClass());
        assertTrue(AppDriver.texts(done).contains("标签写入成功"));

        // A new list screen is launched to show the backend's list after the write.
        Activity again = AppDriver.launch(NFCActivity.class, new Intent());
        AppDriver.await(() -> rows(again) == before + 1);
        // newest first: the new label, bound (its tag number shown instead of "待滴卡绑定")
        AppDriver.await(() -> AppDriver.texts(again).contains("编号：" + uid));
        assertTrue(AppDriver.texts(again).contains("鲜果收银台"));
    }

    @Test
    public void aPlateThatHasALabelIsRefused() {
        // Plate TC240002 already has a label, so the form goes straight to the refusal screen and
        // no tag is dispatched.
        AddNFCActivity add = scan(labels(), "鲜果收款码", "TC240002");
        Activity refused = AppDriver.follow(add);
        assertEquals(TerminalUnboundActivity1.class, refused.getClass());
        assertTrue(AppDriver.texts(refused).contains("该码牌已绑定NFC标签"));
    }

    /**
     * Counts adapter items rather than attached child views, so rows that are off screen are
     * counted as well.
     */
    private static int rows(Activity list) {
        return ((android.support.v7.widget.RecyclerView) list.findViewById(R.id.recyclerView)).getAdapter().getItemCount();
    }

    /**
     * Reads a field declared on the object's own runtime class, not on its superclasses, through
     * reflection.
     */
    private static Object field(Object o, String name) throws Exception {
        java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }
}
