package com.soltator.databasemanager.othermodels;

import java.io.Serializable;
import java.util.List;

/**
 * One chapter of an adventure: its text, picture and the challenges that complete it.
 */
public class Chapter implements Serializable {

    public long id;
    public String name;
    public String image;
    public String content;
    /** False while the chapter still waits for an earlier one (or a purchase). */
    public boolean unlocked;
    /** Why a locked chapter is still locked (which chapter or purchase it waits for). */
    @com.google.gson.annotations.SerializedName("dependency_explanation")
    public String dependencyExplanation;
    public List<Challenge> challenges;
}
