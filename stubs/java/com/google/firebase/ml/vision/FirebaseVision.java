/*
 * Stand-in for Firebase ML Kit Vision text recognition (com.google.firebase.ml.vision), which
 * no package registry serves. This is a plain stand-in written for this project with only what
 * AskQuestionActivity uses; the recognition itself runs Tesseract through tess4j.
 */
package com.google.firebase.ml.vision;

import com.google.firebase.ml.vision.text.FirebaseVisionTextDetector;

/** Entry point that hands out detectors. */
public class FirebaseVision {

    private static final FirebaseVision INSTANCE = new FirebaseVision();

    private FirebaseVision() {
    }

    public static FirebaseVision getInstance() {
        return INSTANCE;
    }

    public FirebaseVisionTextDetector getVisionTextDetector() {
        return new FirebaseVisionTextDetector();
    }
}
