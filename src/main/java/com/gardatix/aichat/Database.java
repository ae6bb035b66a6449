/*
 * Keeps the app's local SQLite store: one database with five tables, created together on first
 * open and all dropped and recreated by onUpgrade, so raising VER erases every row. The add
 * methods build ContentValues without an id, so SQLite assigns the rowid. The list methods run a
 * plain select of a whole table, read columns by position in the order the CREATE statements give,
 * and do any filtering in Java. Delete and update methods match rows by id and close the database
 * afterwards; the helper reopens it on the next getReadableDatabase or getWritableDatabase call.
 */
package com.gardatix.aichat;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.gardatix.aichat.Model.AllcategroyCustomModel;
import com.gardatix.aichat.Model.AskAnythingModel;
import com.gardatix.aichat.Model.AskModel;
import com.gardatix.aichat.Model.ExplainHistoryModel;
import com.gardatix.aichat.Model.TodoModel;

import java.util.ArrayList;

public class Database extends SQLiteOpenHelper {
    public final static String DBNAME = "student";
    public final static int  VER = 1;
    public final static String TABLENAME = "course";
    int date;
    public final static String TABLENAME2 = "tasks";
    public final static String TABLENAME3 = "Category";
    public final static String TABLENAME4 = "explain_text";
    public final static String TABLENAME5 = "ask_text";



