/*
 * Shows a list of AskAnythingModel replies, one row each, showing only the message content of the
 * first choice. Each row has a copy button that puts the text currently shown in that row on the
 * system clipboard as plain text and confirms with a toast.
 */
package com.gardatix.aichat.adapter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.gardatix.aichat.Model.AskAnythingModel;
import com.gardatix.aichat.R;

import java.util.ArrayList;

public class VoiceTextAdapter extends RecyclerView.Adapter<VoiceTextAdapter.ViewHolder> {

    private ArrayList<AskAnythingModel> alList;
    /**
     * Reassigned on every copy click; nothing else reads these fields between clicks.
     */
    private ClipboardManager myClipboard;
    private ClipData myClip;
    private Context context;

    public VoiceTextAdapter(ArrayList<AskAnythingModel> alList, Context context) {
        this.alList = alList;
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_voice_text1,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        AskAnythingModel model = alList.get(position);
        // Only choices index 0 is shown, so each model needs at least one choice with a message.
        holder.tv_assistant.setText(model.choices.get(0).message.content);
        holder.iv_copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The clipboard service is fetched from the clicked view's context.
                myClipboard = (ClipboardManager)v.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies what the row currently shows, not a fresh read of the model.
                String aString = holder.tv_assistant.getText().toString();
                // "text to copy" is the clip's user-visible label, not its content.
                myClip = ClipData.newPlainText("text to copy" ,aString);
                Toast.makeText(context, "Copied", Toast.LENGTH_SHORT).show();
                myClipboard.setPrimaryClip(myClip);
            }
        });
    }

    @Override
    public int getItemCount() {
        return alList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout llUser;
        ImageView iv_copy;
        private LinearLayout llAssistant;
        private ImageView tv_user;
        private TextView tv_assistant;

        /**
         * Looks up the row views once, when the holder is created, for reuse across binds.
         */
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            llUser = itemView.findViewById(R.id.llUser);
            iv_copy = itemView.findViewById(R.id.iv_copy);
            llAssistant = itemView.findViewById(R.id.llAssistant);
            tv_user = itemView.findViewById(R.id.tv_user);
            tv_assistant = itemView.findViewById(R.id.tv_assistant);
        }
    }
}
