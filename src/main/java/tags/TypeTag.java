/*
 * Wraps one tag string as a value: equality, hashing and the text form all come from that string,
 * so equal strings give interchangeable tags.
 */
package tags;

/** The tag that names a type in a document, e.g. "tag:yaml.org,2002:str". */
public final class TypeTag {
    public final String value;

    public TypeTag(String value) {
        // Rejecting null here lets equals and hashCode use value without a check.
        if (value == null) {
            throw new NullPointerException("Tag must be provided.");
        }
        this.value = value;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof TypeTag && value.equals(((TypeTag) other).value);
    }

    @Override
    public int hashCode() {
        return value.hashCode();
    }

    @Override
    public String toString() {
        return value;
    }
}
