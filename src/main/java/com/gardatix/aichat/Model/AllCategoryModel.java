package com.gardatix.aichat.Model;

/**
 * A built-in category tile: its title and its icon.
 */
public class AllCategoryModel {

    String text;
    int images;

    public AllCategoryModel(String text, int images) {
        this.text = text;
        this.images = images;
    }

    public String getText() {
        return text;
    }

    public int getImages() {
        return images;
    }
}
