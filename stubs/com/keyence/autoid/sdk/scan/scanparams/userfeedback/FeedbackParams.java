package com.keyence.autoid.sdk.scan.scanparams.userfeedback;

/**
 * Stand-in for the scanner device SDK: the feedback the device gives for one kind of read.
 */
public class FeedbackParams {

    public enum SoundType {
        DISABLE,
        ENABLE
    }

    public enum Led {
        DISABLE,
        ENABLE
    }

    public SoundType sound = SoundType.ENABLE;
    public boolean vibrator = true;
    public Led led = Led.ENABLE;
}
