package androidx.activity;

/** Options for loading a document (the YAML loader's settings); the defaults apply. */
public final class l0_2 {
}
