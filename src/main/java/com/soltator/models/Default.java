package com.soltator.models;

import com.soltator.databasemanager.vivinomodels.Adventure;

/** A block of markdown text of an article. */
public class Default extends ChapterContentItemBase {
    /** Markup that wraps a heading's text in a style. */
    public enum HeadingType {
        BOLD("**", "**");

        public final String startTag;
        public final String endTag;

        HeadingType(String startTag, String endTag) {
            this.startTag = startTag;
            this.endTag = endTag;
        }
    }

    public final String text;

    public Default(String text) {
        this.type = Adventure.ItemType.DEFAULT;
        this.text = text;
    }
}
