package com.soltator.jsonModels;

import java.io.Serializable;

public class WineClubBox implements Serializable {

    public String status;
}
