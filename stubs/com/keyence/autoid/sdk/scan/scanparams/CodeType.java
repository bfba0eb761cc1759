package com.keyence.autoid.sdk.scan.scanparams;

/**
 * Stand-in for the scanner device SDK: which code types the device decodes. By default the
 * standard symbologies are on and the composite, postal, Aztec, MaxiCode and OCR types are off.
 */
public class CodeType {

    public boolean upcEanJan;
    public boolean aztec;
    public boolean postal;
    public boolean itf;
    public boolean code128;
    public boolean code93;
    public boolean code39;
    public boolean codabarNw7;
    public boolean qrCode;
    public boolean gs1DataBar;
    public boolean compositeAb_EanUpc;
    public boolean composite_Gs1_128;
    public boolean compositeAb_Gs1Databar;
    public boolean maxi;
    public boolean pdf417;
    public boolean datamatrix;
    public boolean ocr;
    public boolean industrial2Of5;
    public boolean coop2Of5;

    public CodeType() {
        setDefault();
    }

    public void setDefault() {
        upcEanJan = true;
        aztec = false;
        postal = false;
        itf = true;
        code128 = true;
        code93 = true;
        code39 = true;
        codabarNw7 = true;
        qrCode = true;
        gs1DataBar = true;
        compositeAb_EanUpc = false;
        composite_Gs1_128 = false;
        compositeAb_Gs1Databar = false;
        maxi = false;
        pdf417 = true;
        datamatrix = true;
        ocr = false;
        industrial2Of5 = true;
        coop2Of5 = true;
    }
}
