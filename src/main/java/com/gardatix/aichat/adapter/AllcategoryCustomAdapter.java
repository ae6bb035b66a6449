/*
 * Binds a list of custom category entries to rows that show an image and a label, and manages a
 * delete mode controlled by the static AllCategoryActivity.value. Tapping a row's edit icon opens
 * ExplainActivity with that row's label as "category_name". When the flag is nonzero, every bound
 * row shows its red delete icon and animates the edit icon. Tapping the red icon points the shared
 * model field at that row and opens a confirmation dialog. Confirming deletes the entry by id,
 * leaves delete mode, updates two static views of AllCategoryActivity and rebinds all rows.
 */
package com.gardatix.aichat.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.gardatix.aichat.AllCategoryActivity;
import com.gardatix.aichat.Database;
import com.gardatix.aichat.ExplainActivity;
import com.gardatix.aichat.Model.AllcategroyCustomModel;
import com.gardatix.aichat.R;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;

public class AllcategoryCustomAdapter extends RecyclerView.Adapter<AllcategoryCustomAdapter.AllCategoryViewHolder> {
    public int values = 0;
    Database database;
    /**
     * Row the delete dialog acts on. Every bind overwrites it with the row just bound, so it only
     * names the tapped row after the delete click reassigns it.
     */
    AllcategroyCustomModel model;
    private Context context;
    private ArrayList<AllcategroyCustomModel> alList;
    SharedPreferences sharedPreferences;

    public AllcategoryCustomAdapter(ArrayList<AllcategroyCustomModel> alList, Context context) {
        this.alList = alList;
        this.context = context;
        // One Database per adapter, built from the given context and used by the delete
        // confirmation.
        database = new Database(context);
    }

    @NotNull
    @Override
    public AllCategoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        AllcategoryCustomAdapter.AllCategoryViewHolder exampleAppHolder = new AllcategoryCustomAdapter.AllCategoryViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_all_categories, parent, false));
        return exampleAppHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull @NotNull AllCategoryViewHolder holder, int position) {
        // Because of this write, model ends up as the most recently bound row, not necessarily the
        // one the user sees or taps.
        model = alList.get(position);
        holder.tv_explain.setText(model.getText());
        Log.e("abcs", "onBindViewHolder: " + model.getText());
        holder.explain.setImageResource(model.getImage());
        // The listener captures this bind's position. That stays correct because a deletion calls
        // notifyDataSetChanged, which rebinds every row with fresh positions.
        holder.iv_edits.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent iw = new Intent(context, ExplainActivity.class);
                // With SINGLE_TOP, an ExplainActivity already at the top of the task receives this
                // intent instead of a new instance being started.
                iw.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                iw.putExtra("category_name", alList.get(position).getText());
                Log.e("abc", "onClick: " + alList.get(position).getText());
                context.startActivity(iw);
            }
        });
        // The mode is read at bind time, so a change to AllCategoryActivity.value shows only after
        // the rows are rebound.
        if (AllCategoryActivity.value == 0) {
            holder.red_1.setVisibility(View.GONE);
        } else {
            holder.red_1.setVisibility(View.VISIBLE);
            Animation animation = AnimationUtils.loadAnimation(context, R.anim.shape);
            holder.iv_edits.startAnimation(animation);
        }
        holder.red_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // the dialog deletes the current model, so point it at this row
                model = alList.get(position);
                showAlert();
            }
        });

    }

    @Override
    public int getItemCount() {
        return alList.size();
    }

    class AllCategoryViewHolder extends RecyclerView.ViewHolder {
        ImageView explain;
        TextView tv_explain;
        ImageView red_1, iv_edits;

        public AllCategoryViewHolder(@NonNull View itemView) {
            super(itemView);
            explain = itemView.findViewById(R.id.iv_message);
            tv_explain = itemView.findViewById(R.id.tv_explain);
            red_1 = itemView.findViewById(R.id.red_1);
            iv_edits = itemView.findViewById(R.id.iv_edits);
        }
    }

    /**
     * Builds and shows the delete confirmation dialog for whatever model currently holds. The
     * caller must set model first.
     */
    private void showAlert() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_delete_category, null);
        final AlertDialog deleteDialog = new AlertDialog.Builder(context).create();
        deleteDialog.setView(view);
        TextView view1 = view.findViewById(R.id.tv_yes);
        TextView view2 = view.findViewById(R.id.tv_no);
        // Tapping outside closes the dialog without deleting, the same as the "no" button.
        deleteDialog.setCanceledOnTouchOutside(true);
        // A transparent window background lets only the inflated dialog layout draw its own shape.
        deleteDialog.getWindow().setBackgroundDrawable(
                new ColorDrawable(Color.TRANSPARENT));
        view1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Resets delete mode first, so the full rebind below hides every red icon.
                AllCategoryActivity.value = 0;
                database.deleteCategory(model.getIds(), context);
                // Removes the first list element equal to model, deleting the object itself rather
                // than an index.
                alList.remove(model);
                // Two creation views stay visible only while entries remain. Example: deleting the
                // last of 1 entry leaves size 0, so both become GONE.
                if (alList.size() > 0) {
                    AllCategoryActivity.new_custom.setVisibility(View.VISIBLE);
                    AllCategoryActivity.tv_create_new.setVisibility(View.VISIBLE);
                } else {
                    AllCategoryActivity.new_custom.setVisibility(View.GONE);
                    AllCategoryActivity.tv_create_new.setVisibility(View.GONE);
                }
                // A full rebind is needed because the mode changed for every row and each row's
                // captured position may now be stale.
                notifyDataSetChanged();
                deleteDialog.dismiss();
            }
        });

        view2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deleteDialog.dismiss();
            }
        });
        deleteDialog.show();
    }
}
