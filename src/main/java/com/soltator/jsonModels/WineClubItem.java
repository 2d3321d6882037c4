package com.soltator.jsonModels;

import java.io.Serializable;

public class WineClubItem implements Serializable {

}
