/*
 * Builds decoders that only keep a source and its options together; Bound stores both and adds no
 * other behaviour.
 */
package app.codec;

public final class Decoders {
    private Decoders() {
    }

    /** A decoder bound to source, reading it with options. */
    public static Decoder create(Source source, Codec.Options options) {
        return new Bound(source, options);
    }

    static final class Bound implements Decoder {
        final Source source;
        final Codec.Options options;

        Bound(Source source, Codec.Options options) {
            this.source = source;
            this.options = options;
        }
    }
}
