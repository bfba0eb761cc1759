/*
 * A test must call bind first, since call and nextEvent use the stub and queue it sets up. Events
 * arrive on whatever thread the service posts from. They go into a blocking queue, and nextEvent
 * waits up to five seconds for one, returning null on timeout, so a missing event fails as an
 * assertEquals against null. unbind runs after every test and can also be called by a test to end
 * the service early. The static helpers read and write DEVICE directly and never pass through the
 * service.
 */
package jp.co.galmemex.biz.util.poweruptool.keyencepoweruptool;

import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;

import com.keyence.autoid.sdk.SdkStatus;
import com.keyence.autoid.sdk.scan.ScanManager;
import com.keyence.autoid.sdk.scan.scanparams.ScanParams;
import com.keyence.autoid.sdk.scan.scanparams.UserFeedback;
import com.keyence.autoid.sdk.scan.scanparams.scanParams.Trigger;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import jp.co.galmemex.biz.lib.externalserviceprotocolstack.helper.interop.v1.ExternalServiceStub;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A client of the service: binds it under Robolectric, handshakes, invokes by name and collects
 * the events as "NAME DATA". The scanner is the stand-in's one device, which keeps its settings
 * from test to test, so each test sets what it reads.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServiceClientCase {

    /**
     * INVALID_PARAM's code as a decimal string, the form in which the service answers it.
     */
    static final String INVALID_PARAM = String.valueOf(SdkStatus.INVALID_PARAM.toInt());

    /** The terminal's settings as seen from outside the service. */
    static final ScanManager DEVICE = ScanManager.createScanManager(RuntimeEnvironment.getApplication());

    /**
     * JUnit builds a new instance for each test, so every test starts with an empty queue.
     */
    final BlockingQueue<String> events = new LinkedBlockingQueue<>();
    private final Intent intent = new Intent();
    AbstractMainService service;
    private ExternalServiceStub stub;

    IBinder bind(Class<? extends AbstractMainService> type) throws RemoteException {
        service = Robolectric.buildService(type).create().get();
        stub = (ExternalServiceStub) service.onBind(intent);
        // Each event is stored as "NAME DATA" with one space, the form the tests compare against.
        stub.handshake((name, data) -> events.add(name + " " + data));
        return stub;
    }

    String call(String function, String jsonArguments) throws RemoteException {
        return stub.invoke(function, jsonArguments);
    }

    String nextEvent() throws InterruptedException {
        // Returns null if no event arrives within five seconds.
        return events.poll(5, TimeUnit.SECONDS);
    }

    @After
    public void unbind() {
        // Tests that never bind, such as the static conversion checks, leave service null and skip
        // the unbind.
        if (service != null) {
            service.onUnbind(intent);
        }
    }

    /** Sets the device's own trigger mode, with its success and OCR-alert feedback all on. */
    static void presetDevice(Trigger.TriggerMode mode) {
        ScanParams params = new ScanParams();
        // The current parameters are read first so that only the trigger mode changes.
        DEVICE.getConfig(params);
        params.trigger.triggerMode = mode;
        DEVICE.setConfig(params);
        DEVICE.setConfig(new UserFeedback());
    }

    static Trigger.TriggerMode deviceTrigger() {
        ScanParams params = new ScanParams();
        DEVICE.getConfig(params);
        return params.trigger.triggerMode;
    }

    static String deviceFeedback() {
        UserFeedback feedback = new UserFeedback();
        DEVICE.getConfig(feedback);
        // Success feedback, then OCR-alert feedback, each as sound, vibrator and LED, split by " /
        // ".
        return feedback.success.sound + " " + feedback.success.vibrator + " " + feedback.success.led + " / "
                + feedback.ocrAlert.sound + " " + feedback.ocrAlert.vibrator + " " + feedback.ocrAlert.led;
    }
}
