package com.soltator.helpers;

import java.util.HashMap;
import java.util.function.Function;

public final class SwitchFunction implements Function {
    public final int mode;

    public SwitchFunction(int mode) {
        this.mode = mode;
    }

    // Mode 0 streams the keys of a map; any other mode parses a long.
    @Override
    public final Object apply(Object obj) {
        switch (mode) {
            case 0:
                return ((HashMap) obj).keySet().stream();
            default:
                // The input must be a String holding a long; anything else throws.
                return Long.parseLong((String) obj);
        }
    }
}
