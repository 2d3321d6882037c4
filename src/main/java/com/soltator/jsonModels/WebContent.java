/*
 * A web page with title, headline, url and id; only title and url have getters, the other two are
 * read as fields.
 */
package com.soltator.jsonModels;

import java.io.Serializable;

public class WebContent implements Serializable {

    public String title;
    public String headline;
    public String url;
    public Long id;
    public String getTitle() {
        return title;
    }
    public String getUrl() {
        return url;
    }
}
