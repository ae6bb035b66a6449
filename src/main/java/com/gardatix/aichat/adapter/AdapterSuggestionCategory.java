/*
 * Shows a row of category labels in which one is highlighted green and the rest are gray.
 * clickedPos holds the highlighted position and starts at 0, so the first label is highlighted
 * before any tap. A tap stores the new position, reports it to the ClickListner, then rebinds
 * every row so the old highlight turns gray.
 */
package com.gardatix.aichat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.gardatix.aichat.ClickListner;
import com.gardatix.aichat.R;

import java.util.ArrayList;

public class AdapterSuggestionCategory extends RecyclerView.Adapter<AdapterSuggestionCategory.SuggestionCategoryViewHolder> {
    ArrayList<String> suggestions;
    Context context;
    /**
     * It is public so callers can change it, but the colors only follow once the adapter is
     * notified.
     */
    public int clickedPos = 0;

    public AdapterSuggestionCategory(ArrayList<String> suggestions, Context context,ClickListner listener) {
        this.suggestions = suggestions;
        this.context = context;
        this.listener = listener;
    }

    private final ClickListner listener;

    @NonNull
    @Override
    public SuggestionCategoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SuggestionCategoryViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.suggestion_categories, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull SuggestionCategoryViewHolder holder, int position) {
        holder.textView.setText(suggestions.get(position));

        // Both branches set a color, so a recycled row never keeps the previous row's highlight.
        if (clickedPos==holder.getAdapterPosition()){
            holder.rl.setBackgroundColor(context.getResources().getColor(R.color.green_0));
        }else {
            holder.rl.setBackgroundColor(context.getResources().getColor(R.color.gray_0));
        }
        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Read at tap time so it reflects the row's current place; while a removal is
                // pending RecyclerView returns NO_POSITION (-1), which then matches no row.
                clickedPos = holder.getAdapterPosition();
                listener.onItemClick(clickedPos);
                // A full refresh is needed because the previously highlighted row, wherever it
                // sits, must be rebound to gray.
                notifyDataSetChanged();
            }
        });

    }

    @Override
    public int getItemCount() {
        return suggestions.size();
    }

    static class SuggestionCategoryViewHolder extends RecyclerView.ViewHolder {
        TextView textView;
        ImageView imageView;
        CardView cardView;
        RelativeLayout rl;

        public SuggestionCategoryViewHolder(@NonNull View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.tv_text);
            cardView = itemView.findViewById(R.id.card);
            rl = itemView.findViewById(R.id.rl);
        }
    }
}
