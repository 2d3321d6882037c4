package com.soltator.restmanager.jsonModels;

import java.io.Serializable;

/** One wine of a scanned menu and the vintage it was matched to. */
public class MenuScanMatch<T> implements Serializable {

    public Long id;
    public String text;
    public T vintage;

    public T getVintage() {
        return vintage;
    }
}
