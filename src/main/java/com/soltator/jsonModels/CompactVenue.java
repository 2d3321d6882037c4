package com.soltator.jsonModels;

public enum CompactVenue {
    Location;
}
