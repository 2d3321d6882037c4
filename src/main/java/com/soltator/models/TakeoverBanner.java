package com.soltator.models;

import java.io.Serializable;
import java.util.List;

/** The content of a full-screen takeover banner: its texts, buttons, image and survey answers. */
public class TakeoverBanner implements Serializable {
    public List<TakeoverMessage> messages;
    public List<AnswerOption> answer_options;
    public Image top_image_url;
    public String action_button_text;
    public String skip_button_text;
    public String title_message;
    public String message;
    public Band band;
}
