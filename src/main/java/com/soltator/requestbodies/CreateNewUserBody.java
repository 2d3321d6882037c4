package com.soltator.requestbodies;

import java.io.Serializable;

/**
 * A new account. Without an email it is a guest account; image is the profile picture as
 * Base64-encoded JPEG, or null.
 */
public class CreateNewUserBody implements Serializable {

    public String email;
    public String password;
    public String first_name;
    public String last_name;
    public String image;
    public String state;
    public String country;
    public String language;
    public boolean subscribed_for_offers;

    public CreateNewUserBody(String email, String password, String firstName, String lastName, String image,
            String state, String country, String language, boolean subscribedForOffers) {
        this.email = email;
        this.password = password;
        this.first_name = firstName;
        this.last_name = lastName;
        this.image = image;
        this.state = state;
        this.country = country;
        this.language = language;
        this.subscribed_for_offers = subscribedForOffers;
    }
}
