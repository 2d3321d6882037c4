package com.soltator.jsonModels;

import java.io.Serializable;

public class WinePreferenceForm implements Serializable {

}
