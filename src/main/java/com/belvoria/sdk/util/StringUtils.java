package com.belvoria.sdk.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class StringUtils {

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    public static boolean equal(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    /**
     * Joins the parts with the separator. An array or collection among the parts contributes its
     * elements; null and empty parts are left out. At each joint a separator already ending the
     * left part or starting the right one is not doubled, so "http://h/" and "api/x" give
     * "http://h/api/x".
     */
    public static String join(String separator, Object... parts) {
        List<String> items = new ArrayList<String>();
        if (parts != null) {
            for (Object part : parts) {
                flatten(part, items);
            }
        }
        StringBuilder sb = new StringBuilder();
        for (String item : items) {
            if (sb.length() > 0) {
                boolean endsWith = sb.toString().endsWith(separator);
                boolean startsWith = item.startsWith(separator);
                if (endsWith && startsWith) {
                    item = item.substring(separator.length());
                } else if (!endsWith && !startsWith) {
                    sb.append(separator);
                }
            }
            sb.append(item);
        }
        return sb.toString();
    }

    private static void flatten(Object part, List<String> out) {
        if (part == null) {
            return;
        }
        if (part instanceof Collection) {
            for (Object o : (Collection<?>) part) {
                flatten(o, out);
            }
        } else if (part.getClass().isArray()) {
            for (int i = 0; i < Array.getLength(part); i++) {
                flatten(Array.get(part, i), out);
            }
        } else {
            String s = part.toString();
            if (s.length() > 0) {
                out.add(s);
            }
        }
    }

    /**
     * Reads the stream to its end as UTF-8 and closes it; null when there is no stream or reading
     * fails.
     */
    public static String stringFromInputStream(InputStream in) {
        if (in == null) {
            return null;
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
