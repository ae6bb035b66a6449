package com.gardatix.aichat;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.gardatix.aichat.Model.TodoModel2;

import java.util.ArrayList;

public class Database2 extends SQLiteOpenHelper {
    public final static String DBNAME = "database";
    public final static int  VER = 2;
    public final static String TABLENAME = "data";

    public Database2(Context context) {
        super(context, DBNAME, null, VER);

    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE	TABLE "+TABLENAME+"(id integer primary key,todos TEXT, times TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("drop table if exists "+TABLENAME);
        onCreate(db);

    }
    public ArrayList<TodoModel2> listContacts(){
        String sql = "select* from " + TABLENAME;
        SQLiteDatabase db =this.getReadableDatabase();
        ArrayList<TodoModel2> storeContacts = new ArrayList<>();
        // Rows come back in cursor order; an empty table yields an empty list.
        Cursor cursor = db.rawQuery(sql,null,null);
        if(cursor.moveToFirst()){
            do{
                int id=Integer.parseInt(cursor.getString(0));
                String text_todo=cursor.getString(1);
                String  time=cursor.getString(2);
                TodoModel2 lecItem = new TodoModel2(id,text_todo,time);
                storeContacts.add(lecItem);

            }while(cursor.moveToNext());
        }
        cursor.close();
        return storeContacts;
    }
    public void  addContacts(TodoModel2 contacts){
        ContentValues cv = new ContentValues();

        cv.put("todos",contacts.getText_todo());
        cv.put("times",contacts.getTime_todo());


        SQLiteDatabase db = this.getWritableDatabase();
        // The insert result is discarded, so the new id can only be found through listContacts.
        db.insert(TABLENAME,null,cv);
    }
    public int deleteContact(int id, Context context){
        SQLiteDatabase db =this.getWritableDatabase();
        // Returns the number of rows removed, 0 or 1 because id is the primary key.
        int n=db.delete(TABLENAME,"ID ="+id,null);
        db.close();
        return n;

    }
}
