/*
 * Holds a single user record under the key user.
 */
package com.soltator.jsonModels;

import com.soltator.restmanager.vivinomodels.UserBackend;
import java.io.Serializable;

public class CountryManager implements Serializable {

    public UserBackend user;
}
