package com.keyence.autoid.sdk;

/**
 * Stand-in for the scanner device SDK: the status that its calls answer.
 */
public enum SdkStatus {
    SUCCESS(0),
    FAIL(-1),
    INVALID_PARAM(-2);

    private final int mValue;

    SdkStatus(int value) {
        mValue = value;
    }

    public int toInt() {
        return mValue;
    }
}
