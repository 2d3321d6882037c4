package com.soltator.jsonModels;

import java.io.Serializable;

public class WineClubBody implements Serializable {

}
