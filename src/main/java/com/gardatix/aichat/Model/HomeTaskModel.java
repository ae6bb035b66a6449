/*
 * Pairs a to-do text with a time string, both given at construction and replaceable by setters;
 * the time is kept as text with no parsing.
 */
package com.gardatix.aichat.Model;

public class HomeTaskModel {
    public String getTodo_text() {
        return todo_text;
    }

    public void setTodo_text(String todo_text) {
        this.todo_text = todo_text;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    String todo_text,time;
    public HomeTaskModel(String to_do,String time){
        this.todo_text = to_do;
        this.time = time;
    }
}
