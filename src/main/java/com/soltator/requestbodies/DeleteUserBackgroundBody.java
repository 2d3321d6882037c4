package com.soltator.requestbodies;

import java.io.Serializable;

public class DeleteUserBackgroundBody implements Serializable {
    /** Asks the user update to remove the picture. */
    public boolean delete_background_image = true;
}
