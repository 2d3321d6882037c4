package com.soltator.jsonModels;

import java.io.Serializable;

public class StoryBackend implements Serializable {

    public Long id;
    public String activity;
}
