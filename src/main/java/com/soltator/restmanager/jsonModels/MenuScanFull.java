/*
 * A menu scan's id and the vintages matched to its wines. The matches have no setter, so they come
 * only from deserialization.
 */
package com.soltator.restmanager.jsonModels;

import com.soltator.restmanager.vivinomodels.VintageBackend;

import java.io.Serializable;
import java.util.List;

public class MenuScanFull implements Serializable {

    private int id;
    private List<MenuScanMatch<VintageBackend>> matches;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public List<MenuScanMatch<VintageBackend>> getMatches() {
        return matches;
    }
}
