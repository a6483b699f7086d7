/* Stand-in for Firebase Remote Config (config service), written for this project: one config value,
 * held as a string and converted on request. */
package com.google.firebase.remoteconfig;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * A config value. The number conversions throw NumberFormatException for a value that is not a number.
 */
public class FirebaseRemoteConfigValue {
    private static final List<String> TRUE_VALUES = Arrays.asList("1", "true", "t", "yes", "y", "on");
    private final String value;

    FirebaseRemoteConfigValue(String value) {
        this.value = value;
    }

    public long asLong() {
        return Long.parseLong(value.trim());
    }

    public double asDouble() {
        return Double.parseDouble(value.trim());
    }

    public String asString() {
        return value;
    }

    /** True for "1", "true", "t", "yes", "y" or "on" (any case); false for anything else. */
    public boolean asBoolean() {
        return TRUE_VALUES.contains(value.trim().toLowerCase(Locale.ROOT));
    }

    public byte[] asByteArray() {
        return value.getBytes(StandardCharsets.UTF_8);
    }
}
