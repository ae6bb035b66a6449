/*
 * Shows a list of AskAnythingModel replies in the layout_voice_translation row layout, each row
 * showing the message content of its first choice. A copy button in each row puts that shown text
 * on the clipboard as plain text and shows a "Copied" toast.
 */
package com.gardatix.aichat.adapter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.gardatix.aichat.Model.AskAnythingModel;
import com.gardatix.aichat.R;

import java.util.ArrayList;

public class VoiceTranslationAdapter extends RecyclerView.Adapter<VoiceTranslationAdapter.VoiceViewHolder> {

    private ArrayList<AskAnythingModel> alList;
    private Context context;
    /**
     * Rewritten on each copy click and not read anywhere else.
     */
    private ClipboardManager myClipboard;
    private ClipData myClip;

    public VoiceTranslationAdapter(ArrayList<AskAnythingModel> alList, Context context) {
        this.alList = alList;
        this.context = context;
    }

    @NonNull
    @Override
    public VoiceViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VoiceViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_voice_translation, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull VoiceViewHolder holder, int position) {
        AskAnythingModel model = alList.get(position);
        // Reads choices index 0, so every model in the list needs a first choice with a message.
        holder.tv_assistant.setText(model.choices.get(0).message.content);
        holder.iv_copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The clipboard comes from the clicked view's context; the toast below uses the
                // adapter's context.
                myClipboard = (ClipboardManager) v.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                String aString = holder.tv_assistant.getText().toString();
                // The label "text to copy" describes the clip; the content is the row's displayed
                // text.
                myClip = ClipData.newPlainText("text to copy", aString);
                Toast.makeText(context, "Copied", Toast.LENGTH_SHORT).show();
                myClipboard.setPrimaryClip(myClip);

            }
        });
    }

    @Override
    public int getItemCount() {
        return alList.size();
    }

    /**
     * Being static, the holder keeps no reference to the adapter; it only caches the two views
     * that binding uses.
     */
    static class VoiceViewHolder extends RecyclerView.ViewHolder {
        private final TextView tv_assistant;
        ImageView iv_copy;

        public VoiceViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_assistant = itemView.findViewById(R.id.tv_assistant); iv_copy = itemView.findViewById(R.id.iv_copy);
        }
    }
}
