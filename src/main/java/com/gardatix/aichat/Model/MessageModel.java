package com.gardatix.aichat.Model;

import com.google.gson.annotations.SerializedName;

/**
 * One chat message of the JSON: its "role" and its "content".
 */
public class MessageModel {

    @SerializedName("role")
    public String role;

    @SerializedName("content")
    public String content;
}
