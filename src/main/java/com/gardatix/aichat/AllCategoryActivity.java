/*
 * Screen that shows two three-column grids of categories: a fixed set of built-in entries and the
 * user's own categories loaded from Database. The next button opens a dialog that stores a named
 * category and then rebuilds the custom grid from a fresh database query. The custom-section
 * headers are visible only while at least one custom category is held in list2. The headers and
 * the 0/1 flag value are static, so they outlive a single instance until onDestroy clears the
 * views. Each header tap flips value and refreshes the custom adapter.
 */
package com.gardatix.aichat;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gardatix.aichat.Model.AllCategoryModel;
import com.gardatix.aichat.Model.AllcategroyCustomModel;
import com.gardatix.aichat.adapter.AllCategoriesAdapter;
import com.gardatix.aichat.adapter.AllcategoryCustomAdapter;
import com.gardatix.aichat.common.LocaleHelper;
import com.gardatix.aichat.common.SaveData;

import java.util.ArrayList;

public class AllCategoryActivity extends AppCompatActivity {
    Button bt;
    RecyclerView rv_category,rv;
    AllCategoriesAdapter adapter;
    AllcategoryCustomAdapter adapter2;
    ArrayList<AllCategoryModel> alList;
    ArrayList<AllcategroyCustomModel> list2;
    Database database;
    Toolbar toolbar;
    private SaveData saveData;
    /**
     * Static so these views can be reached without an activity reference; onDestroy nulls them.
     */
    public static TextView tv_create_new,new_custom;
    /**
     * value alternates between 0 and 1 and, being static, keeps its state across new instances of
     * this screen.
     */
    public static int value = 0, values;
    FrameLayout frameLayout;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_category);
        saveData = new SaveData(this);
        tv_create_new=findViewById(R.id.tv_create_new);
        bt=findViewById(R.id.bt_next);
        database = new Database(this);
         rv_category=findViewById(R.id.rv_all_categories);
        rv=findViewById(R.id.rv_all_categoriess);
        new_custom=findViewById(R.id.new_custom);
        // Loaded before the visibility check below, which depends on its size.
        list2 = database.listCategory();
      frameLayout=findViewById(R.id.frame);
        MyApplication.getInstance().banner(this, frameLayout);
        // For example, an empty category table gives size 0, so both headers are GONE; one stored
        // category makes them VISIBLE.
        if (list2.size() > 0) {
            new_custom.setVisibility(View.VISIBLE);
            tv_create_new.setVisibility(View.VISIBLE);
        } else {
            new_custom.setVisibility(View.GONE);
            tv_create_new.setVisibility(View.GONE);
        }
      adapter2 = new AllcategoryCustomAdapter(list2,this);
      GridLayoutManager manager=new GridLayoutManager(AllCategoryActivity.this,3);
      adapter2.notifyDataSetChanged();
      rv.setLayoutManager(manager);
      rv.setAdapter(adapter2);
        rv.setHasFixedSize(true);

        //built-in categories
        alList = new ArrayList<>();
        alList.add(new AllCategoryModel(getResources().getString(R.string.explain),R.drawable.ic_message));
        alList.add(new AllCategoryModel(getResources().getString(R.string.email_writer),R.drawable.mail));
        alList.add(new AllCategoryModel(getResources().getString(R.string.write_edit),R.drawable.ic_edit));
        alList.add(new AllCategoryModel(getResources().getString(R.string.solve_math_problems),R.drawable.grid));
        alList.add(new AllCategoryModel(getResources().getString(R.string.English_Teacher),R.drawable.ic_user));
        alList.add(new AllCategoryModel(getResources().getString(R.string.translate),R.drawable.ic_icon));
        alList.add(new AllCategoryModel(getResources().getString(R.string.Image_generator),R.drawable.grid));

        adapter = new AllCategoriesAdapter(alList,this);
        GridLayoutManager manager1=new GridLayoutManager(AllCategoryActivity.this,3);
        rv_category.setLayoutManager(manager1);
        rv_category.setAdapter(adapter);
        rv_category.setHasFixedSize(true);

        bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAlert();
            }
        });
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // toggles the edit mode of the custom categories list
        tv_create_new.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any value other than 0 also resets to 0, so the flag stays within 0 and 1.
                if (value==0) {
                    value = 1;
                }else{
                    value=0;
                }
                // Rebinds the custom items so they can react to the new flag value.
                adapter2.notifyDataSetChanged();

            }
        });
    }

    /**
     * Builds a one-off dialog each time it is called, and its button saves a non-empty name as a
     * new category.
     */
    private void showAlert() {
        View dialogLayout = LayoutInflater.from(this).inflate(R.layout.dialog_create_new, null);
        final AlertDialog deleteDialog = new AlertDialog.Builder(this).create();
        deleteDialog.setView(dialogLayout);

        final EditText edt_add;
        Button bt_nexts;
        edt_add=dialogLayout.findViewById(R.id.edt_add);
        bt_nexts=dialogLayout.findViewById(R.id.bt_nexts);
        bt_nexts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an empty string is rejected, so a name of spaces is stored. On rejection a
                // toast is shown and the dialog stays open.
                if(!edt_add.getText().toString().isEmpty()){
                    // This one-item list is discarded two lines later, when the list is reloaded
                    // from the database, so the grid shows exactly the stored rows.
                    list2 = new ArrayList<>();
                    AllcategroyCustomModel model = new AllcategroyCustomModel(edt_add.getText().toString(), R.drawable.baseline_dashboard_customize_24);
                    list2.add(model);
                    database.addCategory(model);
                    list2 = database.listCategory();
                    // A new adapter and layout manager replace the old ones. Because the header
                    // listener reads the adapter2 field, later toggles refresh this new adapter.
                    adapter2 = new AllcategoryCustomAdapter(list2, AllCategoryActivity.this);
                    GridLayoutManager manager= new GridLayoutManager(AllCategoryActivity.this, 3);

                    rv.setLayoutManager(manager);
                    rv.setAdapter(adapter2);
                    deleteDialog.dismiss();
                    // A category now exists, so the headers appear after the first one is added.
                    new_custom.setVisibility(View.VISIBLE);
                    tv_create_new.setVisibility(View.VISIBLE);
                }else{
                    Toast.makeText(AllCategoryActivity.this, "Please enter category name", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Tapping outside closes the dialog without saving anything.
        deleteDialog.setCanceledOnTouchOutside(true);
        // The window background is cleared, so only the inflated layout's own drawing is seen.
        deleteDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        deleteDialog.show();

    }
    @Override
    protected void onResume() {
        super.onResume();
        // Recomputes visibility from list2 as it is currently held, without querying the database
        // again. It relies on onCreate having set list2 and adapter2.
        if (list2.size() > 0) {
            new_custom.setVisibility(View.VISIBLE);
            tv_create_new.setVisibility(View.VISIBLE);
        } else {
            new_custom.setVisibility(View.GONE);
            tv_create_new.setVisibility(View.GONE);
        }
        adapter2.notifyDataSetChanged();
    }
    @Override
    protected void onDestroy() {
        // The static headers let go of this screen's views.
        tv_create_new = null;
        new_custom = null;
        super.onDestroy();
    }
    @Override
    protected void attachBaseContext(Context base) {
        // LocaleHelper.onAttach wraps the base context before onCreate runs, so the getResources()
        // string lookups in onCreate go through the wrapped context.
        super.attachBaseContext(LocaleHelper.onAttach(base));
    }
}
