package com.soltator.restmanager.jsonModels;

import java.io.Serializable;

public class Language implements Serializable {

    public String translation;
}
