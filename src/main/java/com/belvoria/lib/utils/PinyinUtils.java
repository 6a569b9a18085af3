/*
 * Converts text to uppercase pinyin without tone marks using pinyin4j; for example, "a 中" becomes
 * "AZHONG".
 */
package com.belvoria.lib.utils;

import android.text.TextUtils;

import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public class PinyinUtils {

    /**
     * Null or empty input gives null. Whitespace is dropped, and a character with several readings
     * always gets the first one listed. Characters with no reading vanish from the output.
     */
    public static String toPinyin(String value) {
        if (TextUtils.isEmpty(value)) return null;
        net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat format = new net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat();
        format.setCaseType(net.sourceforge.pinyin4j.format.HanyuPinyinCaseType.UPPERCASE);
        format.setToneType(net.sourceforge.pinyin4j.format.HanyuPinyinToneType.WITHOUT_TONE);
        StringBuilder pinyin = new StringBuilder();

        char[] input = value.toCharArray();
        for (int i = 0; i < input.length; i++) {
            char c = input[i];
            if (Character.isWhitespace(c)) {
                continue;
            }

            // Characters up to 127 are kept as given, so Latin letters keep their own case.
            if (c <= 127) {
                pinyin.append(c);
            } else {
                try {
                    String[] strings = net.sourceforge.pinyin4j.PinyinHelper.toHanyuPinyinStringArray(c, format);
                    if (strings != null && strings.length > 0)
                        pinyin.append(strings[0]);
                } catch (BadHanyuPinyinOutputFormatCombination e) {
                    e.printStackTrace();
                }
            }
        }
        return pinyin.toString();
    }
}
