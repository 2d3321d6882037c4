package com.soltator.jsonModels;

import java.io.Serializable;
import java.util.List;

/** How a wine tastes: its flavours and its structure, as the community rated them. */
public class TasteCharacteristics implements Serializable {

    public List<Flavor> flavor;
    public Structure structure;

    /** The structure dimensions on a 1-5 scale; a dimension nobody rated is null. */
    public static class Structure implements Serializable {
        public Float intensity;
        public Float tannin;
        public Float sweetness;
        public Float acidity;
        public Float fizziness;
        /** How many ratings the values are computed from. */
        public Integer calculated_structure_count;
    }
}
