package app.codec;

/** Decodes one source. */
public interface Decoder {
}
