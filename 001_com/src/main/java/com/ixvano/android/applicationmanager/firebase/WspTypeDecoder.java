/*
 * Exposes the platform telephony WSP decoder's methods under other names. Each decode method takes
 * a byte index into the PDU given at construction and returns whether decoding succeeded. The
 * three readers give the value, length or string of the last decode, so a read must follow the
 * matching decode call.
 */
package com.ixvano.android.applicationmanager.firebase;

/**
 * The platform's WSP PDU decoder under the names DamIpPushAnalyze calls: each read reports the
 * value or length of the item decoded last.
 */
public class WspTypeDecoder extends com.android.internal.telephony.WspTypeDecoder {

    public WspTypeDecoder(byte[] pdu) {
        super(pdu);
    }

    /** Decodes the uintvar integer at index. */
    public boolean seek(int index) { return decodeUintvarInteger(index); }

    /** Decodes the content type at index. */
    public boolean hasBytes(int index) { return decodeContentType(index); }

    /** Finds the X-Wap-Application-Id header between start and end. */
    public boolean checkRange(int start, int end) { return seekXWapApplicationId(start, end); }

    /** Decodes the X-Wap-Application-Id value at index. */
    public boolean skip(int index) { return decodeXWapApplicationId(index); }

    public long readVarLong() { return getValue32(); }

    public int readVarInt() { return getDecodedDataLength(); }

    public String readString() { return getValueString(); }
}
