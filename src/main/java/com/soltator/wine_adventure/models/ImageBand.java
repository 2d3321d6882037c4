/*
 * Content item for an image band in a chapter. Each constructor tags it IMAGE_BAND and fills only
 * one of text or the parsed Markdown image node, leaving the other null.
 */
package com.soltator.wine_adventure.models;

import com.soltator.databasemanager.vivinomodels.Adventure;
import com.soltator.models.ChapterContentItemBase;

import org.commonmark.node.Image;

public class ImageBand extends ChapterContentItemBase  {
    public String text;
    public Image node;
    public ImageBand(String text){
        this.type = Adventure.ItemType.IMAGE_BAND;
        this.text = text;
    }
    public ImageBand(Image node){
        this.type = Adventure.ItemType.IMAGE_BAND;
        this.node = node;
    }
}
