package com.soltator.restmanager.vivinomodels;

import com.soltator.databasemanager.vivinomodels.Ranking;
import com.soltator.databasemanager.vivinomodels.UserWineStyle;
import java.io.Serializable;

public class UserWineStyleBackend extends UserWineStyle implements Serializable {

    public Rankings rankings;

    /** Where the user stands for this style in the country and among friends; either may be null. */
    public static class Rankings implements Serializable {
        public Ranking country;
        public Ranking friends;
    }
}
