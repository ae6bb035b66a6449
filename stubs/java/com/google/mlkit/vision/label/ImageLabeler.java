/*
 * Stand-in for ML Kit image labeling (com.google.mlkit.vision), which no package registry
 * serves. This is a plain stand-in written for this project with only what SuggestionList3
 * uses. It does not recognise objects: the one label it gives is the name of the picture's
 * main colour.
 */
package com.google.mlkit.vision.label;

import com.google.android.gms.tasks.Task;
import com.google.mlkit.vision.common.InputImage;

import java.util.List;

/** Labels images. */
public interface ImageLabeler {
    Task<List<ImageLabel>> process(InputImage image);
}
