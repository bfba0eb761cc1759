/*
 * Each test binds a service through ServiceClientCase and invokes functions by name with a JSON
 * array of arguments. It then checks the string answer, the events posted to the handshake
 * callback, or the scanner settings read straight from DEVICE. Answers are "0" or "-1",
 * INVALID_PARAM for out-of-range values, "true"/"false", or one-element JSON arrays of objects.
 * Codes are fed with ScanManager.playScan. The buzzer and vibration are observed through
 * Robolectric's ShadowToneGenerator and ShadowVibrator, whose records are static and must be reset
 * between phases.
 */
package jp.co.galmemex.biz.util.poweruptool.keyencepoweruptool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.RemoteException;
import android.os.Vibrator;
import android.util.Base64;

import com.keyence.autoid.sdk.scan.ScanManager;
import com.keyence.autoid.sdk.scan.scanparams.CodeType;
import com.keyence.autoid.sdk.scan.scanparams.scanParams.Trigger;

import java.nio.charset.Charset;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToneGenerator;
import org.robolectric.shadows.ShadowVibrator;

/** One test for each job of the service, through a bound client. */
public class MainServiceJobsTest extends ServiceClientCase {

    /**
     * Success feedback, then OCR-alert feedback, each as "sound vibrator led", in the form
     * deviceFeedback returns.
     */
    private static final String ON = "ENABLE true ENABLE / ENABLE true ENABLE";

    @Test
    public void normalStartPutsBackTheDevicesTriggerAndFeedback() throws Exception {
        // The device is preset to AUTO_OFF with its feedback on before binding, so the test shows
        // what each service does to existing device settings.
        presetDevice(Trigger.TriggerMode.AUTO_OFF);
        bind(MainService.class);
        // MainService leaves the device as it was: AUTO_OFF reads as trigger mode 1, and the
        // feedback stays on.
        assertEquals("1", call("getScanTriggerMode", "[]"));
        assertEquals(ON, deviceFeedback());
    }

    @Test
    public void legacyStartLeavesTriggerNormalAndFeedbackOff() throws Exception {
        presetDevice(Trigger.TriggerMode.AUTO_OFF);
        bind(MainServiceLegacy.class);
        // The legacy service sets the trigger to mode 0 and switches every feedback off when it
        // starts. legacyUnbindWritesTheSnapshotBack shows these values are restored on unbind.
        assertEquals("0", call("getScanTriggerMode", "[]"));
        assertEquals("DISABLE false DISABLE / DISABLE false DISABLE", deviceFeedback());
    }

    @Test
    public void stopDisposesTheStubAndKeepsTheSettings() throws Exception {
        bind(MainService.class);
        // Mode 2 is the device's TRIGGER_AT_RELEASE, as read back from DEVICE below once the
        // service is gone.
        call("setScanTriggerMode", "[2]");
        unbind();
        try {
            call("getScanTriggerMode", "[]");
            // After unbind an invoke on the old stub throws RemoteException instead of answering.
            fail("the stub still answers after unbind");
        } catch (RemoteException expected) {
        }
        assertEquals(Trigger.TriggerMode.TRIGGER_AT_RELEASE, deviceTrigger());
    }

    @Test
    public void feedbackSwitchesGovernBuzzerAndVibrator() throws Exception {
        bind(MainService.class);
        // The vibrator is fetched from the application context so its shadow is the one the
        // service's vibrations reach.
        ShadowVibrator vibrator = shadowOf((Vibrator) RuntimeEnvironment.getApplication()
                .getSystemService(Context.VIBRATOR_SERVICE));
        call("setNotificationBuzzer", "[1, true]");
        call("setNotificationVibrator", "[1, true]");
        // The switches are kept per key: turning key 1 on leaves key 2 reading "false".
        assertEquals("true", call("getNotificationBuzzer", "[1]"));
        assertEquals("false", call("getNotificationBuzzer", "[2]"));
        // A code played before the single scan starts is what that scan returns.
        ScanManager.playScan("QRCode", "on");
        call("startScanBarcode", "[2000]");
        assertEquals(25, ShadowToneGenerator.getPlayedTones().get(0).type());
        assertEquals(Duration.ofMillis(100), ShadowToneGenerator.getPlayedTones().get(0).duration());
        // With both switches on, one read plays tone 25 for 100 ms and vibrates for 120 ms.
        assertEquals(120, vibrator.getMilliseconds());

        // Both shadows record statically, so they are cleared here and the second half sees only
        // its own output.
        ShadowToneGenerator.reset();
        ShadowVibrator.reset();
        call("setNotificationBuzzer", "[1, false]");
        call("setNotificationVibrator", "[1, false]");
        assertEquals("false", call("getNotificationVibrator", "[1]"));
        // A different text from the first half is played, so this read is a new code.
        ScanManager.playScan("QRCode", "off");
        call("startScanBarcode", "[2000]");
        assertTrue(ShadowToneGenerator.getPlayedTones().isEmpty());
        // With both switches off the read gives no tone, and the vibrator shadow reads 0 ms.
        assertEquals(0, vibrator.getMilliseconds());
    }

