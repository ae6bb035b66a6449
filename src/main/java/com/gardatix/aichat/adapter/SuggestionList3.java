/*
 * Shows text suggestions as cards, and a tap runs ML Kit image labelling on AskQuestionActivity's
 * static bitmap. Only when labelling succeeds does it close that activity's second bottom sheet,
 * write the suggestion into its question field, set hey, and call onItemClick on the hosting
 * context. The suggestions, pos, hey and list fields are static, so every instance shares them and
 * outside code can read them. sendAPIRequest sends a chat-style body through RetrofitClient,
 * separate from the tap path.
 */
package com.gardatix.aichat.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.mlkit.vision.common.InputImage;
import com.google.mlkit.vision.label.ImageLabel;
import com.google.mlkit.vision.label.ImageLabeler;
import com.google.mlkit.vision.label.ImageLabeling;
import com.google.mlkit.vision.label.defaults.ImageLabelerOptions;
import com.gardatix.ListenerImage;
import com.gardatix.aichat.ApiCient.RetrofitClient;
import com.gardatix.aichat.AskQuestionActivity;
import com.gardatix.aichat.Model.AskAnythingModel;
import com.gardatix.aichat.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SuggestionList3 extends RecyclerView.Adapter<SuggestionList3.SuggestionViewholder> {
    /**
     * Static yet assigned in the constructor, so every instance reads the list of the adapter
     * built most recently.
     */
    public static ArrayList<String> suggestions;
    Context context;
    private ArrayList<AskAnythingModel> alList;
    /**
     * Overwritten on every bind, so it holds the position of the last row bound, not of the row
     * that was tapped.
     */
    public static int pos;
    public static boolean hey;
    /**
     * Replaced with a fresh list of label texts during labelling, and null until a success that
     * returns at least one label.
     */
    public static List<String> list;
    private ListenerImage two;
    String ss;


    public SuggestionList3(ArrayList<String> suggestions, Context context) {
        this.suggestions = suggestions;
        this.context = context;
        this.alList = new ArrayList<>();
        // Throws ClassCastException at construction if the context does not implement
        // ListenerImage.
        this.two = (ListenerImage) context;

    }

    @NonNull
    @Override
    public SuggestionViewholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SuggestionViewholder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_suggestion_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull SuggestionViewholder holder, int position) {
        holder.textView.setText(suggestions.get(position));
        pos = holder.getAdapterPosition();
        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Label the picked image, then put the chosen suggestion into the question field
                InputImage image = InputImage.fromBitmap(AskQuestionActivity.bitmap, 0);
                // A new labeler with default options is built on every tap. The bitmap was passed
                // with rotation 0, which tells ML Kit it is already upright.
                ImageLabeler labeler = ImageLabeling.getClient(ImageLabelerOptions.DEFAULT_OPTIONS);
                // Labelling runs asynchronously, and its listeners fire later on the main thread,
                // so this method returns before any labels exist.
                Task<List<ImageLabel>> tast = labeler.process(image)
                        .addOnSuccessListener(new OnSuccessListener<List<ImageLabel>>() {
                            @Override
                            public void onSuccess(List<ImageLabel> labels) {
                                Log.e("fdkjfkjdjkfdk", "onSuccess: " + labels);
                                for (ImageLabel label: labels) {
                                    String text = label.getText();
                                    Log.e("kjdksjdjkkjd", "onSuccess: " + text);
                                    // The list is rebuilt for each outer label, so with n labels
                                    // the inner loop runs n times per label. The last pass leaves
                                    // list holding all n texts in order and ss holding the text of
                                    // the last label.
                                    list = new ArrayList<>();
                                    for (int i=0;i<labels.size();i++) {

                                         ss = labels.get(i).getText();
                                        list.add(labels.get(i).getText());

                                        Log.e("dlklkklcv", "onSuccess: "+list);
                                        Log.e("dfdfdhhjfdhjdf", "onSuccess: "+ss);
                                    }
                                    Log.e("dfdfdhfdfddffdhjfdhjdf", "onSuccess: "+ss);


                                }

                                // This also runs when no labels came back: the sheet is
                                // dismissed, the flag is set, the field is filled and the activity
                                // is notified.
                                AskQuestionActivity.bottomSheetDialog2.dismiss();
                                hey=true;
                                // Uses the position captured at bind, not the position at tap
                                // time.
                                AskQuestionActivity.edt_ask.setText(suggestions.get(position));
                                two.onItemClick();
                            }

                        })
                        .addOnFailureListener(
                                new OnFailureListener() {
                                    @Override
                                    public void onFailure(@NonNull Exception e) {
                                        Log.e("abc", "onFailure: " + e);
                                        // Apart from the message, a failure leaves everything as
                                        // it was: the sheet stays open and the field and flag do
                                        // not change.
                                        Toast.makeText(context, "Fail to label the image..", Toast.LENGTH_SHORT).show();
                                    }
                                });

            }
        });
    }

    @Override
    public int getItemCount() {
        return suggestions.size();
    }

    /**
     * Builds a body holding a model name, a messages array with a single user message carrying
     * msg, and temperature 0.5, then sends it with Retrofit's asynchronous enqueue.
     */
    public void sendAPIRequest(String msg) {

        Map<String, Object> body = new HashMap<>();
        JsonArray jsonArray = new JsonArray();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("role", "user");
        jsonObject.addProperty("content", msg);
        jsonArray.add(jsonObject);
        body.put("model", "text-davinci-003");
        body.put("messages", jsonArray);
        body.put("temperature", 0.5);

        Call<AskAnythingModel> call = RetrofitClient.getInstance().getMyApi().getProfile(body);
        call.enqueue(new Callback<AskAnythingModel>() {
            @Override
            public void onResponse(@NonNull Call<AskAnythingModel> call, @NonNull Response<AskAnythingModel> response) {
                // Any response, including an HTTP error status, arrives here and is only logged;
                // the body is not read.
                Log.e("dsldjkskds", "onResponse: " + response);
            }

            @Override
            public void onFailure(@NonNull Call<AskAnythingModel> call, Throwable t) {
                // A network or conversion failure clears the question field.
                AskQuestionActivity.edt_ask.setText("");
                Log.e("abc", "=======onFailure=================" + call);
                Log.e("abc", "===========onFailure=============" + t);

            }
        });
    }

    static class SuggestionViewholder extends RecyclerView.ViewHolder {
        TextView textView;
        CardView cardView;

        public SuggestionViewholder(@NonNull View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.tv_list);
            cardView = itemView.findViewById(R.id.cardView);
        }
    }
}
