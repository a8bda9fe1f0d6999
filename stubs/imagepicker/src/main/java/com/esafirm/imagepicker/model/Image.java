/*
 * Stand-in for the Android Image Picker library's Image written for this project: only the
 * member the app calls (getPath).
 */
package com.esafirm.imagepicker.model;

/**
 * A picked image, as a file the app can read.
 */
public class Image {

    private final String path;

    public Image(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
