/*
 * Drives a whole session by hand and asserts nothing. It prints each event as it arrives, each
 * answer after an arrow, and the message of a RemoteException, so the output reads as a transcript
 * of the session. The service is built and created by Robolectric and bound by calling onBind
 * directly, which returns the stub. The handshake installs the printing callback, so it has to run
 * before the first invoke.
 */
package jp.co.galmemex.biz.util.poweruptool.keyencepoweruptool;

import android.content.Intent;
import android.os.RemoteException;

import com.keyence.autoid.sdk.scan.ScanManager;

import java.nio.file.Files;
import java.nio.file.Paths;

import jp.co.galmemex.biz.lib.externalserviceprotocolstack.helper.interop.v1.ExternalServiceStub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: Robolectric hosts the service, and this plays its client. It binds the service named
 * by -Dservice (MainService unless MainServiceLegacy), handshakes, then runs the lines of the file
 * named by -Dcalls: "NAME [json args]" invokes a function, "scan CODETYPE TEXT" plays a code to the
 * scanner (the last word is the text), "sleep MS" waits. At the end it unbinds.
 */
@RunWith(RobolectricTestRunner.class)
public class MainServiceExample {

    @Test
    public void run() throws Exception {
        // Any other value of the service property, including none, selects MainService.
        Class<? extends AbstractMainService> type = "MainServiceLegacy".equals(System.getProperty("service"))
                ? MainServiceLegacy.class : MainService.class;
        AbstractMainService service = Robolectric.buildService(type).create().get();
        Intent intent = new Intent();
        ExternalServiceStub stub = (ExternalServiceStub) service.onBind(intent);
        stub.handshake((name, data) -> System.out.println("event " + name + " " + data));
        System.out.println("bound " + type.getSimpleName());

        for (String line : Files.readAllLines(Paths.get(System.getProperty("calls")))) {
            line = line.trim();
            // Lines are trimmed first, so an indented comment line or a line of spaces is skipped
            // too.
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            // The line splits at most once: "setScanTriggerMode [1]" gives the name and "[1]", and
            // any spaces inside the arguments stay intact.
            String[] words = line.split("\\s+", 2);
            if (words[0].equals("scan")) {
                // Splitting at the last space lets the code type contain spaces, while the text
                // cannot: "scan QRCode hello" plays "hello" as a QRCode.
                int last = words[1].lastIndexOf(' ');
                ScanManager.playScan(words[1].substring(0, last), words[1].substring(last + 1));
            } else if (words[0].equals("sleep")) {
                Thread.sleep(Long.parseLong(words[1]));
            } else {
                try {
                    // A name with no arguments is sent with an empty JSON array.
                    String result = stub.invoke(words[0], words.length > 1 ? words[1] : "[]");
                    // A null answer is printed as an empty string after the arrow.
                    System.out.println(words[0] + " -> " + (result == null ? "" : result));
                } catch (RemoteException e) {
                    System.out.println(words[0] + " -> error: " + e.getMessage());
                }
            }
        }
        service.onUnbind(intent);
        System.out.println("unbound");
    }
}
