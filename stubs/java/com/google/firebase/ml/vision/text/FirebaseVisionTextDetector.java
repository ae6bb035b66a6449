/*
 * Stand-in for Firebase ML Kit Vision text recognition (com.google.firebase.ml.vision), which
 * no package registry serves. This is a plain stand-in written for this project with only what
 * AskQuestionActivity uses; the recognition itself runs Tesseract through tess4j.
 */
package com.google.firebase.ml.vision.text;

import android.graphics.Bitmap;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.ml.vision.common.FirebaseVisionImage;

import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import net.sourceforge.tess4j.Tesseract;

/**
 * Finds text in an image with Tesseract (language "eng"). The tessdata folder is
 * /usr/share/tesseract-ocr/5/tessdata unless the system property {@code tessdata.path} names
 * another one.
 */
public class FirebaseVisionTextDetector {

    private static final String DEFAULT_TESSDATA = "/usr/share/tesseract-ocr/5/tessdata";

    public FirebaseVisionTextDetector() {
    }

    /**
     * Runs recognition right away and returns a finished Task: its result holds one block per
     * paragraph Tesseract read, its lines kept with their line breaks, or it carries the failure.
     */
    public Task<FirebaseVisionText> detectInImage(FirebaseVisionImage image) {
        try {
            BufferedImage picture = toBufferedImage(image.getBitmap());
            Tesseract tesseract = new Tesseract();
            tesseract.setDatapath(System.getProperty("tessdata.path", DEFAULT_TESSDATA));
            tesseract.setLanguage("eng");
            String found = tesseract.doOCR(picture);

            List<FirebaseVisionText.Block> blocks = new ArrayList<>();
            if (found != null) {
                // Tesseract's text output separates paragraphs by a blank line.
                for (String paragraph : found.split("\\r?\\n\\s*\\r?\\n")) {
                    StringBuilder lines = new StringBuilder();
                    for (String line : paragraph.split("\\r?\\n")) {
                        String trimmed = line.trim();
                        if (!trimmed.isEmpty()) {
                            lines.append(lines.length() > 0 ? "\n" : "").append(trimmed);
                        }
                    }
                    if (lines.length() > 0) {
                        blocks.add(new FirebaseVisionText.Block(lines.toString()));
                    }
                }
            }
            return Tasks.forResult(new FirebaseVisionText(blocks));
        } catch (Exception e) {
            return Tasks.forException(e);
        } catch (LinkageError e) {
            // e.g. the native Tesseract library could not be loaded
            return Tasks.forException(new IllegalStateException("Tesseract is not available", e));
        }
    }

    /** Copies the bitmap's pixels into an RGB image, laying see-through pixels over white. */
    private static BufferedImage toBufferedImage(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        BufferedImage out = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        for (int i = 0; i < pixels.length; i++) {
            int argb = pixels[i];
            int alpha = argb >>> 24;
            int r = over(argb >> 16 & 0xFF, alpha);
            int g = over(argb >> 8 & 0xFF, alpha);
            int b = over(argb & 0xFF, alpha);
            pixels[i] = r << 16 | g << 8 | b;
        }
        out.setRGB(0, 0, width, height, pixels, 0, width);
        return out;
    }

    /** One colour channel blended with the given alpha over white. */
    private static int over(int channel, int alpha) {
        return (channel * alpha + 255 * (255 - alpha)) / 255;
    }
}
