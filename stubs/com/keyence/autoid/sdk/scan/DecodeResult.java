package com.keyence.autoid.sdk.scan;

/**
 * Stand-in for the scanner device SDK: one decoded read, as ScanManager hands it to its listeners.
 */
public class DecodeResult {

    public enum Result {
        SUCCESS,
        ALERT,
        FAILURE
    }

    private final Result mResult;
    private final String mCodeType;
    private final String mData;
    private final byte[] mRawData;

    DecodeResult(Result result, String codeType, String data, byte[] rawData) {
        mResult = result;
        mCodeType = codeType;
        mData = data;
        mRawData = rawData;
    }

    public Result getResult() {
        return mResult;
    }

    public String getCodeType() {
        return mCodeType;
    }

    public String getData() {
        return mData;
    }

    public byte[] getRawData() {
        return mRawData;
    }
}
