/*
 * Request body holding only a list of items of any type.
 */
package com.soltator.requestbodies;

import java.io.Serializable;
import java.util.List;

public class CreateNewVintageBody implements Serializable {

    public List<Object> items;
}
