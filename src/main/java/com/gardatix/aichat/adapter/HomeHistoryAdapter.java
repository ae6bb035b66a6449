/*
 * Shows a list of AskAnythingModel entries as history rows, each with the task text, the explain
 * text, and an icon chosen by the explain text. The list is held by reference, so every bind reads
 * whatever the caller's list holds at that moment, and getItemCount reports its full size. A
 * Database is built from the context when the adapter is constructed. Each holder looks up its row
 * views once from the adapter_history layout.
 */
package com.gardatix.aichat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gardatix.aichat.Database;
import com.gardatix.aichat.Model.AskAnythingModel;
import com.gardatix.aichat.R;

import java.util.ArrayList;

public class HomeHistoryAdapter extends RecyclerView.Adapter<HomeHistoryAdapter.HomeViewHolder> {
    /**
     * This is the caller's list, not a copy, so changes to it reach the screen only after a notify
     * call.
     */
    private ArrayList<AskAnythingModel> alList;
    private Context context;
    private final int limit = 1;
    Database database;

    public HomeHistoryAdapter(ArrayList<AskAnythingModel> alList, Context context) {
        this.alList = alList;
        this.context = context;
        this.database = new Database(context);
    }

    @Override
    public HomeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new HomeViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_history, parent, false));

    }

    @Override
    public void onBindViewHolder(HomeViewHolder holder, int position) {

        final AskAnythingModel model = alList.get(position);

        // Positions come straight from RecyclerView, which passes only values below getItemCount,
        // the list size, so indexing cannot go past the end.
        holder.tv_laws.setText(alList.get(position).getTask());
        holder.history.setText(alList.get(position).getExplain());

        // The icon is picked by an exact, case-sensitive match on the explain text just set. Any
        // other text shows no icon, as the layout does, so a recycled view drops its previous icon.
        if (holder.history.getText().toString().equals("Email writer")) {
            holder.iv_img.setImageResource(R.drawable.mail_new);

        } else if (holder.history.getText().toString().equals("Write edit")) {
            // "Write edit" and "Academic writer" share this drawable.
            holder.iv_img.setImageResource(R.drawable.ic_editss);
        } else if (holder.history.getText().toString().equals("Explain")) {
            holder.iv_img.setImageResource(R.drawable.ic_message);
        } else if (holder.history.getText().toString().equals("Solve maths problem")) {
            holder.iv_img.setImageResource(R.drawable.grid);
        } else if (holder.history.getText().toString().equals("English Teacher")) {
            holder.iv_img.setImageResource(R.drawable.ic_user);
        } else if (holder.history.getText().toString().equals("Translate")) {
            holder.iv_img.setImageResource(R.drawable.ic_icon);
        } else if (holder.history.getText().toString().equals("Academic writer")) {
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
     * Removes one row, then reports both the removal and the shift of every later row. With 5
     * items and position 1, the list drops to 4 and the range rebound is rows 1 to 3 (start 1,
     * count 4 - 1 = 3).
     */
    private void removeAt(int position) {
        alList.remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, alList.size() - position);
    }


    /**
     * Finds each view by id once, when the holder is created, so binding reuses the references
     * instead of searching the row again.
     */
    static class HomeViewHolder extends RecyclerView.ViewHolder {
        TextView tv_laws, history;
        ImageView iv_img, delete;

        public HomeViewHolder(View itemView) {
            super(itemView);
            tv_laws = itemView.findViewById(R.id.tv_laws);
            history = itemView.findViewById(R.id.tv_explain);
            iv_img = itemView.findViewById(R.id.iv_img);
            delete = itemView.findViewById(R.id.iv_delete);
        }
    }

}
