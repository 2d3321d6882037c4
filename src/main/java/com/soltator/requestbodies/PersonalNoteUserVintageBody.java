package com.soltator.requestbodies;

import java.io.Serializable;

/** The personal note of a user vintage; null removes it. */
public class PersonalNoteUserVintageBody implements Serializable {

    public String personal_note;

    public PersonalNoteUserVintageBody(String personalNote) {
        this.personal_note = personalNote;
    }
}
