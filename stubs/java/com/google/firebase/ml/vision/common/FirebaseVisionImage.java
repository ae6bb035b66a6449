/*
 * Stand-in for Firebase ML Kit Vision text recognition (com.google.firebase.ml.vision), which
 * no package registry serves. This is a plain stand-in written for this project with only what
 * AskQuestionActivity uses; the recognition itself runs Tesseract through tess4j.
 */
package com.google.firebase.ml.vision.common;

import android.graphics.Bitmap;

/** An image handed to a detector. */
public class FirebaseVisionImage {

    private final Bitmap bitmap;

    private FirebaseVisionImage(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public static FirebaseVisionImage fromBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            throw new NullPointerException("bitmap must not be null");
        }
        return new FirebaseVisionImage(bitmap);
    }

    /** The bitmap this image was made from. */
    public Bitmap getBitmap() {
        return bitmap;
    }
}
