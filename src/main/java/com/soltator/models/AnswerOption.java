package com.soltator.models;

import java.io.Serializable;

/** One answer a survey banner offers. */
public class AnswerOption implements Serializable {
    public String text;
}