    public Database(Context context) {

        super(context, DBNAME, null, VER);

    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    db.execSQL("CREATE	TABLE "+TABLENAME+"(id integer primary key, todo text, time text, dates text)");
        db.execSQL("CREATE	TABLE "+TABLENAME2+"(id integer primary key, todo text, explains text,dates text )");
        db.execSQL("CREATE TABLE "+TABLENAME3+"(id integer primary key, category text )");
        db.execSQL("CREATE TABLE "+TABLENAME4+"(id integer primary key, user_text text, ai_text text,spinner_text text)");
        db.execSQL("CREATE TABLE "+TABLENAME5+"(id integer primary key, user_text text, ai_text text,image text,date text)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Runs only when VER is higher than the version stored in the file; dropping all five
        // tables before onCreate throws their data away instead of migrating it.
        db.execSQL("drop table if exists "+TABLENAME);
        db.execSQL("drop table if exists "+TABLENAME2);
        db.execSQL("drop table if exists "+TABLENAME3);
        db.execSQL("drop table if exists "+TABLENAME4);
        db.execSQL("drop table if exists "+TABLENAME5);
        onCreate(db);



    }


    // show in RecyclerView todo with time
    public ArrayList<TodoModel> listContacts(){
        // Returns every course row in cursor order; an empty table gives an empty list because
        // moveToFirst is false and the loop is skipped.
        String sql = "select* from " + TABLENAME;
        SQLiteDatabase db =this.getReadableDatabase();
        ArrayList<TodoModel> storeContacts = new ArrayList<>();
        Cursor cursor = db.rawQuery(sql,null,null);
        if(cursor.moveToFirst()){
            do{
                // The id column is an integer primary key, so its text form parses back to the
                // rowid.
                int id=Integer.parseInt(cursor.getString(0));
                String text_todo=cursor.getString(1);
                String  time=cursor.getString(2);
                String dates=cursor.getString(3);
                // The constructor takes the date before the text and the time, unlike the column
                // order.
                TodoModel lecItem = new TodoModel(id,dates,text_todo,time);
                storeContacts.add(lecItem);

            }while(cursor.moveToNext());
        }
        cursor.close();
        return storeContacts;
    }

    public ArrayList<TodoModel> listContactsDateAccording(String date){
        // Scans the whole course table and keeps rows whose dates value equals the argument as an
        // exact string. The argument must not be null; a null stored date just fails the match.
        String sql = "select* from " + TABLENAME;
        SQLiteDatabase db =this.getReadableDatabase();
        ArrayList<TodoModel> storeContacts = new ArrayList<>();
        Cursor cursor = db.rawQuery(sql,null,null);
        if(cursor.moveToFirst()){
            do{
                int id=Integer.parseInt(cursor.getString(0));
                String text_todo=cursor.getString(1);
                String  time=cursor.getString(2);
                String dates=cursor.getString(3);



                if (date.equals(dates)) {
                    Log.e("abc", "========date============="+date);
                    Log.e("abc", "=========day============"+dates);
                    TodoModel lecItem = new TodoModel(id,dates,text_todo,time);
                    storeContacts.add(lecItem);
                }


            }while(cursor.moveToNext());
        }
        cursor.close();
        return storeContacts;
    }
    public ArrayList<TodoModel> listContactsFutureTask(String date){
        String sql = "select* from " + TABLENAME;
        SQLiteDatabase db =this.getReadableDatabase();
        ArrayList<TodoModel> storeContacts = new ArrayList<>();
        Cursor cursor = db.rawQuery(sql,null,null);
        if(cursor.moveToFirst()){
            do{
                int id=Integer.parseInt(cursor.getString(0));
                String text_todo=cursor.getString(1);
                String  time=cursor.getString(2);
                String dates=cursor.getString(3);



                // Keeps rows whose time value, column 2, equals the argument exactly. A null
                // stored time does not match, and a null argument throws.
                if (date.equals(time)) {
                    TodoModel lecItem = new TodoModel(id,dates,text_todo,time);
                    storeContacts.add(lecItem);
                }


            }while(cursor.moveToNext());
        }
        cursor.close();
        return storeContacts;
    }
    /**
     * The id is left out, so SQLite assigns the next rowid. Returns that id, or -1 on failure.
     */
    public long  addContacts(TodoModel contacts){
        ContentValues cv = new ContentValues();

        cv.put("todo",contacts.getText_todo());
        cv.put("time",contacts.getTime_todo());
        cv.put("dates",contacts.getDate());
        SQLiteDatabase db = this.getWritableDatabase();
        return db.insert(TABLENAME,null,cv);
    }

    public void  addCategory(AllcategroyCustomModel contacts){
        // The insert's rowid or -1 is discarded, so a caller learns the new category's id only by
        // listing again.
        ContentValues cv = new ContentValues();

        cv.put("category",contacts.getText());
        SQLiteDatabase db = this.getWritableDatabase();
        db.insert(TABLENAME3,null,cv);
    }

    public void  addTasks(AskAnythingModel contacts){
        ContentValues cv = new ContentValues();

        // Fills the three non-id columns of tasks; nothing is returned to the caller.
        cv.put("todo",contacts.getTask());
        cv.put("explains",contacts.getExplain());
        cv.put("dates",contacts.getDates());

        SQLiteDatabase db = this.getWritableDatabase();
        db.insert(TABLENAME2,null,cv);
        Log.e("skdlsdjlsdljsjlsjld", "addTasks: "+contacts.getTask());
    }
    public void  addTasksExplain(ExplainHistoryModel contacts){
        ContentValues cv = new ContentValues();


        // spinner_text is the value listHistory later filters on.
        cv.put("user_text",contacts.getUser_text());
        cv.put("ai_text",contacts.getAi_text());
        cv.put("spinner_text",contacts.getSpinner_text());

        SQLiteDatabase db = this.getWritableDatabase();
        db.insert(TABLENAME4,null,cv);
        Log.e("skdlsdjlsdljsjlsjld", "addTasks: "+contacts.getAi_text());
    }

    public void  addTasksAsk(AskModel contacts){
        ContentValues cv = new ContentValues();


        cv.put("user_text",contacts.getUser_text());
        cv.put("ai_text",contacts.getAi_text());
        cv.put("image",contacts.getImage());
        cv.put("date",contacts.getDate());

        SQLiteDatabase db = this.getWritableDatabase();
        // insert returns the new rowid, or -1 on failure. The value is narrowed to int and stored
        // on the model, so the same object carries the id that deleteask matches on.
        contacts.setId((int) db.insert(TABLENAME5,null,cv));
        Log.e("skdlsdjlsdljsjlsjld", "addTasks: "+contacts.getAi_text());
    }


    public ArrayList<AllcategroyCustomModel> listCategory(){
        String sql = "select* from " + TABLENAME3;
        SQLiteDatabase db =this.getReadableDatabase();
        ArrayList<AllcategroyCustomModel> storeContacts = new ArrayList<>();
        Cursor cursor = db.rawQuery(sql,null,null);
        if(cursor.moveToFirst()){
            do{
                int id=Integer.parseInt(cursor.getString(0));
                String category1=cursor.getString(1);



                // Every category gets the same drawable; only the text and the id come from the
                // row.
                AllcategroyCustomModel l1 = new  AllcategroyCustomModel(category1,R.drawable.baseline_dashboard_customize_24,id);
                storeContacts.add(l1);

            }while(cursor.moveToNext());
        }
        cursor.close();
        return storeContacts;
    }

    public ArrayList<AskAnythingModel> listTasksAccordingToDate(String date){
        String sql = "select* from " + TABLENAME2;
        SQLiteDatabase db =this.getReadableDatabase();
        ArrayList<AskAnythingModel> storeContacts = new ArrayList<>();
        Cursor cursor = db.rawQuery(sql,null,null);
        if(cursor.moveToFirst()){
            do{
                int id=Integer.parseInt(cursor.getString(0));
                String task1=cursor.getString(1);
                String explain1=cursor.getString(2);
                String dates=cursor.getString(3);


                // equals is called on the stored value, so every tasks row must have non-null
                // dates; a null argument simply matches nothing.
                if (dates.equals(date)) {
                    AskAnythingModel l1 = new  AskAnythingModel(id,task1,explain1,dates);
                    storeContacts.add(l1);
                }


            }while(cursor.moveToNext());
        }
        cursor.close();
        return storeContacts;
    }





    public ArrayList<ExplainHistoryModel> listHistory(String spinner_text){
        String sql = "select* from " + TABLENAME4;
        SQLiteDatabase db =this.getReadableDatabase();
        ArrayList<ExplainHistoryModel> storeContacts = new ArrayList<>();
        Cursor cursor = db.rawQuery(sql,null,null);
        if(cursor.moveToFirst()){
            do{
                int id=Integer.parseInt(cursor.getString(0));
                String user_text=cursor.getString(1);
                String  ai_text=cursor.getString(2);
                String spinner_text1=cursor.getString(3);

                // The same rule holds here: the stored spinner_text must be non-null, and rows
                // with any other spinner value are skipped.
                if (spinner_text1.equals(spinner_text)) {
                    ExplainHistoryModel lecItem = new ExplainHistoryModel(user_text,ai_text,id,spinner_text1);
                    storeContacts.add(lecItem);
                }


            }while(cursor.moveToNext());
        }
        cursor.close();
        return storeContacts;
    }
    public ArrayList<AskModel> listAsk(){
        String sql = "select* from " + TABLENAME5;
        SQLiteDatabase db =this.getReadableDatabase();
        ArrayList<AskModel> storeContacts = new ArrayList<>();
        Cursor cursor = db.rawQuery(sql,null,null);
        if(cursor.moveToFirst()){
            do{
                int id=Integer.parseInt(cursor.getString(0));
                String user_text=cursor.getString(1);
                String  ai_text=cursor.getString(2);
                String image=cursor.getString(3);
                String date=cursor.getString(4);

                    // No filter applies: every ask_text row is added, with its image and date as
                    // stored.
                    AskModel lecItem = new AskModel(user_text,ai_text,id,image,date);
                    storeContacts.add(lecItem);



            }while(cursor.moveToNext());
        }
        cursor.close();
        return storeContacts;
    }
    public int deleteask(int id, Context context){
        SQLiteDatabase db =this.getWritableDatabase();
        // SQLite ignores case in column names, so ID matches the id column. Because id is the
        // primary key, the count returned is 0 or 1.
        int n=db.delete(TABLENAME5,"ID ="+id,null);
        db.close();
        return n;
    }
    public ArrayList<AskAnythingModel> listTasks2(){
        String sql = "select* from " + TABLENAME2;
        SQLiteDatabase db =this.getReadableDatabase();
        ArrayList<AskAnythingModel> storeContacts = new ArrayList<>();
        Cursor cursor = db.rawQuery(sql,null,null);
        // Walking back from the last row with moveToPrevious yields the rows in reverse of the
        // cursor's order. The dates column is not read, and the three-argument model constructor
        // is used.
        if(cursor.moveToLast()){
            do{
                int id=Integer.parseInt(cursor.getString(0));
                String task1=cursor.getString(1);
                String explain1=cursor.getString(2);


                AskAnythingModel l1 = new  AskAnythingModel(id,task1,explain1);
                storeContacts.add(l1);

            }while(cursor.moveToPrevious());
        }
        cursor.close();
        return storeContacts;
    }
    public int deleteContact(int id, Context context){
        SQLiteDatabase db =this.getWritableDatabase();
        // Removes one course row; returns 1 if the id existed and 0 if not.
        int n=db.delete(TABLENAME,"ID ="+id,null);
        db.close();
        return n;

    }

    public int deleteContacthistory(int id, Context context){
        SQLiteDatabase db =this.getWritableDatabase();
        // Deletes from tasks by id, the same statement deleteHistory runs.
        int n=db.delete(TABLENAME2,"ID ="+id,null);
        db.close();
        return n;

    }
    public int deleteALl(){
        SQLiteDatabase db =this.getWritableDatabase();
        // A null where clause removes every row of the tasks table.
        int n=db.delete(TABLENAME2,null,null);
        db.close();
        return n;

    }
    public int deleteHistory(int id, Context context){
        SQLiteDatabase db =this.getWritableDatabase();
        int n=db.delete(TABLENAME2,"ID ="+id,null);
        db.close();
        return n;

    }
    public int deleteCategory(int id, Context context){
        SQLiteDatabase db =this.getWritableDatabase();
        // Removes one Category row by id; the count is 0 or 1.
        int n=db.delete(TABLENAME3,"ID ="+id,null);
        db.close();
        return n;

    }
    public void updateCourse(int id,TodoModel contacts){
        SQLiteDatabase db =this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("todo",contacts.getText_todo());
        values.put("time",contacts.getTime_todo());
        values.put("dates",contacts.getDate());
        // The row is chosen by the id argument, not by any id inside contacts. All three data
        // columns are overwritten, so a null field in the model sets that column to NULL.
        db.update(TABLENAME,values,"ID ="+id,null);
        db.close();
    }

}
