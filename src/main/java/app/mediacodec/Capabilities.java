package app.mediacodec;

import java.util.regex.Pattern;

public final class Capabilities {
    /** A codec profile or level written as digits, with an optional leading letter. */
    public static final Pattern CODEC_PATTERN = Pattern.compile("^\\D?(\\d+)$");

    private Capabilities() {
    }

    /** Ranks a codec; a negative score leaves it out, higher scores come first. */
    public interface Filter {
        int score(Object codecInfo);
    }
}
