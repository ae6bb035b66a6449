/*
 * Lists AskAnythingModel entries, showing the task, the explain label, an icon picked from that
 * label and, on alternate rows, the frame passed to refreshAd. Frame visibility depends only on
 * position parity, so removing a row changes which entries show it; removeAt therefore rebinds all
 * the rows that follow. removeAt and clear change the constructor's list in place and send
 * matching item notifications.
 */
package com.gardatix.aichat.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.gardatix.aichat.Database;
import com.gardatix.aichat.Model.AskAnythingModel;
import com.gardatix.aichat.MyApplication;
import com.gardatix.aichat.R;

import java.util.ArrayList;

public class AllHistoryAdapter extends RecyclerView.Adapter<AllHistoryAdapter.AllHistoryViewholder> {
    private ArrayList<AskAnythingModel> alList;
    private Context context;
    private final int limit = 1;
    Database database;

    public AllHistoryAdapter(ArrayList<AskAnythingModel> alList, Context context) {
        this.alList = alList;
        this.context = context;
        database = new Database(context);
    }


    @NonNull
    @Override
    public AllHistoryViewholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new AllHistoryViewholder(LayoutInflater.from(parent.getContext()).inflate(R.layout.all_history, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull AllHistoryViewholder holder, @SuppressLint("RecyclerView") int position) {
        AskAnythingModel model = alList.get(position);
        holder.tv_laws.setText(model.getTask());
        holder.history.setText(model.getExplain());
        // Runs on every bind, including odd rows whose frame is hidden right after. It casts
        // context to Activity, so the adapter must be built with an Activity context or binding
        // throws ClassCastException.
        MyApplication.getInstance().refreshAd((Activity) context, holder.frameLayout);

        // Even positions show the frame: rows 0, 2 and 4 show it, while rows 1 and 3 do not.
        if (position % 2 == 0) {
            holder.frameLayout.setVisibility(View.VISIBLE);
        } else {
            holder.frameLayout.setVisibility(View.GONE);
        }

        // The icon is chosen from the label text already set in the row. Text that matches none of
        // these shows no icon, as the layout does, so a recycled row drops its previous icon.
        if (holder.history.getText().toString().equals("Email writer")) {
            holder.iv_img.setImageResource(R.drawable.mail);
        }

        else if (holder.history.getText().toString().equals("Write edit")) {
            holder.iv_img.setImageResource(R.drawable.ic_editss);
        }
        else if (holder.history.getText().toString().equals("Explain")) {
            holder.iv_img.setImageResource(R.drawable.ic_message);
        }
        else if (holder.history.getText().toString().equals("Solve maths problem")) {
            holder.iv_img.setImageResource(R.drawable.grid);
        }
        else if (holder.history.getText().toString().equals("English Teacher")) {
            holder.iv_img.setImageResource(R.drawable.ic_user);
        }
        else if (holder.history.getText().toString().equals("Translate")) {
            holder.iv_img.setImageResource(R.drawable.ic_icon);
        }
        else if (holder.history.getText().toString().equals("Academic writer")) {
            holder.iv_img.setImageResource(R.drawable.ic_editss);
        }
        else {
            holder.iv_img.setImageDrawable(null);
        }


    }

    @Override
    public int getItemCount() {
        return alList.size();
    }

    class AllHistoryViewholder extends RecyclerView.ViewHolder {
        TextView tv_laws;
        ImageView iv_img;
        FrameLayout frameLayout;
        TextView history;
        ImageView delete;

        public AllHistoryViewholder(View itemView) {
            super(itemView);
            tv_laws = itemView.findViewById(R.id.tv_laws);
            history = itemView.findViewById(R.id.tv_explain);
            iv_img = itemView.findViewById(R.id.iv_img);
            frameLayout = itemView.findViewById(R.id.frame);
            delete = itemView.findViewById(R.id.iv_delete);

        }
    }

    /**
     * ArrayList.remove throws IndexOutOfBoundsException for a position outside the list.
     */
    public void removeAt(int position) {
        alList.remove(position);

        notifyItemRemoved(position);
        // Rebinds every row after the removed one so their positions and frame parity update. For
        // example, removing index 1 from five items leaves four, so the range starts at 1 and
        // covers 3 rows, indices 1 to 3.
        notifyItemRangeChanged(position, alList.size() - position);
    }

    public void clear() {
        // The size is captured before clearing, because the list is empty afterwards and the
        // removal count would be 0.
        final int size = alList.size();
        alList.clear();
        notifyItemRangeRemoved(0, size);
    }

}
