/*
 * Binds history entries to rows that show a task text and a category label. The icon is chosen by
 * matching the label string exactly, and any other label clears the icon. The adapter holds the
 * caller's list by reference. External code removes entries through removeAt, which keeps the
 * positions of the following rows in step.
 */
package com.gardatix.aichat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.gardatix.aichat.Database;
import com.gardatix.aichat.Model.AskAnythingModel;
import com.gardatix.aichat.R;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;

public class AllhistoryYesterday extends RecyclerView.Adapter<AllhistoryYesterday.AllhistoryViewholder> {
    Database database;
    private Context context;
    private ArrayList<AskAnythingModel> alList;

    /**
     * Stores the caller's list reference rather than a copy, so changes the caller makes appear
     * after the next notify call.
     */
    public AllhistoryYesterday(ArrayList<AskAnythingModel> alList, Context context) {
        this.alList = alList;
        this.context = context;
        database = new Database(context);
    }

    @NotNull
    @Override
    public AllhistoryViewholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        AllhistoryYesterday.AllhistoryViewholder exampleAppHolder = new AllhistoryYesterday.AllhistoryViewholder(LayoutInflater.from(parent.getContext()).inflate(R.layout.all_history, parent, false));

        return exampleAppHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull AllhistoryViewholder holder, int position) {
        // Each bind reads the entry at the current position. Nothing about earlier bindings is
        // kept, so every view field must be reset here.
        AskAnythingModel firstModel = alList.get(position);
        holder.task.setText(firstModel.getTask());
        // The icon choice below reads back the label just set on the TextView, so it matches
        // exactly what setText stored.
        holder.explain.setText(firstModel.getExplain());
        // Matching is exact and case-sensitive against the shown label. A label matching none
        // of these shows no icon, as the layout does, so a recycled row drops its previous icon.
        if (holder.explain.getText().toString().equals("Email writer")) {
            holder.iv_img.setImageResource(R.drawable.mail_new);
        } else if (holder.explain.getText().toString().equals("Write edit")) {
            holder.iv_img.setImageResource(R.drawable.ic_editss);
        } else if (holder.explain.getText().toString().equals("Explain")) {
            holder.iv_img.setImageResource(R.drawable.ic_message);
        } else if (holder.explain.getText().toString().equals("Solve maths problem")) {
            holder.iv_img.setImageResource(R.drawable.grid);
        } else if (holder.explain.getText().toString().equals("English Teacher")) {
            holder.iv_img.setImageResource(R.drawable.ic_user);
        } else if (holder.explain.getText().toString().equals("Translate")) {
            holder.iv_img.setImageResource(R.drawable.ic_icon);
        } else if (holder.explain.getText().toString().equals("Academic writer")) {
            // "Academic writer" reuses the same icon as "Write edit".
            holder.iv_img.setImageResource(R.drawable.ic_editss);
        } else {
            holder.iv_img.setImageDrawable(null);
        }

    }

    @Override
    public int getItemCount() {
        return alList.size();
    }

    /**
     * Static holder that caches the four row views looked up once per inflated layout.
     */
    static class AllhistoryViewholder extends RecyclerView.ViewHolder {
        TextView task, explain;
        ImageView iv_img, delete;

        public AllhistoryViewholder(@NonNull @NotNull View itemView) {
            super(itemView);
            task = itemView.findViewById(R.id.tv_laws);
            explain = itemView.findViewById(R.id.tv_explain);
            iv_img = itemView.findViewById(R.id.iv_img);
            delete = itemView.findViewById(R.id.iv_delete);
        }
    }

    /**
     * Removes one entry and rebinds the rows from that position on, so their stored positions
     * shift down. Example: removing index 2 from 5 items calls notifyItemRangeChanged(2, 2).
     */
    public void removeAt(int position) {
        alList.remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, alList.size() - position);
    }
}
