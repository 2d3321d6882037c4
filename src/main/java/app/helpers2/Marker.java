package app.helpers2;

/** A named sentinel that an atomic field holds while it has no real value. */
public final class Marker {
    public final String name;

    public Marker(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return "<" + name + ">";
    }
}
