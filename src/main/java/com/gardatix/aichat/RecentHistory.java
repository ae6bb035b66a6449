/*
 * Shows saved entries for today and yesterday in two lists, each loaded from Database by matching
 * an English date string. A left swipe on a row reveals a Remove button that deletes that one
 * entry, and a clear-all dialog deletes everything. onCreate computes both date keys, loads the
 * lists, sets the headers and the empty view, and wires the swipe helpers and buttons. onResume
 * reloads both lists with new adapters using the same keys, and every delete ends by calling it so
 * the whole screen is rebuilt.
 */
package com.gardatix.aichat;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.gardatix.aichat.Model.AskAnythingModel;
import com.gardatix.aichat.adapter.AllHistoryAdapter;
import com.gardatix.aichat.adapter.AllhistoryYesterday;
import com.gardatix.aichat.common.LocaleHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class RecentHistory extends AppCompatActivity {


    RecyclerView rv;
    RecyclerView rv2;
    AllHistoryAdapter adapter;
    AllhistoryYesterday adapter2;
    Button bt_next;
    TextView clearall,tv_history,tv_yesterday;
    Toolbar toolbar;
    SpacingItemDecoration decoration;
    /**
     * calendar holds the current moment and calendar1 the same moment one day earlier.
     */
    private Calendar calendar,calendar1 ;
    Date date = null;
    /**
     * These are the lookup keys for the two lists. onCreate always sets them before onResume first
     * runs, so the queries in onResume never receive null.
     */
    private String current_date,yesterday_date;
    Database database;
    FrameLayout view_no_data;
    NestedScrollView nestedScrollView;

    /**
     * Runs after onCreate and again after every delete. It replaces data, datas, adapter and
     * adapter2 with fresh objects, and the swipe handlers read those fields on each tap, so
     * positions always index the lists currently on screen.
     */
    @Override
    protected void onResume() {
        super.onResume();
        Log.e("abc", "onResume: " );
        database =new Database(RecentHistory.this);
        data = database.listTasksAccordingToDate(current_date);
        datas = database.listTasksAccordingToDate(yesterday_date);
        adapter=new AllHistoryAdapter(data,RecentHistory.this);
        adapter2=new AllhistoryYesterday(datas,RecentHistory.this);
        rv.setAdapter(adapter);
        rv2.setAdapter(adapter2);
        adapter.notifyDataSetChanged();
        adapter2.notifyDataSetChanged();

        // This block decides the today header and the empty view. With no today entries, the
        // header hides and the empty view shows. With two or more today entries and none for
        // yesterday, the empty view and the yesterday header hide. Otherwise, for example with
        // exactly one today entry, the empty view hides and the today header shows.
        if (data.size()==0){
            tv_history.setVisibility(View.GONE);
            view_no_data.setVisibility(View.VISIBLE);

        }
        else if(data.size()>1  && datas.size()==0){
            view_no_data.setVisibility(View.GONE);
            tv_yesterday.setVisibility(View.GONE);
        }
        else{
            view_no_data.setVisibility(View.GONE);
            tv_history.setVisibility(View.VISIBLE);
        }


        // This block runs second and can override the first. Traced through both, the empty view
        // stays visible only when both lists are empty, because yesterday entries with no today
        // entries hide it again here.
        if (datas.size()==0){
            tv_yesterday.setVisibility(View.GONE);

        }
        else if(datas.size()>0  && data.size()==0){
            view_no_data.setVisibility(View.GONE);
            tv_history.setVisibility(View.GONE);
        }
        else{
            tv_history.setVisibility(View.VISIBLE);
            view_no_data.setVisibility(View.GONE);
        }

    }

    private ArrayList<AskAnythingModel> data=new ArrayList<>();
    private ArrayList<AskAnythingModel> datas=new ArrayList<>();
    @SuppressLint("MissingInflatedId")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recent_history);

        database = new Database(this);
        rv = findViewById(R.id.rv_history);
        bt_next = findViewById(R.id.bt_next);
        rv2 = findViewById(R.id.rv_yesterday);
        clearall = findViewById(R.id.tv_clear);
        toolbar=findViewById(R.id.toolbar1);
        calendar = Calendar.getInstance();
        tv_history=findViewById(R.id.tv_history);
        tv_yesterday=findViewById(R.id.tv_yesterday);
        nestedScrollView= findViewById(R.id.nestedScrollView);
        view_no_data=findViewById(R.id.view_no_data);
        // Both lists sit inside the NestedScrollView, and turning off their own nested scrolling
        // lets the outer view scroll them together as one page.
        rv.setNestedScrollingEnabled(false);
        rv2.setNestedScrollingEnabled(false);

        date = calendar.getTime();
        decoration = new SpacingItemDecoration(30 );
        calendar1 = Calendar.getInstance();
        // Subtracting from DAY_OF_YEAR rolls back across month and year boundaries, so the first
        // day of a month gives the last day of the previous month.
        calendar1.add(Calendar.DAY_OF_YEAR, -1);

        // Day and month names are always English, as ExplainActivity saves them, so the rows keep
        // matching after the app's language changes. These exact strings are the lookup keys
        // passed to the database.
        SimpleDateFormat sdf = new SimpleDateFormat("EEEE, MMM dd yyyy", Locale.ENGLISH);
        current_date = sdf.format(calendar.getTime());
        yesterday_date = sdf.format(calendar1.getTime());
        String lastladysdate =  sdf.format(date);
        Log.e("abc", "=============current_date============"+current_date );
        Log.e("abc", "=============tomorrow_date============"+yesterday_date );

        database =new Database(this);
        // This first load drives the header logic below; onResume, which follows onCreate, queries
        // again and rebuilds the adapters.
        data = database.listTasksAccordingToDate(current_date);
        datas = database.listTasksAccordingToDate(yesterday_date);

        // These are the same header and empty-view rules as in onResume, applied before the first
        // onResume.
        if (data.size()==0){
            tv_history.setVisibility(View.GONE);
            view_no_data.setVisibility(View.VISIBLE);

        }
        else if(data.size()>1  && datas.size()==0){
            view_no_data.setVisibility(View.GONE);
            tv_yesterday.setVisibility(View.GONE);
        }
        else{
            view_no_data.setVisibility(View.GONE);
            tv_history.setVisibility(View.VISIBLE);
        }

        if (datas.size()==0){
            tv_yesterday.setVisibility(View.GONE);

        }
        else if(datas.size()>0  && data.size()==0){
            view_no_data.setVisibility(View.GONE);
            tv_history.setVisibility(View.GONE);
        }
        else{
            tv_history.setVisibility(View.VISIBLE);
            view_no_data.setVisibility(View.GONE);
        }

        adapter=new AllHistoryAdapter(data,this);
        adapter2=new AllhistoryYesterday(datas,this);
        rv.setAdapter(adapter);
        rv2.setAdapter(adapter2);
        // Decorations belong to the RecyclerView, not to the adapter, so they are added here once;
        // adding them in onResume would stack extra spacing on each resume.
        rv.addItemDecoration(decoration);
        rv2.addItemDecoration(decoration);


