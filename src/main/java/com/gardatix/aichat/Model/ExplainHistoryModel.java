/*
 * Records a user prompt with the AI reply, the spinner_text selection and an id, and exposes a
 * Gson-filled choices list of Choices. The constructors differ only in which of spinner_text and
 * id they set; the ones not set stay null or 0.
 */
package com.gardatix.aichat.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ExplainHistoryModel {

    String user_text, ai_text,spinner_text;

    public String getSpinner_text() {
        return spinner_text;
    }

    public void setSpinner_text(String spinner_text) {
        this.spinner_text = spinner_text;
    }

    public ExplainHistoryModel(String user_text, String ai_text,String spinner_text) {
        this.user_text = user_text;
        this.ai_text = ai_text;
        this.spinner_text=spinner_text;
    }

    /**
     * With this form spinner_text stays null and id stays 0.
     */
    public ExplainHistoryModel(String user_text, String ai_text) {
        this.user_text = user_text;
        this.ai_text=ai_text;
    }

    public ExplainHistoryModel(String user_text, String ai_text, int id,String spinner_text) {
        this.user_text = user_text;
        this.ai_text = ai_text;
        this.id=id;
        this.spinner_text=spinner_text;
    }

    public String getUser_text() {
        return user_text;
    }

    public void setUser_text(String user_text) {
        this.user_text = user_text;
    }

    public String getAi_text() {
        return ai_text;
    }

    public void setAi_text(String ai_text) {
        this.ai_text = ai_text;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    int id;

    /**
     * Has a getter but no setter, so it is filled only by Gson from the "choices" key or by
     * writing the public field directly.
     */
    @Expose
    @SerializedName("choices")
    public ArrayList<Choices> choices;


    public ArrayList<Choices> getChoices() {
        return choices;
    }



}
