package com.soltator.jsonModels;

import java.io.Serializable;
import java.util.List;

public class WebSocketSearchResponse implements Serializable {

    public Payload payload;

    /** The users matching the search, best match first. */
    public static class Payload implements Serializable {
        public List<BasicUser> users;
    }
}
