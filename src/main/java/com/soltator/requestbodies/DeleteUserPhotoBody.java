package com.soltator.requestbodies;

import java.io.Serializable;

public class DeleteUserPhotoBody implements Serializable {

}
