package com.soltator.jsonModels;

import java.io.Serializable;
import java.util.List;

public class Flavor implements Serializable {

    public String group;
    public List<FlavorKeyword> primary_keywords;
    public Object stats;
}
