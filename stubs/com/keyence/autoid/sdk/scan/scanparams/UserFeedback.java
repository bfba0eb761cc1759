package com.keyence.autoid.sdk.scan.scanparams;

import com.keyence.autoid.sdk.scan.scanparams.userfeedback.FeedbackParams;

/**
 * Stand-in for the scanner device SDK: the device's own feedback on a successful read and on an
 * OCR alert.
 */
public class UserFeedback {

    public FeedbackParams success;
    public FeedbackParams ocrAlert;

    public UserFeedback() {
        setDefault();
    }

    public void setDefault() {
        success = new FeedbackParams();
        ocrAlert = new FeedbackParams();
    }
}
