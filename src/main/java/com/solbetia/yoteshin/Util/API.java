package com.solbetia.yoteshin.Util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * Base object of every request: Gson turns it into the JSON that each call adds its method_name
 * and values to.
 */
public class API {

    /**
     * UTF-8 bytes as one line with no breaks (NO_WRAP); for example "ab" gives "YWI=". Null data
     * throws.
     */
    public static String toBase64(String data) {
        return Base64.encodeToString(data.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
}
