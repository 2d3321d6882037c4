/*
 * Reads a user's role from the JSON id field, matching the Role constants by their exact names;
 * Gson turns any other value into null.
 */
package com.soltator.jsonModels;

import java.io.Serializable;

public class UserRole implements Serializable {

    public Role id;

    public enum Role {
        GHOST, ADMIN
    }
}
