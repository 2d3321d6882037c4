package com.soltator.models;

/** A picture of the device's gallery: its content URL, file path and the month it was taken. */
public class Img {
    private final String title;
    private final String contentUrl;
    private final String filePath;
    private final String dateTaken;

    public Img(String title, String contentUrl, String filePath, String dateTaken) {
        this.title = title;
        this.contentUrl = contentUrl;
        this.filePath = filePath;
        this.dateTaken = dateTaken;
    }

    public String getTitle() {
        return title;
    }

    public String getContentUrl() {
        return contentUrl;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getDateTaken() {
        return dateTaken;
    }
}
