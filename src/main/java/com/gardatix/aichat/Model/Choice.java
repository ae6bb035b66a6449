/*
 * Wraps the MessageModel read from one "message" entry; AskAnythingModel lists these as its
 * choices.
 */
package com.gardatix.aichat.Model;

import com.google.gson.annotations.SerializedName;

public class Choice {
    public void setMessage(MessageModel message) {
        this.message = message;
    }

    public MessageModel getMessage() {
        return message;
    }

    @SerializedName("message")
    public MessageModel message;
}
