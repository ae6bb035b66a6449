/*
 * Gson fills mText from one entry's "text" key; no setter exists.
 */
package com.gardatix.aichat.Model;

import com.google.gson.annotations.SerializedName;

public class GeneratedTextData {
    @SerializedName("text")
    private String mText;

    public String getText() {
        return mText;
    }
}
