/*
 * Serves both as the Gson target for a chat-completion reply, through created and choices, and as
 * a local record of a task with its explanation, dates, extra text, id and optional image. Each
 * constructor fills a different subset and leaves the rest at Java defaults: null for strings, 0
 * for ids and created, and 2 for viewType.
 */
package com.gardatix.aichat.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class AskAnythingModel {
    /**
     * Starts at 2 under every constructor; only setViewType changes it.
     */
    int viewType = 2;
    public String getImage() {
        return image;
    }
    public void setImage(String image) {
        this.image = image;
    }
    public String image , dates;

    public AskAnythingModel(String task, String explain, String dates,String explain_text) {
        this.Task = task;
        this.explain = explain;
        this.dates = dates;
        this.explain_text=explain_text;

    }

    public  String explain_text;

    public String getExplain_text() {
        return explain_text;
    }

    public void setExplain_text(String explain_text) {
        this.explain_text = explain_text;
    }

    public String getDates() {
        return dates;
    }

    public void setDates(String dates) {
        this.dates = dates;
    }

    /**
     * Reads and writes the ids field; there is no field named id.
     */
    public int getId() {
        return ids;
    }

    public void setId(int id) {
        this.ids = id;
    }

    public int ids;
    public String explain;

    public String getExplain() {
        return explain;
    }

    public void setExplain(String explain) {
        this.explain = explain;
    }

    public AskAnythingModel() {
    }

    public String Task;

    public String getTask() {
        return Task;
    }

    public void setTask(String task) {
        Task = task;
    }

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public AskAnythingModel(int id,String task, String explains) {
        this.Task = task;
        this.explain = explains;
        this.ids = id;
    }

    public AskAnythingModel(int id,String task, String explains,String datess) {
        this.Task = task;
        this.explain = explains;
        this.ids = id;
        this.dates = datess;

    }

    /**
     * Sets the same fields as the four-string constructor above but takes ids as the third
     * argument, so the argument order differs between the two.
     */
    public AskAnythingModel( String task, String explain,int ids,String dates,String explain_text) {
        this.Task = task;
        this.explain = explain;
        this.ids = ids;
        this.dates = dates;
        this.explain_text = explain_text;

    }

    public AskAnythingModel( String task, String explain,String date) {
        this.Task = task;
        this.explain = explain;
        this.dates=date;
    }

    public int getCreated() {
        return created;
    }

    public void setCreated(int created) {
        this.created = created;
    }

    /**
     * Only created and choices carry explicit JSON names; Gson matches the other fields, such as
     * Task, under their Java names.
     */
    @Expose
    @SerializedName("created")
    public int created;

    public ArrayList<Choice> getChoices() {
        return choices;
    }

    public void setChoices(ArrayList<Choice> choices) {
        this.choices = choices;
    }

    @Expose
    @SerializedName("choices")
    public ArrayList<Choice> choices;


}
