// Stand-in for the OpenCC Android library's converter, which no registry serves: it hands the
// traditional conversions on to HanLP.
package com.zqc.opencc.android.lib;

import android.content.Context;

import com.hankcs.hanlp.HanLP;

public class ChineseConverter {

    public static String convert(String text, ConversionType conversionType, Context context) {
        switch (conversionType) {
            case S2TW:
                return HanLP.s2tw(text);
            case S2HK:
                return HanLP.s2hk(text);
            default:
                return text;
        }
    }
}
