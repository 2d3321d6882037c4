package com.soltator.jsonModels;

import java.io.Serializable;

public class UserRole implements Serializable {

    public Long id;
    public static class Role implements Serializable {
    }
}
