package com.soltator.restmanager.jsonModels;

import java.io.Serializable;
import java.util.Map;

public class DistributionStructure implements Serializable {

    public Structure structure;

    /** For each taste dimension, how many wines sit at each level of it (level to count). */
    public static class Structure implements Serializable {
        public Map<Float, Integer> intensity;
        public Map<Float, Integer> tannin;
        public Map<Float, Integer> sweetness;
        public Map<Float, Integer> acidity;
        public Map<Float, Integer> fizziness;
    }
}
