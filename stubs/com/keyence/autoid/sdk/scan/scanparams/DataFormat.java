package com.keyence.autoid.sdk.scan.scanparams;

/**
 * Stand-in for the scanner device SDK: the character set that decoded data is given in.
 */
public class DataFormat {

    public enum Encoding {
        ISO_8859_1,
        SHIFT_JIS,
        GB18030,
        UTF_8
    }

    public Encoding characterSetEncoding = Encoding.UTF_8;
}
