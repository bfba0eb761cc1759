package com.keyence.autoid.sdk.scan.scanparams;

import com.keyence.autoid.sdk.scan.scanparams.scanParams.Trigger;

/**
 * Stand-in for the scanner device SDK: the scan parameters, read and written through ScanManager.
 */
public class ScanParams {

    public static class Camera {
        public boolean cameraAccessOtherThanScanner = false;
    }

    public Trigger trigger;
    public Camera camera;

    public ScanParams() {
        setDefault();
    }

    public void setDefault() {
        trigger = new Trigger();
        camera = new Camera();
    }
}
