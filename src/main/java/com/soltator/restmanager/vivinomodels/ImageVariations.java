package com.soltator.restmanager.vivinomodels;

import android.net.Uri;

import java.io.Serializable;

/** The sizes the backend renders an image in; any of them may be absent. */
public class ImageVariations implements Serializable {

    public Uri small;
    public Uri medium;
    public Uri large;
    public Uri small_square;
    public Uri medium_square;
    public Uri bottle_small;
    public Uri bottle_small_square;
    public Uri bottle_medium;
    public Uri bottle_medium_square;
    public Uri bottle_large;
    public Uri label_medium;
    public Uri label_medium_square;
    public Uri label_small_square;
    public Uri label_large;
    /** A local file shown until the uploaded image has variations of its own; never sent. */
    public transient Uri placeholder;
}
