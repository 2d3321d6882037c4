package options;

/** Output settings for dumping a document; the defaults apply. */
public final class Settings {
}
