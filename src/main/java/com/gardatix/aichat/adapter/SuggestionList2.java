/*
 * Shows plain-text suggestions as cards. A tap copies the suggestion into ImageCreator's static
 * input field and dismisses ImageCreator's static bottom sheet. Both statics must be set before
 * any card is tapped, which ties this adapter to that screen being open.
 */
package com.gardatix.aichat.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.gardatix.aichat.ImageCreator;
import com.gardatix.aichat.R;

import java.util.ArrayList;

public class SuggestionList2 extends RecyclerView.Adapter<SuggestionList2.Suggestionlist2Viewholder> {
    ArrayList<String> suggestions;
    Context context;

    public SuggestionList2(ArrayList<String> suggestions, Context context) {
        this.suggestions = suggestions;
        this.context = context;
    }

    @NonNull
    @Override
    public Suggestionlist2Viewholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Suggestionlist2Viewholder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_suggestion_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Suggestionlist2Viewholder holder, @SuppressLint("RecyclerView") int position) {
        holder.textView.setText(suggestions.get(position));

        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the list again at tap time using the position captured at bind, then
                // closes the sheet so the choice ends the picker.
                ImageCreator.textInputEditText.setText(suggestions.get(position));
                ImageCreator.bottomSheetDialog.dismiss();
            }
        });
    }

    @Override
    public int getItemCount() {
        return suggestions.size();
    }

    static class Suggestionlist2Viewholder extends RecyclerView.ViewHolder {
        TextView textView;
        CardView cardView;

        public Suggestionlist2Viewholder(@NonNull View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.tv_list);
            cardView = itemView.findViewById(R.id.cardView);
        }
    }
}
