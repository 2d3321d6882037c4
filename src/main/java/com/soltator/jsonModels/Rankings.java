package com.soltator.jsonModels;

import java.io.Serializable;
import java.util.List;

public class Rankings implements Serializable {

    public List<Rank> ranking;
}
