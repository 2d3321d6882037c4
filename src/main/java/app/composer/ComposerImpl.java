package app.composer;

/**
 * The composer that the compiler-generated outlines in app.helpers2 hand keys to.
 */
public interface ComposerImpl {
    void recordKey(int key);

    /** Records one boolean of the group's state. */
    void writeFlag(boolean flag);
}
