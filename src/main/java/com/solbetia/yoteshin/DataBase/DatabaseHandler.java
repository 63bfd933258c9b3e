/*
 * Keeps two local SQLite tables, recent and favourite, with the same thirteen text-typed columns
 * holding a movie's ids, language, genre, title, image paths and rating figures. Each table has
 * its own insert, read-all, presence check, rating update and delete methods, and these convert
 * between MovieList objects and rows. Check, update and delete match rows by movie_id, not by the
 * auto-increment key, so update and delete act on every row that shares a movie_id.
 */
package com.solbetia.yoteshin.DataBase;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.solbetia.yoteshin.Item.MovieList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * SQLiteOpenHelper opens movie_review on first use and calls onCreate when the file does not exist
 * yet, or onUpgrade when DATABASE_VERSION is higher than the stored version.
 */
public class DatabaseHandler extends SQLiteOpenHelper{
	
//    Database Version
    private static final int DATABASE_VERSION = 1;
 
//    Database Name
    private static final String DATABASE_NAME = "movie_review";
 
//    Table Names
    private static final String TABLE_NAME_RECENT = "recent";
    private static final String TABLE_NAME_FAV = "favourite";
     
//    Recent & Fav Common column names
    private static final String ID = "auto_id";
    /**
     * movie_id is the key that the check, update and delete methods match on, but the schema does
     * not make it unique, so one movie can have several rows.
     */
    private static final String KEY_MOVIE_ID = "movie_id";
    private static final String KEY_LANGUAGE_ID = "language_id";
    private static final String KEY_LANGUAGE_NAME = "language_name";
    private static final String KEY_LANGUAGE_BG = "language_bg";
    private static final String KEY_GENRE_ID = "genre_id";
    private static final String KEY_MOVIE_TITLE = "movie_title";
    private static final String KEY_MOVIE_COVER_B = "movie_cover_b";
    private static final String KEY_MOVIE_COVER_S = "movie_cover_s";
    private static final String KEY_MOVIE_IMAGE_B = "movie_thumbnail_b";
    private static final String KEY_MOVIE_IMAGE_S = "movie_thumbnail_s";
    private static final String KEY_MOVIE_RATE_AVG = "rate_avg";
    private static final String KEY_MOVIE_TOTAL_RATE = "total_rate";

    
    /**
     * The file is not opened here; the first getWritableDatabase call opens it or creates it.
     */
    public DatabaseHandler(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }
 
    @Override
    public void onCreate(SQLiteDatabase db) {
 
    	// The column order fixes the cursor indexes used when reading: auto_id is 0, movie_id is 1
    	// and total_rate is 12, and movie_thumbnail_b sits at 7, before the two cover columns.
    	// Moving a column shifts those indexes.
    	String CREATE_RECENT = "CREATE TABLE " + TABLE_NAME_RECENT + "("+ID +" INTEGER PRIMARY KEY AUTOINCREMENT ,"+
    			KEY_MOVIE_ID + " TEXT," +
    			KEY_LANGUAGE_ID + " TEXT,"+
    			KEY_LANGUAGE_NAME + " TEXT," +
    			KEY_LANGUAGE_BG + " TEXT," + 
    			KEY_GENRE_ID + " TEXT," + 
    			KEY_MOVIE_TITLE + " TEXT," +
    			KEY_MOVIE_IMAGE_B + " TEXT," +
    			KEY_MOVIE_COVER_B + " TEXT," +
    			KEY_MOVIE_COVER_S + " TEXT," +
    			KEY_MOVIE_IMAGE_S + " TEXT," +
    			KEY_MOVIE_RATE_AVG + " TEXT," + 
    			KEY_MOVIE_TOTAL_RATE + " TEXT" +
    			")";

    	Log.d("Query_database", CREATE_RECENT); 
    	db.execSQL(CREATE_RECENT);

    	// The favourite schema repeats the recent schema column for column, so one set of cursor
    	// indexes serves both tables.
    	String CREATE_FAV = "CREATE TABLE " + TABLE_NAME_FAV + "("+ID +" INTEGER PRIMARY KEY AUTOINCREMENT ,"+
    			KEY_MOVIE_ID + " TEXT," +
    			KEY_LANGUAGE_ID + " TEXT,"+
    			KEY_LANGUAGE_NAME + " TEXT," +
    			KEY_LANGUAGE_BG + " TEXT," + 
    			KEY_GENRE_ID + " TEXT," + 
    			KEY_MOVIE_TITLE + " TEXT," +
    			KEY_MOVIE_IMAGE_B + " TEXT," +
    			KEY_MOVIE_COVER_B + " TEXT," +
    			KEY_MOVIE_COVER_S + " TEXT," +
    			KEY_MOVIE_IMAGE_S + " TEXT," +
    			KEY_MOVIE_RATE_AVG + " TEXT," + 
    			KEY_MOVIE_TOTAL_RATE + " TEXT" +
    			")";

    	db.execSQL(CREATE_FAV);
    	Log.d("Query_database", CREATE_FAV); 
    }
 
