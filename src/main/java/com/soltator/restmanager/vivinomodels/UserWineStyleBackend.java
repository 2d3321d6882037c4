package com.soltator.restmanager.vivinomodels;

import com.soltator.databasemanager.vivinomodels.UserWineStyle;
import java.io.Serializable;

public class UserWineStyleBackend extends UserWineStyle implements Serializable {

    public Object rankings;
}
