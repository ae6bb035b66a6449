/*
 * Holds one text value, given at construction and replaceable through setEditTextValue; nothing
 * else is kept.
 */
package com.gardatix.aichat.Model;

public class EditModel {
    public String getEditTextValue() {
        return editTextValue;
    }

    public EditModel(String editTextValue) {
        this.editTextValue = editTextValue;
    }

    public void setEditTextValue(String editTextValue) {
        this.editTextValue = editTextValue;
    }

    private String editTextValue;
}
