package com.soltator.models;

import java.io.Serializable;

/**
 * A text of a takeover banner for one place on its screens (location), optionally only after a
 * given survey answer, or only for one card type.
 */
public class TakeoverMessage implements Serializable {
    public MessageLocation location;
    public String answer_given;
    public String type;
    public String header;
    public String subheader;
    public String kicker;
    public String title_message;
    public String message;
    public String text;
    public Image top_image_url;
}
