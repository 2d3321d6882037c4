/*
 * An immutable pair of nullable Float bounds with value equality, so two pairs with the same
 * bounds match as map keys or set members.
 */
package com.soltator.models;

import java.io.Serializable;
import java.util.Objects;

/** A range of two float bounds; either bound may be missing. */
public class PairF implements Serializable {
    public final Float first;
    public final Float second;

    public PairF(Float first, Float second) {
        this.first = first;
        this.second = second;
    }

    public static PairF create(Float first, Float second) {
        return new PairF(first, second);
    }

    @Override
    public boolean equals(Object o) {
        // The instanceof check also rejects null.
        if (!(o instanceof PairF)) {
            return false;
        }
        PairF other = (PairF) o;
        // Objects.equals treats two null bounds as equal, so PairF(null, 2f) equals another
        // PairF(null, 2f).
        return Objects.equals(first, other.first) && Objects.equals(second, other.second);
    }

    @Override
    public int hashCode() {
        return Objects.hash(first, second);
    }

    @Override
    public String toString() {
        // Prints PairF{1.0 null} for a range with no upper bound.
        return "PairF{" + first + " " + second + "}";
    }
}
