/*
 * One filter group of search results: option ids and a list of counts, plus its visibility, text
 * and type.
 */
package com.soltator.restmanager.vivinomodels;

import java.io.Serializable;
import java.util.List;

public class Facet implements Serializable {

    public List<String> ids;
    public List<Integer> results;
    public String visibility;
    public String text;
    public String type;
}
