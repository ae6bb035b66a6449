/*
 * Declares the Retrofit calls made against one API host: three posts to the chat-completions path
 * and two to the image-generations path. Chat calls map the reply to AskAnythingModel, getimage
 * keeps the raw Gson JsonObject, and generateTextFromImage takes its Authorization header and a
 * prebuilt body on each call.
 */
package com.gardatix.aichat.ApiInterface;

import com.google.gson.JsonObject;
import com.gardatix.aichat.Model.AskAnythingModel;
import com.gardatix.aichat.Model.GeneratedTextResponse;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface Api {

    /**
     * The trailing slash lets the relative paths in the annotations below be appended directly to
     * this base.
     */
    String BASE_URL = "https://api.openai.com/";



    @POST("v1/chat/completions")

    Call<AskAnythingModel> getProfile(@Body Map<String, Object> parameters);



    @FormUrlEncoded
    @POST("v1/chat/completions")
    Call<AskAnythingModel> getMessages(@FieldMap HashMap<String, Object> parameters);

    @POST("v1/images/generations")
    Call<JsonObject> getimage(@Body Map<String,Object> parameters);

    @POST("v1/images/generations")
    Call<GeneratedTextResponse> generateTextFromImage(
            @Header("Authorization") String authorization,
            @Body RequestBody requestBody
    );


    @FormUrlEncoded
    @POST("v1/chat/completions")
    Call<AskAnythingModel> getMessages1(@FieldMap HashMap<String, Object> parameters);
}
