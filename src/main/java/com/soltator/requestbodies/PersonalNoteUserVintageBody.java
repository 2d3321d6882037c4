package com.soltator.requestbodies;

import java.io.Serializable;

public class PersonalNoteUserVintageBody implements Serializable {

}
