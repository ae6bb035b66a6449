/*
 * Binds explanation history rows, each showing the user's text and the AI reply in a
 * TyperWriterSecond view, with the stop controls hidden by default. When
 * ExplainActivity.valuefortyping is nonzero, the last row types the reply, starts speaking it
 * through the shared ExplainActivity.ttobj2, and shows its stop controls. If
 * ExplainActivity.btsoounds is 1, that speech is stopped right away. The stop button halts speech
 * and typing while the shared typing index is still within the shared text.
 */
package com.gardatix.aichat.adapter;

import android.content.Context;
import android.speech.tts.TextToSpeech;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.gardatix.aichat.Database;
import com.gardatix.aichat.ExplainActivity;
import com.gardatix.aichat.Model.ExplainHistoryModel;
import com.gardatix.aichat.R;
import com.gardatix.aichat.TyperWriterSecond;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;

public class ExplainHistoryAdapter extends RecyclerView.Adapter<ExplainHistoryAdapter.ExplainViewHolder> {
    TyperWriterSecond typewriter;
    Database database;
    int value=0;
    private ArrayList<ExplainHistoryModel> alList;
    private Context context;

    /**
     * Keeps the caller's list by reference and opens one Database per adapter.
     */
    public ExplainHistoryAdapter(ArrayList<ExplainHistoryModel> alList, Context context1) {
        database = new Database(context1);
        this.alList = alList;
        this.context = context1;

    }

    @NotNull
    @Override
    public ExplainViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ExplainViewHolder exampleAppHolder = new ExplainViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_answers, parent, false));
        return exampleAppHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull @NotNull ExplainViewHolder holder, int position) {
        ExplainHistoryModel firstModel = alList.get(position);
        holder.tv_user.setText(firstModel.getUser_text());

        holder.typewriter.setText(firstModel.getAi_text());
        // Hidden on every bind so that a recycled row does not keep stop controls it showed while
        // it was the last row.
        holder.iv_stop.setVisibility(View.GONE);
        holder.tv_stop.setVisibility(View.GONE);
        if (alList.size() > 0) {

            // Only the final row can animate, for example position 4 of 5 items.
            if (position == alList.size() - 1) {
                if (ExplainActivity.valuefortyping != 0) {
                    holder.typewriter.animateText(firstModel.getAi_text());
                    // Speaking starts before the btsoounds check, so with btsoounds equal to 1 the
                    // utterance just queued is stopped at once and only the typing animation runs.
                    ExplainActivity.ttobj2.speak(firstModel.getAi_text(), TextToSpeech.QUEUE_FLUSH, null);
                    if (ExplainActivity.btsoounds == 1) {
                        ExplainActivity.ttobj2.stop();
                    }
                    holder.iv_stop.setVisibility(View.VISIBLE);
                    holder.tv_stop.setVisibility(View.VISIBLE);
                }

            }
        }
        holder.iv_stop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // mIndexs and mTexts are static, shared by every TyperWriterSecond, so this
                // compares the shared typing progress with the shared text length.
                if (TyperWriterSecond.mIndexs <= TyperWriterSecond.mTexts.length()) {
                    ExplainActivity.ttobj2.stop();
                    holder.typewriter.stops();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return alList.size();
    }

    static class ExplainViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_assistant, tv_user;
        private LinearLayout llAssistant;
        private ImageView iv_copy;
        ImageView iv_sound;
        private RelativeLayout llUser;
        private final TyperWriterSecond typewriter;
        ImageView iv_stop;
        TextView tv_stop;

        public ExplainViewHolder(@NonNull View itemView) {
            super(itemView);
            iv_copy = itemView.findViewById(R.id.iv_copy);
            llUser = itemView.findViewById(R.id.llUser);
            llAssistant = itemView.findViewById(R.id.llAssistant);
            tv_user = itemView.findViewById(R.id.tv_user);
            typewriter = itemView.findViewById(R.id.tv_assistant);
            // The stop control is the view with id iv_sound, while tv_stop is its text label.
            iv_stop = itemView.findViewById(R.id.iv_sound);
            tv_stop = itemView.findViewById(R.id.tv_stop);
        }
    }
}
