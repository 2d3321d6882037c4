/*
 * Names three social networks; Gson matches these lowercase constant names exactly.
 */
package com.soltator.jsonModels;

public enum SocialNetwork {
    facebook,
    google,
    twitter;
}
