/*
 * Gson writes its single value under the JSON key "image"; the class offers no getter.
 */
package com.gardatix.aichat.Model;

import com.google.gson.annotations.SerializedName;

public class ImageRequest {
    @SerializedName("image")
    private String imageUrl;

    public ImageRequest(String imageUrl) {
        this.imageUrl = imageUrl;
    }


}
