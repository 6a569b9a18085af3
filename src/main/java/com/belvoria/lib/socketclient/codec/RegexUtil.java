package com.belvoria.lib.socketclient.codec;

public class RegexUtil {

    /**
     * 检验字符串
     *
     * @param string 字符串
     * @param regex  正则表达式
     * @return true为匹配成功
     */
    public static boolean matches(String string, String regex) {
        if (string == null) {
            return false;
        }
        return string.matches(regex);
    }
}
