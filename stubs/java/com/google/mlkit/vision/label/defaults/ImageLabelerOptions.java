/*
 * Stand-in for ML Kit image labeling (com.google.mlkit.vision), which no package registry
 * serves. This is a plain stand-in written for this project with only what SuggestionList3
 * uses. It does not recognise objects: the one label it gives is the name of the picture's
 * main colour.
 */
package com.google.mlkit.vision.label.defaults;

/** Options for the default labeler; the stand-in has no settings. */
public class ImageLabelerOptions {

    public static final ImageLabelerOptions DEFAULT_OPTIONS = new ImageLabelerOptions();

    private ImageLabelerOptions() {
    }
}