    /**
     * oldVersion and newVersion are ignored, so any upgrade rebuilds both tables empty through
     * onCreate and no data is carried over.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        //Drop older table if existed
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME_RECENT);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME_FAV);
         
        // Create tables again
        onCreate(db);
    }
    
    /**
     * Copies the twelve data fields of the MovieList into a new favourite row. Nothing here stops
     * a second row with the same movie_id; checkId_Fav reports whether one already exists.
     */
    public void addMovieFav(MovieList list){
          
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        
        values.put(KEY_MOVIE_ID,list.getId());
        values.put(KEY_LANGUAGE_ID, list.getLanguage_id());
        values.put(KEY_LANGUAGE_NAME, list.getLanguage_name());
        values.put(KEY_LANGUAGE_BG, list.getLanguage_bg());
        values.put(KEY_GENRE_ID, list.getGenre_id());
        values.put(KEY_MOVIE_TITLE, list.getMovie_title());
        values.put(KEY_MOVIE_COVER_B, list.getMovie_cover_b());
        values.put(KEY_MOVIE_COVER_S, list.getMovie_cover_s());
        values.put(KEY_MOVIE_IMAGE_B, list.getMovie_thumbnail_b());
        values.put(KEY_MOVIE_IMAGE_S, list.getMovie_thumbnail_s());
        values.put(KEY_MOVIE_RATE_AVG, list.getRate_avg());
        values.put(KEY_MOVIE_TOTAL_RATE, list.getTotal_rate());
         
        db.insert(TABLE_NAME_FAV, null, values);
        // The next getWritableDatabase call reopens the connection closed here.
        db.close(); 
    }
    public List<MovieList> getMovieFav(){
    	List<MovieList> favouriteitem = new ArrayList<MovieList>();
    	String selectQuery = "SELECT  * FROM " + TABLE_NAME_FAV +" "+ "";	    
    	SQLiteDatabase db = this.getWritableDatabase();
    	Cursor cursor = db.rawQuery(selectQuery, null);	   
    	// moveToFirst is false on an empty table, so the loop is skipped and an empty list is
    	// returned.
    	if (cursor.moveToFirst()) {
    		do {	    		
    			MovieList data = new MovieList();
    			data.setId(cursor.getString(1));
    			data.setLanguage_id(cursor.getString(2));
    			data.setLanguage_name(cursor.getString(3));
    			data.setLanguage_bg(cursor.getString(4));
    			data.setGenre_id(cursor.getString(5));
    			data.setMovie_title(cursor.getString(6));
    			data.setMovie_cover_b(cursor.getString(8));
    			data.setMovie_cover_s(cursor.getString(9));
    			data.setMovie_thumbnail_b(cursor.getString(7));
    			data.setMovie_thumbnail_s(cursor.getString(10));
    			data.setRate_avg(cursor.getString(11));
    			data.setTotal_rate(cursor.getString(12));
    			favouriteitem.add(data);	    		

    		} while (cursor.moveToNext());
    	}
    	cursor.close();

    	// The query has no ORDER BY, so this reverses the order SQLite returned the rows in. For
    	// example, rows with auto_id 1, 2, 3 read in that order come back as 3, 2, 1.
    	Collections.reverse(favouriteitem);		

    	return favouriteitem;
    }

