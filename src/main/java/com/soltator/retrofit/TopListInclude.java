package com.soltator.retrofit;

/** What a vintage answer carries of the top lists the vintage ranks in. */
public enum TopListInclude {
    none,
    reference
}
