package app.mediacodec;

/** One codec of the device, by its platform name (e.g. "OMX.google.aac.decoder"). */
public final class CodecInfo {
    public final String name;

    public CodecInfo(String name) {
        this.name = name;
    }
}