    @Test
    public void singleScanAnswersTheFirstReadOrNothing() throws Exception {
        bind(MainService.class);
        ScanManager.playScan("QRCode", "hello");
        // A QRCode read answers type "17". rawdata is the Base64 of the text's bytes and, with
        // Base64.DEFAULT, ends in a newline that appears in the JSON as an escaped \n.
        assertEquals("[{\"type\":\"17\",\"data\":\"hello\",\"rawdata\":\"aGVsbG8=\\n\"}]",
                call("startScanBarcode", "[2000]"));
        // The read was consumed by the first call, so a second scan with a 100 ms timeout finds
        // nothing and answers "[]".
        assertEquals("[]", call("startScanBarcode", "[100]"));
    }

    @Test
    public void continuousScanPostsEachReadAndDropsRepeats() throws Exception {
        bind(MainService.class);
        // An interval of 0 drops a repeat of the same code for the whole scan.
        call("startScanBarcodeContinuous", "[0]");
        ScanManager.playScan("Code128", "A1");
        ScanManager.playScan("Code128", "A1");
        ScanManager.playScan("Code39", "B2");
        // Events come as "ReadBarcode" and one JSON object, not an array. Code128 is type 11 and
        // Code39 is 13. The repeated "A1" is dropped, so B2 is the second event.
        assertEquals("ReadBarcode {\"type\":\"11\",\"data\":\"A1\",\"rawdata\":\"QTE=\\n\"}", nextEvent());
        assertEquals("ReadBarcode {\"type\":\"13\",\"data\":\"B2\",\"rawdata\":\"QjI=\\n\"}", nextEvent());
        // Stops the continuous scan before the @After unbind.
        call("stopScanBarcode", "[]");
    }

    @Test
    public void triggerModeRoundTrips() throws Exception {
        bind(MainService.class);
        // Accepted values answer "0" and read back as set. Mode 3 answers "-1" and leaves mode 2
        // in place.
        assertEquals("0", call("setScanTriggerMode", "[1]"));
        assertEquals("1", call("getScanTriggerMode", "[]"));
        assertEquals("0", call("setScanTriggerMode", "[2]"));
        assertEquals("2", call("getScanTriggerMode", "[]"));
        assertEquals("-1", call("setScanTriggerMode", "[3]"));
        assertEquals("2", call("getScanTriggerMode", "[]"));
    }

    @Test
    public void keyStrokeOutputRoundTrips() throws Exception {
        bind(MainService.class);
        // Keystroke output is set with a boolean but reads back as "0" or "1".
        assertEquals("0", call("setScanKeyOutput", "[false]"));
        assertEquals("0", call("getScanKeyOutput", "[]"));
        assertEquals("0", call("setScanKeyOutput", "[true]"));
        assertEquals("1", call("getScanKeyOutput", "[]"));
    }

    @Test
    public void charsetEncodingSetsTheRawBytesOfAScan() throws Exception {
        bind(MainService.class);
        // A charset alias is stored under its canonical name: "shift-jis" reads back as
        // "Shift_JIS" and "utf8" as "UTF-8". "EUC-JP" is refused with "-1" and leaves Shift_JIS in
        // place.
        assertEquals("0", call("setCharsetEncoding", "[\"shift-jis\"]"));
        assertEquals("Shift_JIS", call("getCharsetEncoding", "[]"));
        assertEquals("-1", call("setCharsetEncoding", "[\"EUC-JP\"]"));
        assertEquals("Shift_JIS", call("getCharsetEncoding", "[]"));
        ScanManager.playScan("QRCode", "テスト");
        // The expected rawdata is the Shift_JIS bytes of the text in Base64. The trailing newline
        // is turned into the JSON escape before the search.
        String expected = Base64.encodeToString("テスト".getBytes(Charset.forName("Shift_JIS")), Base64.DEFAULT);
        assertTrue(call("startScanBarcode", "[2000]").contains(expected.replace("\n", "\\n")));
        assertEquals("0", call("setCharsetEncoding", "[\"utf8\"]"));
        assertEquals("UTF-8", call("getCharsetEncoding", "[]"));
    }

