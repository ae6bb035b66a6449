/*
 * Like Choice but holds a MessageModels; AskModel and ExplainHistoryModel list these as their
 * choices.
 */
package com.gardatix.aichat.Model;

import com.google.gson.annotations.SerializedName;

public class Choices {


    @SerializedName("message")
    public MessageModels message;

    public MessageModels getMessage() {
        return message;
    }

    public void setMessage(MessageModels message) {
        this.message = message;
    }
}
