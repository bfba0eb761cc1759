package com.keyence.autoid.sdk.scan.scanparams;

/**
 * Stand-in for the scanner device SDK: whether the device also types decoded data as key strokes.
 */
public class DataOutput {

    public static class KeyStrokeOutput {
        public boolean enabled = true;
    }

    public KeyStrokeOutput keyStrokeOutput = new KeyStrokeOutput();
}
