package app.codec;

/** Makes the decoder that reads one source. */
public interface Codec {
    Decoder createDecoder(Source source);

    /** How a decoder treats its source; DEFAULT is the plain setting. */
    final class Options {
        public static final Options DEFAULT = new Options();
    }
}
