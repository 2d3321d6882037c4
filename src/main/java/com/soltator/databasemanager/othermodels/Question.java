package com.soltator.databasemanager.othermodels;

import java.io.Serializable;

/**
 * One quiz question of a challenge with the options to choose from.
 */
public class Question implements Serializable {

    public String question;
    public Option[] options;
}
