package com.soltator.requestbodies;

import java.io.Serializable;

public class CreateNewUserBody implements Serializable {

}
