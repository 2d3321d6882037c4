package com.soltator.requestbodies;

import java.io.Serializable;

/** The drinking window the user set for a user vintage; null removes it. */
public class EditDrinkingWindowBody implements Serializable {

    public DrikingWindow drinking_window;

    public EditDrinkingWindowBody(DrikingWindow drinkingWindow) {
        this.drinking_window = drinkingWindow;
    }

    /** The first and last year to drink the wine in. */
    public static class DrikingWindow implements Serializable {
        public int start_year;
        public int end_year;

        public DrikingWindow(int startYear, int endYear) {
            this.start_year = startYear;
            this.end_year = endYear;
        }
    }
}
