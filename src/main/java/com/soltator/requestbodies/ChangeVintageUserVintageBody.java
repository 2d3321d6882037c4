package com.soltator.requestbodies;

import java.io.Serializable;

public class ChangeVintageUserVintageBody implements Serializable {

}
