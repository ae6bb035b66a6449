/*
 * Stand-in for ML Kit image labeling (com.google.mlkit.vision), which no package registry
 * serves. This is a plain stand-in written for this project with only what SuggestionList3
 * uses. It does not recognise objects: the one label it gives is the name of the picture's
 * main colour.
 */
package com.google.mlkit.vision.common;

import android.graphics.Bitmap;

/** An image handed to a detector. */
public class InputImage {

    private final Bitmap bitmap;
    private final int rotationDegrees;

    private InputImage(Bitmap bitmap, int rotationDegrees) {
        this.bitmap = bitmap;
        this.rotationDegrees = rotationDegrees;
    }

    /**
     * @param rotationDegrees how far the picture is turned clockwise: 0, 90, 180 or 270
     */
    public static InputImage fromBitmap(Bitmap bitmap, int rotationDegrees) {
        if (bitmap == null) {
            throw new NullPointerException("bitmap must not be null");
        }
        if (rotationDegrees % 90 != 0 || rotationDegrees < 0 || rotationDegrees > 270) {
            throw new IllegalArgumentException("rotationDegrees must be 0, 90, 180 or 270");
        }
        return new InputImage(bitmap, rotationDegrees);
    }

    /** The bitmap this image was made from. */
    public Bitmap getBitmap() {
        return bitmap;
    }

    public int getRotationDegrees() {
        return rotationDegrees;
    }
}
