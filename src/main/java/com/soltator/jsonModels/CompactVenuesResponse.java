/*
 * Wraps the venue list in a response object, so callers read response.venues to reach the
 * CompactVenue entries.
 */
package com.soltator.jsonModels;

import java.io.Serializable;
import java.util.List;

public class CompactVenuesResponse implements Serializable {

    public Response response;

    public static class Response implements Serializable {
        public List<CompactVenue> venues;
    }
}
