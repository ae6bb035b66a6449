package com.gardatix.aichat.Model;

/**
 * A category the user made: its title, its icon and its row id in the database.
 */
public class AllcategroyCustomModel {

    String text;
    int image;
    int ids;

    public AllcategroyCustomModel(String text, int image) {
        this.text = text;
        this.image = image;
    }

    public AllcategroyCustomModel(String text, int image, int ids) {
        this.text = text;
        this.image = image;
        this.ids = ids;
    }

    public String getText() {
        return text;
    }

    public int getImage() {
        return image;
    }

    public int getIds() {
        return ids;
    }
}
