// Stand-in for the OpenCC Android library's conversion types: only the three the app names.
package com.zqc.opencc.android.lib;

public enum ConversionType {
    /** Mainland simplified, the text as it is. */
    NNC,
    /** Simplified to Taiwan traditional. */
    S2TW,
    /** Simplified to Hong Kong traditional. */
    S2HK
}
