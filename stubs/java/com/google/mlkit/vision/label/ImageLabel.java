/*
 * Stand-in for ML Kit image labeling (com.google.mlkit.vision), which no package registry
 * serves. This is a plain stand-in written for this project with only what SuggestionList3
 * uses. It does not recognise objects: the one label it gives is the name of the picture's
 * main colour.
 */
package com.google.mlkit.vision.label;

/** One label found for an image. */
public class ImageLabel {

    private final String text;
    private final float confidence;

    ImageLabel(String text, float confidence) {
        this.text = text;
        this.confidence = confidence;
    }

    public String getText() {
        return text;
    }

    public float getConfidence() {
        return confidence;
    }

    @Override
    public String toString() {
        return "ImageLabel{text=" + text + ", confidence=" + confidence + "}";
    }
}
