package com.garlerex.core.common.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * Base64 of text.
 */
public class Base64Coder {

    /** Base64 (no line breaks) of the string's UTF-8 bytes. */
    public static String encodeString(String s) {
        return Base64.encodeToString(s.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
}
