/*
 * Checks the timing and state rules of scanning against real time, using Thread.sleep and
 * System.nanoTime, so the sleeps and bounds carry margins. It covers the repeat interval of
 * continuous scans, the end of the scan thread on stop, the lock on settings while a continuous
 * scan runs, and the clamping of single-scan timeouts. It also covers trigger modes the service
 * cannot set, the mapping of UPC/EAN/JAN names by length, and the legacy service writing its
 * snapshot back on unbind. Events arrive in order through nextEvent, so an expected event that
 * comes second proves that the events played between were dropped.
 */
package jp.co.galmemex.biz.util.poweruptool.keyencepoweruptool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.keyence.autoid.sdk.scan.ScanManager;
import com.keyence.autoid.sdk.scan.scanparams.CodeType;
import com.keyence.autoid.sdk.scan.scanparams.scanParams.Trigger;

import org.junit.Test;

/** The rules that scanning and the scanner settings rest on. */
public class ScanRulesTest extends ServiceClientCase {

    @Test
    public void repeatsAreDroppedForTheIntervalOrForeverAtZero() throws Exception {
        bind(MainService.class);
        call("startScanBarcodeContinuous", "[0]");
        ScanManager.playScan("QRCode", "same");
        Thread.sleep(700);
        // At interval 0 this repeat, 700 ms after the first read, is still dropped, so the next
        // event is "end0".
        ScanManager.playScan("QRCode", "same");
        ScanManager.playScan("QRCode", "end0");
        assertTrue(nextEvent().contains("\"data\":\"same\""));
        assertTrue(nextEvent().contains("\"data\":\"end0\""));
        call("stopScanBarcode", "[]");

        // 5 is 500 ms: a repeat inside it is dropped, one past it is read again.
        call("startScanBarcodeContinuous", "[5]");
        ScanManager.playScan("QRCode", "same");
        // This immediate repeat falls inside the 500 ms and is dropped. The one played after the
        // sleep is read again.
        ScanManager.playScan("QRCode", "same");
        Thread.sleep(700);
        ScanManager.playScan("QRCode", "same");
        ScanManager.playScan("QRCode", "end5");
        assertTrue(nextEvent().contains("\"data\":\"same\""));
        assertTrue(nextEvent().contains("\"data\":\"same\""));
        assertTrue(nextEvent().contains("\"data\":\"end5\""));
        call("stopScanBarcode", "[]");
    }

    @Test
    public void aStopEndsTheScanThreadBeforeARestart() throws Exception {
        bind(MainService.class);
        call("startScanBarcodeContinuous", "[0]");
        // The controller's scan thread is read directly, which this test can do because it shares
        // the service's package.
        Thread first = service.m_controller.mScanThread;
        Thread.sleep(200);
        call("stopScanBarcode", "[]");
        call("startScanBarcodeContinuous", "[0]");
        Thread.sleep(300);
        // The stop must end the first thread within the 300 ms after the restart, so two threads
        // never read at once.
        assertFalse("the first scan thread still runs beside the second", first.isAlive());
        call("stopScanBarcode", "[]");
    }

    @Test
    public void scannerSettingsAnswerMinusOneWhileAContinuousScanRuns() throws Exception {
        bind(MainService.class);
        call("setScanTriggerMode", "[1]");
        call("startScanBarcodeContinuous", "[0]");
        // While a continuous scan runs, the scanner settings answer "-1" for numbers and "" for
        // the charset. A single scan answers "[]" at once.
        assertEquals("-1", call("getScanTriggerMode", "[]"));
        assertEquals("-1", call("setScanTriggerMode", "[2]"));
        assertEquals("", call("getCharsetEncoding", "[]"));
        assertEquals("[]", call("startScanBarcode", "[2000]"));
        call("stopScanBarcode", "[]");
        // After the stop, the mode set before the scan reads back, so the refused set of 2 wrote
        // nothing.
        assertEquals("1", call("getScanTriggerMode", "[]"));
    }

    @Test
    public void singleScanTimeoutsAreClamped() throws Exception {
        bind(MainService.class);
        long start = System.nanoTime();
        assertEquals("[]", call("startScanBarcode", "[0]"));
        // Elapsed nanoseconds become milliseconds. A timeout of 0 must wait about 7000 ms, and the
        // bound of 9000 allows for slack.
        long zero = (System.nanoTime() - start) / 1_000_000;
        assertTrue("0 waits 7000 ms, waited " + zero, zero >= 7000 && zero < 9000);

        // 30 is raised to 51: two 50 ms polls and the closing pause, where 30 would poll once.
        start = System.nanoTime();
        assertEquals("[]", call("startScanBarcode", "[30]"));
        long thirty = (System.nanoTime() - start) / 1_000_000;
        assertTrue("30 waits 51 ms, waited " + thirty, thirty >= 150);
    }

    @Test
    public void triggerModeTheServiceCannotSetReadsAsMinusOne() throws Exception {
        bind(MainService.class);
        // The device is changed after bind, so the read reflects the device at call time.
        // CONTINUOUS has no trigger mode number, so it reads "-1".
        presetDevice(Trigger.TriggerMode.CONTINUOUS);
        assertEquals("-1", call("getScanTriggerMode", "[]"));
    }

    @Test
    public void upcEanJanIsSplitByLength() {
        // UPC/EAN/JAN is split by length: 13 digits give 1, 8 give 2, 7 give 3 and 12 give 4,
        // while 10 gives -1. "Composite (GS1-128)" gives 21, and "qrcode" in lower case gives -1.
        // The method is static, so no binding is needed.
        assertEquals("1", BizBarcodeManager.convertAimToBarcodeType("UPC/EAN/JAN", "4901234567894"));
        assertEquals("2", BizBarcodeManager.convertAimToBarcodeType("UPC/EAN/JAN", "49012345"));
        assertEquals("3", BizBarcodeManager.convertAimToBarcodeType("UPC/EAN/JAN", "0123456"));
        assertEquals("4", BizBarcodeManager.convertAimToBarcodeType("UPC/EAN/JAN", "012345678905"));
        assertEquals("-1", BizBarcodeManager.convertAimToBarcodeType("UPC/EAN/JAN", "0123456789"));
        assertEquals("21", BizBarcodeManager.convertAimToBarcodeType("Composite (GS1-128)", "x"));
        assertEquals("-1", BizBarcodeManager.convertAimToBarcodeType("qrcode", "x"));
    }

    @Test
    public void legacyUnbindWritesTheSnapshotBack() throws Exception {
        // The device starts at AUTO_OFF with all feedback on and QRCode enabled. The legacy bind
        // changes the trigger and feedback, and the call turns QRCode off; unbind must restore all
        // three.
        presetDevice(Trigger.TriggerMode.AUTO_OFF);
        CodeType codeType = new CodeType();
        codeType.qrCode = true;
        DEVICE.setConfig(codeType);
        bind(MainServiceLegacy.class);
        call("setBarcodeEnabled", "[17, false]");
        unbind();
        assertEquals(Trigger.TriggerMode.AUTO_OFF, deviceTrigger());
        assertEquals("ENABLE true ENABLE / ENABLE true ENABLE", deviceFeedback());
        // The same CodeType object is reused because getConfig overwrites its fields from the
        // device.
        DEVICE.getConfig(codeType);
        assertTrue(codeType.qrCode);
    }
}
