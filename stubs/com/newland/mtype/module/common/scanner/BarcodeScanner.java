// Stand-in for the Newland ME-series SDK: the reader's code scanner (a payer's payment code read for a trade).
package com.newland.mtype.module.common.scanner;

import java.math.BigDecimal;
import java.util.concurrent.TimeUnit;

public interface BarcodeScanner {
    /** Shows the trade and the prompt and scans a code within the timeout; false when no code was read. */
    boolean startScan(int timeout, TimeUnit unit, String title, BigDecimal amount, String prompt);

    /** The code read, enciphered under the trade host's key (triple DES, ECB, zero padding), and the code's length. */
    byte[] readScanResult(byte[] key);

    int getScanLength();
}
