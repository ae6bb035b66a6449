/*
 * Holds a to-do entry as date, text and time strings plus an optional Integer id, with month and
 * year strings filled only through their setters. Both constructors leave month and year null, and
 * the three-argument one also leaves id null.
 */
package com.gardatix.aichat.Model;

public class TodoModel {


    String date, month, year,text_todo,time_todo;
    public TodoModel( String date,String text_todo, String time_todo){
        this.date = date;
        this.month = month;
        this.year = year;
        this.text_todo = text_todo;
        this.time_todo = time_todo;
    }



    /**
     * The id is an Integer rather than an int: with the three-argument constructor getId returns
     * null, and unboxing that into an int throws NullPointerException.
     */
    public TodoModel(Integer id, String date,String text_todo, String time_todo) {
        this.id = id;
        this.date = date;
        this.month = month;
        this.year = year;
        this.text_todo = text_todo;
        this.time_todo = time_todo;
    }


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

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

}
