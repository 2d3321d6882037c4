package com.soltator.jsonModels;

import java.util.Locale;

public enum AcquisitionSource {
    ORGANIC;

    /** The source named by a link's acquisition_source parameter; ORGANIC when absent or unknown. */
    public static AcquisitionSource getEnum(String value) {
        if (value != null) {
            for (AcquisitionSource source : values()) {
                if (source.name().equals(value.toUpperCase(Locale.US))) {
                    return source;
                }
            }
        }
        return ORGANIC;
    }
}
