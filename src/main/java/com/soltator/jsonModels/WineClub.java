package com.soltator.jsonModels;

import java.io.Serializable;
import java.util.List;

public class WineClub implements Serializable {

    public Long id;
    public List<WineClubOptions> options;
    public List<String> states;
}
