package com.soltator.jsonModels;

import com.soltator.restmanager.vivinomodels.UserBackend;
import java.io.Serializable;

public class Rankings implements Serializable {

    public OwnRanking ranking;

    /** The user's own place in the ranking, with the place it held before. */
    public static class OwnRanking implements Serializable {
        public UserBackend user;
        public String description;
        public long rank;
        public long previous_rank;
    }
}
