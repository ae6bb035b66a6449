/*
 * Body returned by generateTextFromImage: the "data" array as GeneratedTextData items, null when
 * that key is absent.
 */
package com.gardatix.aichat.Model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GeneratedTextResponse {
    @SerializedName("data")
    private List<GeneratedTextData> mData;

    public List<GeneratedTextData> getData() {
        return mData;
    }
}
