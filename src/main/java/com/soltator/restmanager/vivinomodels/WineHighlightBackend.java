package com.soltator.restmanager.vivinomodels;

import java.io.Serializable;

public class WineHighlightBackend implements Serializable {

    public Long vintage_id;
    public String metadata;
    public String local_review;
    public String local_vintage;
    public String highlight_type;
    public static class Metadata implements Serializable {
    }
}
