package com.soltator.databasemanager.othermodels;

import java.io.Serializable;

/**
 * One answer option of a quiz question; message is shown once the option has been chosen.
 */
public class Option implements Serializable {

    public String text;
    public String message;
    public boolean correct;
}
