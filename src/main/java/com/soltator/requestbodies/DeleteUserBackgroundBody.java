package com.soltator.requestbodies;

import java.io.Serializable;

public class DeleteUserBackgroundBody implements Serializable {

}
