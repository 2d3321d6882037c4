/*
 * One option from a backend list: a numeric id with its name.
 */
package com.soltator.restmanager.vivinomodels;

import java.io.Serializable;

public class OptionBackend implements Serializable {

    public String name;
    public int id;
}
