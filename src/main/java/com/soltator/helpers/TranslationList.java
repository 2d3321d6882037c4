/*
 * Wraps a translation record's text as a one-item Translation list; code and label are dropped.
 */
package com.soltator.helpers;

import com.soltator.restmanager.jsonModels.Translation;

import java.util.ArrayList;

public final class TranslationList extends ArrayList<Translation> {

    public TranslationList(LanguageUtils.TranslationRecord t) {
        add(new Translation(t.text));
    }
}
