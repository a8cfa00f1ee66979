package com.peltalix.duolasonghuo.zxing.decode;

import com.google.zxing.BarcodeFormat;

import java.util.Collection;
import java.util.EnumSet;

/** The codes a scan looks for: goods barcodes and QR codes. */
public class DecodeConfig {

    /**
     * EnumSet iterates in enum order, not in the order listed. CaptureHandler takes a Vector, so
     * this set has to be copied into one.
     */
    public static final Collection<BarcodeFormat> DEFAULT_FORMATS = EnumSet.of(BarcodeFormat.UPC_A,
            BarcodeFormat.UPC_E, BarcodeFormat.EAN_13, BarcodeFormat.EAN_8, BarcodeFormat.CODE_39,
            BarcodeFormat.CODE_128, BarcodeFormat.QR_CODE);
}
