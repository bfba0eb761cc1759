package com.keyence.autoid.sdk.scan.scanparams.scanParams;

/**
 * Stand-in for the scanner device SDK: the trigger part of the scan parameters.
 */
public class Trigger {

    public enum TriggerMode {
        NORMAL,
        AUTO_OFF,
        TRIGGER_AT_RELEASE,
        CONTINUOUS
    }

    public TriggerMode triggerMode = TriggerMode.NORMAL;
}
