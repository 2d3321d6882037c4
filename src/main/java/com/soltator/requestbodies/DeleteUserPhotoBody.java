package com.soltator.requestbodies;

import java.io.Serializable;

public class DeleteUserPhotoBody implements Serializable {
    /** Asks the user update to remove the picture. */
    public boolean delete_image = true;
}