    @Test
    public void codeTypesShareAndSplitFlags() throws Exception {
        bind(MainService.class);
        // Code types 2 and 4 share one device flag: turning 2 off makes 4 read "false".
        assertEquals("true", call("setBarcodeEnabled", "[2, false]"));
        assertEquals("false", call("isBarcodeEnabled", "[4]"));
        // Type 21 sets three composite flags at once, as read from DEVICE, and reads back "true".
        assertEquals("true", call("setBarcodeEnabled", "[21, true]"));
        CodeType codeType = new CodeType();
        DEVICE.getConfig(codeType);
        assertTrue(codeType.compositeAb_EanUpc && codeType.composite_Gs1_128 && codeType.compositeAb_Gs1Databar);
        assertEquals("true", call("isBarcodeEnabled", "[21]"));
        // Type 7 cannot be switched on: the call answers "false" and the type stays off.
        assertEquals("false", call("setBarcodeEnabled", "[7, true]"));
        assertEquals("false", call("isBarcodeEnabled", "[7]"));
    }

    @Test
    public void cameraAccessOnlyForKeyZero() throws Exception {
        bind(MainService.class);
        // Only key 0 is served: its boolean reads back as "1" or "0". Key 1 answers "-1" to both
        // set and get.
        assertEquals("0", call("setCameraAccessSetting", "[0, true]"));
        assertEquals("1", call("getCameraAccessSetting", "[0]"));
        assertEquals("0", call("setCameraAccessSetting", "[0, false]"));
        assertEquals("0", call("getCameraAccessSetting", "[0]"));
        assertEquals("-1", call("setCameraAccessSetting", "[1, true]"));
        assertEquals("-1", call("getCameraAccessSetting", "[1]"));
    }

    @Test
    public void ocrDateInputRoundTrips() throws Exception {
        bind(MainService.class);
        // Each OCR date setter answers "0" and its getter returns the arguments as one JSON object
        // in an array, with one named field per argument in argument order.
        assertEquals("0", call("setOCRDateRange", "[2024, 4, 1, 2025, 3, 31]"));
        assertEquals("[{\"yearStart\":2024,\"monthStart\":4,\"dayStart\":1,\"yearEnd\":2025,\"monthEnd\":3,\"dayEnd\":31}]",
                call("getOCRDateRange", "[]"));
        assertEquals("0", call("setOCRReadEra", "[true, 1989, 1, 31, false, 2019, 1, 99]"));
        assertEquals("[{\"valid1\":true,\"firstYear1\":1989,\"rangeMin1\":1,\"rangeMax1\":31,"
                + "\"valid2\":false,\"firstYear2\":2019,\"rangeMin2\":1,\"rangeMax2\":99}]", call("getOCRReadEra", "[]"));
        assertEquals("0", call("setOCRKanjiBME", "[true, 5, 15, 25]"));
        assertEquals("[{\"enable\":true,\"replaceB\":5,\"replaceM\":15,\"replaceE\":25}]", call("getOCRKanjiBME", "[]"));
        assertEquals("0", call("setOCRDateFormat", "[4, 2]"));
        assertEquals("[{\"order\":4,\"alphabet\":2}]", call("getOCRDateFormat", "[]"));
        assertEquals("0", call("setOCRReadDateSettings", "[2, 3, false, 5]"));
        assertEquals("[{\"digit\":2,\"dayExist\":3,\"oneDigit\":false,\"delimiter\":5}]",
                call("getOCRReadDateSettings", "[]"));
    }

    @Test
    public void ocrTargetsRoundTrip() throws Exception {
        bind(MainService.class);
        assertEquals("0", call("setOCRSubStringCount", "[3]"));
        assertEquals("3", call("getOCRSubStringCount", "[]"));
        assertEquals("0", call("setOCRMultiSubStringArrangement", "[2]"));
        assertEquals("2", call("getOCRMultiSubStringArrangement", "[]"));
        assertEquals("0", call("setOCRPattern", "[2, 1]"));
        // Patterns are kept per index: setting index 2 to 1 leaves index 1 reading "0".
        assertEquals("1", call("getOCRPattern", "[2]"));
        assertEquals("0", call("getOCRPattern", "[1]"));
        // Combination 2 enables type 28 and disables type 17 (QRCode); combination 3 does the
        // reverse.
        assertEquals("0", call("setOCREnableCombi", "[2]"));
        assertEquals("true", call("isBarcodeEnabled", "[28]"));
        assertEquals("false", call("isBarcodeEnabled", "[17]"));
        assertEquals("0", call("setOCREnableCombi", "[3]"));
        assertEquals("false", call("isBarcodeEnabled", "[28]"));
        assertEquals("true", call("isBarcodeEnabled", "[17]"));
    }

