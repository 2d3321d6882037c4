package decoder;

/** An output buffer that goes back to its owner's pool when released. */
public interface ReleasableBuffer {
    /** Takes released buffers back. */
    interface Owner {
        void release(ReleasableBuffer buffer);
    }
}