//------------Below Code For Swipe Left Functionality ( Delete )--------------------------------//

        //set swipe to delete functionality
        SwipeHelper swipeHelper = new SwipeHelper(this, rv) {
            // The first argument holds the drag flags, so dragging is off and only a left swipe is
            // allowed.
            @Override
            public int getMovementFlags(RecyclerView recyclerView,
                                        RecyclerView.ViewHolder viewHolder) {
                return makeMovementFlags(0, LEFT);
            }

            @Override
            public void instantiateUnderlayButton(RecyclerView.ViewHolder viewHolder,
                                                  List<UnderlayButton> underlayButtons) {

                // Each swiped row gets one red Remove button, and tapping it calls onClick with
                // the row's adapter position.
                underlayButtons.add(new SwipeHelper.UnderlayButton(
                        "Remove",
                        R.drawable.ic_deletes,
                        Color.parseColor("#ff0000"),
                        new SwipeHelper.UnderlayButtonClickListener() {
                            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
                            @Override
                            public void onClick(int pos) {

                                Log.e("abc", "onClick: "+data.size() );
                                Log.e("abc", "onClick: "+pos);


                                // The id comes from data before the adapter drops the row.
                                // Deleting the database row first means the onResume query no
                                // longer returns it.
                                int id =data.get(pos).getId();
                                database.deleteHistory(id,RecentHistory.this);
                                adapter.removeAt(pos);
                                // Re-queries both dates and rebuilds both adapters, so the headers
                                // and the empty view reflect the deletion.
                                onResume();

                            }
                        }
                ));

            }

        };

        // Each ItemTouchHelper serves one RecyclerView, so yesterday's list needs its own helper
        // below.
        ItemTouchHelper itemTouchhelper = new ItemTouchHelper(swipeHelper);
        itemTouchhelper.attachToRecyclerView(rv);

        SwipeHelper swipeHelper2 = new SwipeHelper(this, rv2) {
            @Override
            public int getMovementFlags(RecyclerView recyclerView,
                                        RecyclerView.ViewHolder viewHolder) {
                return makeMovementFlags(0, LEFT);
            }
            @Override
            public void instantiateUnderlayButton(RecyclerView.ViewHolder viewHolder,
                                                  List<UnderlayButton> underlayButtons) {
                underlayButtons.add(new SwipeHelper.UnderlayButton(
                        "Remove",
                        R.drawable.ic_deletes,
                        Color.parseColor("#ff0000"),
                        new SwipeHelper.UnderlayButtonClickListener() {
                            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
                            @Override
                            public void onClick(int pos) {

                                // Same flow for yesterday's list, indexing datas with the position
                                // from rv2's adapter.
                                int id =datas.get(pos).getId();
                                database.deleteHistory(id,RecentHistory.this);
                                adapter2.removeAt(pos);
                                onResume();
                            }
                        }
                ));
            }

        };
        ItemTouchHelper itemTouchhelper2 = new ItemTouchHelper(swipeHelper2);
        itemTouchhelper2.attachToRecyclerView(rv2);
        adapter.notifyDataSetChanged();
        adapter2.notifyDataSetChanged();

        //------------Above Code For Swipe Left Functionality ( Delete )--------------------------------//


        bt_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(RecentHistory.this, AskQuestionActivity.class);
                // If AskQuestionActivity is already at the top of the task, that instance receives
                // the intent instead of a new one starting.
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
            }
        });

        clearall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showAlert();
            }
        });

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

    }


    private void showAlert() {
        // The layout is inflated with a null parent because the dialog's window becomes its
        // container through setView.
        View deletedilaog = LayoutInflater.from(this).
                inflate(R.layout.dialog_delet,null);

        AlertDialog deleteDialog = new AlertDialog.Builder(this).create();
        deleteDialog.setView(deletedilaog);
        TextView tv_yes=deletedilaog.findViewById(R.id.tv_yes);
        TextView tv_no=deletedilaog.findViewById(R.id.tv_no);
        deleteDialog.setCanceledOnTouchOutside(true);
        // getWindow is called after create(), so the window exists; the transparent background
        // lets the layout's own shape show without the default dialog frame.
        deleteDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));


        tv_yes.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void onClick(View view) {
                // Everything is removed from the database, but only adapter is cleared here. The
                // onResume call below rebuilds both lists from empty queries, which also empties
                // yesterday's list and shows the empty view.
                database.deleteALl();
                adapter.clear();
                adapter.notifyDataSetChanged();
                adapter2.notifyDataSetChanged();
                deleteDialog.dismiss();
                onResume();
            }
        });
        tv_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deleteDialog.dismiss();
            }
        });
        deleteDialog.show();



    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with LocaleHelper in the same way as MainActivity, so this screen
        // loads its resources through the same kind of context.
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }
}
