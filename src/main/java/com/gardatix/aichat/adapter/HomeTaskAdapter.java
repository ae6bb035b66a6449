package com.gardatix.aichat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gardatix.aichat.Database;
import com.gardatix.aichat.Model.TodoModel;
import com.gardatix.aichat.R;

import java.util.ArrayList;

public class HomeTaskAdapter extends RecyclerView.Adapter<HomeTaskAdapter.HomeTaskViewHolder> {
    private ArrayList<TodoModel> alList;
    private Context context;
    /**
     * This is the upper bound on rows. With 25 items, getItemCount returns 10, so only positions 0
     * to 9 are ever bound.
     */
    private final int limit = 10;

    public HomeTaskAdapter(ArrayList<TodoModel> alList, Context context) {
        this.alList = alList;
        this.context = context;
        Database database = new Database(context);
    }

    @Override
    public HomeTaskViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new HomeTaskViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_home_task, parent, false));
    }

    @Override
    public void onBindViewHolder(HomeTaskViewHolder holder, int position) {

        // The position is always below the capped count, so it falls within the list.
        final TodoModel model = alList.get(position);

        holder.tv_pay.setText(model.getText_todo());
        holder.time2.setText(model.getTime_todo());
    }


    @Override
    public int getItemCount() {
        // Show at most 10 tasks
        if (alList.size() > limit) {
            return limit;
        } else {
            return alList.size();
        }
    }


    static class HomeTaskViewHolder extends RecyclerView.ViewHolder {
        TextView tv_pay, time2;

        public HomeTaskViewHolder(View itemView) {
            super(itemView);
            tv_pay = itemView.findViewById(R.id.tv_pay);
            time2 = itemView.findViewById(R.id.time2);
        }
    }
}
