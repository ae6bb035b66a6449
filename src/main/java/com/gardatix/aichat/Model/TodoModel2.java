/*
 * Holds a to-do text and time with a boxed Integer id that the two-argument constructor leaves
 * null.
 */
package com.gardatix.aichat.Model;

public class TodoModel2 {


    String  text_todo,time_todo;




    /**
     * The int id is autoboxed into the Integer field.
     */
    public TodoModel2(int id, String text_todo, String time_todo) {
        this.text_todo = text_todo;
        this.time_todo = time_todo;
        this.id = id;
    }

    public TodoModel2(String text_todo, String time_todo) {
        this.text_todo = text_todo;
        this.time_todo = time_todo;

    }



    /**
     * Returns null for entries built without an id; unboxing that result throws
     * NullPointerException.
     */
    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }



    Integer id;
    public String getText_todo() {
        return text_todo;
    }

    public void setText_todo(String text_todo) {
        this.text_todo = text_todo;
    }

    public String getTime_todo() {
        return time_todo;
    }

    public void setTime_todo(String time_todo) {
        this.time_todo = time_todo;
    }



}