    @Test
    public void ocrOutputRoundTrips() throws Exception {
        bind(MainService.class);
        // The format string is stored and returned verbatim, placeholders and all.
        assertEquals("0", call("setOCRStringFormat", "[\"{1}-{2}\"]"));
        assertEquals("{1}-{2}", call("getOCRStringFormat", "[]"));
        assertEquals("0", call("setOCRStringOutput", "[true, false, \"ABC\"]"));
        assertEquals("[{\"removeMarks\":true,\"removeSpaces\":false,\"trimmingWordLists\":\"ABC\"}]",
                call("getOCRStringOutput", "[]"));
        // These values lie inside the ranges that OcrRulesTest shows are enforced: order 9 and
        // delimiter 4 pass, order 11 does not.
        assertEquals("0", call("setOCRDateOutput", "[9, 4]"));
        assertEquals("[{\"order\":9,\"delimiter\":4}]", call("getOCRDateOutput", "[]"));
        assertEquals("0", call("setOCRMultiTargetOutput", "[true, \"-\"]"));
        assertEquals("[{\"delimiterEnabled\":true,\"delimiter\":\"-\"}]", call("getOCRMultiTargetOutput", "[]"));
    }

    @Test
    public void ocrDetectionRoundTrips() throws Exception {
        bind(MainService.class);
        // Condition levels, rotation and validation values here are the largest that OcrRulesTest
        // shows are accepted: one more is refused.
        assertEquals("0", call("setOCRConditionLevel", "[2, 4]"));
        assertEquals("[{\"successAlert\":2,\"alertFailure\":4}]", call("getOCRConditionLevel", "[]"));
        assertEquals("0", call("setOCRDetectionRotation", "[3]"));
        assertEquals("3", call("getOCRDetectionRotation", "[]"));
        assertEquals("0", call("setOCRDetectionValidation", "[3, true, false]"));
        assertEquals("[{\"irregularLevel\":3,\"heightValidation\":true,\"charactersCrossingOverLines\":false}]",
                call("getOCRDetectionValidation", "[]"));
        assertEquals("0", call("setOCRDetectionContacting", "[false, true, false]"));
        assertEquals("[{\"marginAtTopOrBottom\":false,\"verticallyContacting\":true,\"horizontallyContacting\":false}]",
                call("getOCRDetectionContacting", "[]"));
    }

    @Test
    public void configGroupsZeroToNine() throws Exception {
        bind(MainService.class);
        // Groups 0 to 9 are accepted and 10 or -1 answer INVALID_PARAM. getCurrentConfigGroup
        // still answers "0" after the switch to 9.
        assertEquals("0", call("changeConfigGroup", "[9]"));
        assertEquals(INVALID_PARAM, call("changeConfigGroup", "[10]"));
        assertEquals(INVALID_PARAM, call("changeConfigGroup", "[-1]"));
        assertEquals("0", call("getCurrentConfigGroup", "[]"));
    }

    @Test
    public void postEventSendsACallMessage() throws Exception {
        bind(MainService.class);
        // method_postevent answers null and posts a CallMessage event that carries its string as
        // messagedata.
        assertNull(call("method_postevent", "[\"hi\"]"));
        assertEquals("CallMessage {\"messagedata\":\"hi\"}", nextEvent());
    }

    @Test
    public void fixedAnswersStayAsWritten() throws Exception {
        bind(MainService.class);
        // These functions answer fixed values whatever the arguments: getUserDefineKey reads "0"
        // after a set of 2, and the collection functions return "[]" or null.
        assertEquals("true", call("setUserDefineKey", "[1, 2]"));
        assertEquals("0", call("getUserDefineKey", "[1]"));
        assertEquals("-1", call("setScanCameraType", "[1]"));
        assertEquals("-1", call("getScanCameraType", "[]"));
        assertEquals("-1", call("setScanLED", "[1]"));
        assertEquals("-1", call("getScanLED", "[]"));
        assertEquals("0", call("isTuned", "[]"));
        assertEquals("0", call("setCollectionMode", "[1, 2, true]"));
        assertEquals("[]", call("getCollectionMode", "[]"));
        assertEquals("[]", call("startScanBarcodeCollection", "[1, 1, 1, true]"));
        assertNull(call("startScanBarcodeCollectionContinuous", "[1, 1, 1, true]"));
        assertEquals("[]", call("getBarcodeCollection", "[]"));
    }
}
