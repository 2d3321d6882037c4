package com.soltator.restmanager.jsonModels;

import java.io.Serializable;
import java.util.Map;

/** The languages the translator supports, keyed by language code; only the keys are read. */
public class Language implements Serializable {

    public Map<String, Void> translation;
}
