package com.gardatix.aichat.scanner.barcodescanner.model;

/**
 * One suggested question: its title and the message put in the question field.
 */
public class SuggestionModel {

    public String title;

    public String message;
}
