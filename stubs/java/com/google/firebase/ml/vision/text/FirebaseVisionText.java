/*
 * Stand-in for Firebase ML Kit Vision text recognition (com.google.firebase.ml.vision), which
 * no package registry serves. This is a plain stand-in written for this project with only what
 * AskQuestionActivity uses; the recognition itself runs Tesseract through tess4j.
 */
package com.google.firebase.ml.vision.text;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Text found in an image, as blocks (here: one block per non-blank line). */
public class FirebaseVisionText {

    private final List<Block> blocks;

    FirebaseVisionText(List<Block> blocks) {
        this.blocks = Collections.unmodifiableList(new ArrayList<>(blocks));
    }

    public List<Block> getBlocks() {
        return blocks;
    }

    /** One block of recognised text. */
    public static class Block {
        private final String text;

        Block(String text) {
            this.text = text;
        }

        public String getText() {
            return text;
        }

        @Override
        public String toString() {
            return text;
        }
    }
}
