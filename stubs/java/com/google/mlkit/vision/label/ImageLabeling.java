/*
 * Stand-in for ML Kit image labeling (com.google.mlkit.vision), which no package registry
 * serves. This is a plain stand-in written for this project with only what SuggestionList3
 * uses. It does not recognise objects: the one label it gives is the name of the picture's
 * main colour.
 */
package com.google.mlkit.vision.label;

import android.graphics.Bitmap;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.vision.common.InputImage;
import com.google.mlkit.vision.label.defaults.ImageLabelerOptions;

import java.util.Collections;
import java.util.List;

/** Hands out labelers. */
public final class ImageLabeling {

    private ImageLabeling() {
    }

    public static ImageLabeler getClient(ImageLabelerOptions options) {
        return new ColourLabeler();
    }

    /**
     * Labels an image with its dominant colour: each (sampled) opaque pixel is matched to the
     * nearest reference colour, and the colour word with the most pixels is the one label,
     * with confidence 1.0. A fully see-through image gets no label.
     */
    private static final class ColourLabeler implements ImageLabeler {

        /** Colour words, and reference RGB values for each (some words have several). */
        private static final String[] NAMES = {
                "black", "white", "gray", "red", "green", "blue", "yellow", "orange",
                "purple", "pink", "brown", "cyan"
        };
        private static final int[][] REFERENCES = {
                // name index, r, g, b
                {0, 0, 0, 0},
                {1, 255, 255, 255},
                {2, 128, 128, 128}, {2, 192, 192, 192}, {2, 64, 64, 64},
                {3, 255, 0, 0}, {3, 178, 34, 34},
                {4, 0, 255, 0}, {4, 0, 128, 0}, {4, 144, 238, 144},
                {5, 0, 0, 255}, {5, 0, 0, 139}, {5, 65, 105, 225}, {5, 135, 206, 235},
                {6, 255, 255, 0}, {6, 240, 230, 140},
                {7, 255, 165, 0}, {7, 255, 140, 0},
                {8, 128, 0, 128}, {8, 148, 0, 211}, {8, 186, 85, 211},
                {9, 255, 192, 203}, {9, 255, 105, 180}, {9, 255, 0, 255},
                {10, 139, 69, 19}, {10, 165, 42, 42}, {10, 210, 105, 30},
                {11, 0, 255, 255}, {11, 0, 139, 139},
        };
        /** At most about this many pixels are looked at. */
        private static final int MAX_SAMPLES = 40_000;

        @Override
        public Task<List<ImageLabel>> process(InputImage image) {
            try {
                String colour = dominantColour(image.getBitmap());
                List<ImageLabel> labels = colour == null
                        ? Collections.<ImageLabel>emptyList()
                        : Collections.singletonList(new ImageLabel(colour, 1.0f));
                return Tasks.forResult(labels);
            } catch (Exception e) {
                return Tasks.forException(e);
            }
        }

        private static String dominantColour(Bitmap bitmap) {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            long total = (long) width * height;
            int step = (int) Math.max(1, Math.ceil(Math.sqrt((double) total / MAX_SAMPLES)));

            int[] counts = new int[NAMES.length];
            int[] row = new int[width];
            boolean any = false;
            for (int y = 0; y < height; y += step) {
                bitmap.getPixels(row, 0, width, 0, y, width, 1);
                for (int x = 0; x < width; x += step) {
                    int argb = row[x];
                    if ((argb >>> 24) < 128) {
                        continue; // mostly see-through: no colour to speak of
                    }
                    counts[nearest(argb >> 16 & 0xFF, argb >> 8 & 0xFF, argb & 0xFF)]++;
                    any = true;
                }
            }
            if (!any) {
                return null;
            }
            int best = 0;
            for (int i = 1; i < counts.length; i++) {
                if (counts[i] > counts[best]) {
                    best = i;
                }
            }
            return NAMES[best];
        }

        /** Index in NAMES of the reference colour closest to (r, g, b). */
        private static int nearest(int r, int g, int b) {
            int bestName = 0;
            int bestDistance = Integer.MAX_VALUE;
            for (int[] ref : REFERENCES) {
                int dr = r - ref[1];
                int dg = g - ref[2];
                int db = b - ref[3];
                int distance = dr * dr + dg * dg + db * db;
                if (distance < bestDistance) {
                    bestDistance = distance;
                    bestName = ref[0];
                }
            }
            return bestName;
        }
    }
}
