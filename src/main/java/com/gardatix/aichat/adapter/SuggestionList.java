/*
 * Lists SuggestionModel titles as tappable cards and passes each tap to a ClickListner as the
 * row's adapter position, leaving the caller to look up the item. The list is kept by reference,
 * and each bind logs its current size.
 */
package com.gardatix.aichat.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.gardatix.aichat.ClickListner;
import com.gardatix.aichat.R;
import com.gardatix.aichat.scanner.barcodescanner.model.SuggestionModel;

import java.util.ArrayList;

public class SuggestionList extends RecyclerView.Adapter<SuggestionList.SuggestionViewholder> {
    ArrayList<SuggestionModel> suggestion_text;
    Context context;
    /**
     * Set once in the constructor and shared by every row.
     */
    private final ClickListner listener;

    public SuggestionList(ArrayList<SuggestionModel> suggestion_text, Context context, ClickListner listener) {
        this.suggestion_text = suggestion_text;
        this.context = context;
        this.listener = listener;
    }

    @NonNull
    @Override
    public SuggestionViewholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SuggestionViewholder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_suggestion_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull SuggestionViewholder holder, int position) {
        Log.e("size", "onBindViewHolder: " + suggestion_text.size());
        SuggestionModel suggestionModel = suggestion_text.get(position);
        holder.textView.setText(suggestionModel.title);
        // Each bind sets a new listener, replacing the one left from the view's previous row.
        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the tap happens rather than captured at bind, so it
                // follows moves and removals made since. If the row is being removed, the listener
                // receives RecyclerView.NO_POSITION, which is -1.
                listener.onItemClick(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return suggestion_text.size();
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
