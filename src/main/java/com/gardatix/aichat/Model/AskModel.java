/*
 * Holds one exchange of user text and AI text, with an optional image, date and id, plus a choices
 * list of Choices that Gson fills from a reply's "choices" key. Fields not given to a constructor
 * stay null, or 0 for id.
 */
package com.gardatix.aichat.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class AskModel {

    String user_text, ai_text,image,date;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    /**
     * Here id comes before image, unlike the four-string constructor, which takes no id at all.
     */
    public  AskModel(String user_text, String ai_text,int id,String image,String date) {
        this.user_text = user_text;
        this.ai_text = ai_text;
        this.id=id;
        this.date=date;
        this.image=image;
    }

    public String getUser_text() {
        return user_text;
    }

    public void setUser_text(String user_text) {
        this.user_text = user_text;
    }

    public AskModel(String user_text, String ai_text,int id) {
        this.user_text = user_text;
        this.ai_text = ai_text;
        this.id=id;

    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    int id;

    public String getAi_text() {
        return ai_text;
    }

    public void setAi_text(String ai_text) {
        this.ai_text = ai_text;
    }

    public String getImage() {
        return image;
    }

    /**
     * Only ai_text is set, so getUser_text, getImage and getDate return null for an object built
     * this way.
     */
    public AskModel(String ai_text) {
        this.ai_text = ai_text;
    }

    public AskModel(String user_text, String ai_text,String image,String date) {
        this.user_text = user_text;
        this.ai_text = ai_text;
        this.date=date;
        this.image = image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    @Expose
    @SerializedName("choices")
    public ArrayList<Choices> choices;

    public void setChoices(ArrayList<Choices> choices) {
        this.choices = choices;
    }

    public ArrayList<Choices> getChoices() {
        return choices;
    }
}