    /**
     * Returns true when no favourite row has this movie_id and false when one or more rows do, so
     * true means the movie is not saved yet.
     */
    public boolean checkId_Fav(String movieid) {
    	String selectQuery = "SELECT  * FROM " + TABLE_NAME_FAV + " WHERE "  + KEY_MOVIE_ID + "=?" ; 

    	SQLiteDatabase db = this.getWritableDatabase();

    	// String.valueOf turns a null movieid into the text "null", so the query looks for that
    	// string instead of failing.
    	Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(movieid)});
    	int count = cursor.getCount();
    	cursor.close();

    	if (count == 0) {
    		return true;
    	}
    	return false;  
    }
    /**
     * Overwrites only the two rating columns on every favourite row with this movie_id. Returns
     * the number of rows changed, which is 0 when the movie is not saved.
     */
    public int updateFav(String mid, String totalRate, String rateAvg) {
    	SQLiteDatabase db = this.getWritableDatabase();

    	ContentValues values = new ContentValues();
    	values.put(KEY_MOVIE_TOTAL_RATE, totalRate);
    	values.put(KEY_MOVIE_RATE_AVG, rateAvg);

    	return db.update(TABLE_NAME_FAV, values, KEY_MOVIE_ID + " = ?", new String[]{String.valueOf(mid)});
    }
    /**
     * True means at least one favourite row was removed.
     */
    public boolean deleteFav(String mid) {
    	SQLiteDatabase db = this.getWritableDatabase();
    	return db.delete(TABLE_NAME_FAV, KEY_MOVIE_ID + " = ?", new String[]{String.valueOf(mid)}) > 0;
    } 
    
    /**
     * Uses the same field mapping as addMovieFav. Each insert gets a higher auto_id, and
     * getMovieRecent sorts by that value.
     */
    public void addMovieRecent(MovieList list){
        
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        
        values.put(KEY_MOVIE_ID,list.getId());
        values.put(KEY_LANGUAGE_ID, list.getLanguage_id());
        values.put(KEY_LANGUAGE_NAME, list.getLanguage_name());
        values.put(KEY_LANGUAGE_BG, list.getLanguage_bg());
        values.put(KEY_GENRE_ID, list.getGenre_id());
        values.put(KEY_MOVIE_TITLE, list.getMovie_title());
        values.put(KEY_MOVIE_COVER_B, list.getMovie_cover_b());
        values.put(KEY_MOVIE_COVER_S, list.getMovie_cover_s());
        values.put(KEY_MOVIE_IMAGE_B, list.getMovie_thumbnail_b());
        values.put(KEY_MOVIE_IMAGE_S, list.getMovie_thumbnail_s());
        values.put(KEY_MOVIE_RATE_AVG, list.getRate_avg());
        values.put(KEY_MOVIE_TOTAL_RATE, list.getTotal_rate());
         
        db.insert(TABLE_NAME_RECENT, null, values);
        db.close(); 
    }
    /**
     * flag is either "all" or a row count placed into LIMIT as given. For example, "5" returns the
     * five rows with the highest auto_id, newest first. A null flag throws from equals.
     */
    public List<MovieList> getMovieRecent(String flag){
    	List<MovieList> recentitem = new ArrayList<MovieList>();
    	
    	String selectQuery;
    	
    	if(flag.equals("all")){    		
    		selectQuery = "SELECT  * FROM " + TABLE_NAME_RECENT + " "+" ORDER BY " + ID + " DESC ";	    	
    	}else{
    		selectQuery = "SELECT  * FROM " + TABLE_NAME_RECENT + " "+" ORDER BY " + ID + " DESC "+" limit " + flag;	    		    		
    	}
    	SQLiteDatabase db = this.getWritableDatabase();
    	Cursor cursor = db.rawQuery(selectQuery, null);	   
    	if (cursor.moveToFirst()) {
    		do {	    		
    			MovieList data = new MovieList();
    			data.setId(cursor.getString(1));
    			data.setLanguage_id(cursor.getString(2));
    			data.setLanguage_name(cursor.getString(3));
    			data.setLanguage_bg(cursor.getString(4));
    			data.setGenre_id(cursor.getString(5));
    			data.setMovie_title(cursor.getString(6));
    			data.setMovie_cover_b(cursor.getString(8));
    			data.setMovie_cover_s(cursor.getString(9));
    			data.setMovie_thumbnail_b(cursor.getString(7));
    			data.setMovie_thumbnail_s(cursor.getString(10));
    			data.setRate_avg(cursor.getString(11));
    			data.setTotal_rate(cursor.getString(12));
    			recentitem.add(data);	    		

    		} while (cursor.moveToNext());
    	}
    	cursor.close();
    	return recentitem;
    }
    
    /**
     * Same test as checkId_Fav, run on the recent table: true means no row with this movie_id
     * exists.
     */
    public boolean checkId_movie_recent(String movieid) {
    	String selectQuery = "SELECT  * FROM " + TABLE_NAME_RECENT + " WHERE "  + KEY_MOVIE_ID + "=?" ; 

    	SQLiteDatabase db = this.getWritableDatabase();

    	Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(movieid)});
    	int count = cursor.getCount();
    	cursor.close();

    	if (count == 0) {
    		return true;
    	}
    	return false;  
    }
    /**
     * Returns the count of recent rows whose ratings were overwritten.
     */
    public int updateRecent(String mid, String totalRate, String rateAvg) {
    	SQLiteDatabase db = this.getWritableDatabase();

    	ContentValues values = new ContentValues();
    	values.put(KEY_MOVIE_TOTAL_RATE, totalRate);
    	values.put(KEY_MOVIE_RATE_AVG, rateAvg);

    	return db.update(TABLE_NAME_RECENT, values, KEY_MOVIE_ID + " = ?", new String[]{String.valueOf(mid)});
    }
    public boolean delete_movie_recent(String mid) {
    	SQLiteDatabase db = this.getWritableDatabase();
    	return db.delete(TABLE_NAME_RECENT, KEY_MOVIE_ID + " = ?", new String[]{String.valueOf(mid)}) > 0;
    }

}
