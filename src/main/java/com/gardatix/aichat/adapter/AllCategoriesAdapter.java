/*
 * Lists categories, each with a name and an image resource, and turns a tap on a row's edit icon
 * into an activity launch. The entry labeled exactly "Image generator" opens ImageCreator; every
 * other label opens ExplainActivity with that label in the "category" extra. The constructor keeps
 * the caller's list by reference, and addItem appends to it and redraws all rows.
 */
package com.gardatix.aichat.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.gardatix.aichat.ExplainActivity;
import com.gardatix.aichat.ImageCreator;
import com.gardatix.aichat.Model.AllCategoryModel;
import com.gardatix.aichat.R;
import com.gardatix.aichat.common.SaveData;

import java.util.ArrayList;

public class AllCategoriesAdapter extends RecyclerView.Adapter<AllCategoriesAdapter.AllCategoryVIewHolder> {

    private ArrayList<AllCategoryModel> alList;
    private Context context;
    private SaveData saveData;
    SharedPreferences sharedPreferences;
    public AllCategoriesAdapter( ArrayList<AllCategoryModel> alList ,Context context) {
        this.alList = alList;
        this.context = context;
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        saveData = new SaveData(context);
    }

    @NonNull
    @Override
    public AllCategoryVIewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new AllCategoryVIewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_all_categories,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull AllCategoryVIewHolder holder, int position) {
        // The listener captures this model, so a tap acts on the item bound here; rebinding the
        // holder replaces the listener with one for the new item.
        AllCategoryModel model = alList.get(position);
        holder.category_name.setText(model.getText());
        // getImages supplies a drawable resource id, not a path or URL.
        holder.category_image.setImageResource(model.getImages());
        holder.iv_edits.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This is an exact, case-sensitive match, so "image generator" or any other label
                // goes to ExplainActivity.
                if (model.getText().equals("Image generator"))
                {
                    Intent intent = new Intent(context, ImageCreator.class);
                    // SINGLE_TOP reuses the target activity if it is already at the top of the
                    // task and delivers the intent to onNewIntent instead of stacking a second
                    // copy.
                    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    context.startActivity(intent);
                }
                else {
                    Intent intent = new Intent(context, ExplainActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    // The label itself is the payload; for example, a row labeled "Translate"
                    // sends "Translate" as the category string.
                    intent.putExtra("category", model.getText());
                    context.startActivity(intent);
                }

            }
        });
    }

    @Override
    public int getItemCount() {
        return alList.size();
    }
    static class AllCategoryVIewHolder extends RecyclerView.ViewHolder{


        TextView category_name;
        ImageView category_image,red_1;
        ImageView iv_edits;

        public AllCategoryVIewHolder( View itemView) {
            super(itemView);
            category_name = itemView.findViewById(R.id.tv_explain);
            category_image = itemView.findViewById(R.id.iv_message);
            red_1 = itemView.findViewById(R.id.red_1);
            iv_edits = itemView.findViewById(R.id.iv_edits);
        }
    }
    /**
     * notifyDataSetChanged redraws every row, although only the last one is new.
     */
    public void addItem(AllCategoryModel categoryModel) {
        alList.add(categoryModel);
        notifyDataSetChanged();
    }
}
