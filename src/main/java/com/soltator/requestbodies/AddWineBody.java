package com.soltator.requestbodies;

import java.io.Serializable;

public class AddWineBody implements Serializable {

}
