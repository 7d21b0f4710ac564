/*
 * Keeps the app's local SQLite store of four tables: content rows (almoslehtb), sections, favorite
 * and notes. The constructor names the database and its version; SQLiteOpenHelper runs onCreate on
 * first open and onUpgrade when the version rises, which drops and rebuilds every table. The
 * insert methods concatenate numeric columns into the INSERT text, bind the text columns, and log
 * rather than throw on SQLException. The single-row getters pick a WHERE clause from whichever id
 * argument is positive and map the first row by column position into a plain holder object; the
 * list getters map every row the same way.
 */
package database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.LinkedList;
import java.util.List;

/**
 * Every getter reads columns by index, so those indexes must follow the column order in the CREATE
 * TABLE statements in onCreate; adding or reordering a column means changing the matching indexes.
 */
public class MySQLiteHelper extends SQLiteOpenHelper {

	// Database version
	private static final int DATABASE_VERSION = 1;

	// Database Name
	private static final String DATABASE_NAME = "almosleh0";

	/**
	 * Nothing is created here: the file is opened on the first getWritableDatabase or
	 * getReadableDatabase call, and onCreate runs then if the file does not exist yet.
	 */
	public MySQLiteHelper(Context context) {
		super(context, DATABASE_NAME, null,DATABASE_VERSION);
	}

	 /**
	  * Runs once, when no database file exists. All tables but notes declare AUTOINCREMENT ids;
	  * notes relies on its INTEGER PRIMARY KEY getting a new rowid when an insert leaves id out.
	  */
	 @Override  
	    public void onCreate(SQLiteDatabase db) {  
	        // This column order fixes cursor indexes 0 to 9 in getAlmosleh, getAllAlmosleh and
	        // getSearchAlmosleh.
	        String CREATE_ALMOSLEH_TABLE = "CREATE TABLE almoslehtb (id INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL  UNIQUE , id_topic INTEGER, id_sec INTEGER, title TEXT, topic TEXT, date VARCHAR, url TEXT, exe_file VARCHAR, duration_voic VARCHAR, type_sec TEXT)";
	        db.execSQL(CREATE_ALMOSLEH_TABLE);
	        // getSection reads these columns as indexes 0 to 7, with sort at index 7.
	        String CREATE_SECTION_TABLE= "CREATE TABLE sections (id INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL  UNIQUE , id_sec INTEGER, r_sec INTEGER, f_sec INTEGER, type VARCHAR, type_sec VARCHAR, name VARCHAR, sort INTEGER)";
	        db.execSQL(CREATE_SECTION_TABLE);
	        // favorite has five columns, read as indexes 0 to 4 in getFavorite and getAllFavorite.
	        String CREATE_FAVORITE_TABLE = "CREATE TABLE favorite (id INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL  UNIQUE , id_tb INTEGER, id_sec INTEGER, title TEXT, type_sec TEXT)";
	        db.execSQL(CREATE_FAVORITE_TABLE);
	        // The note text lives in the note column (index 4), which the notes holder carries in
	        // its topic field.
	        String CREATE_NOTES_TABLE = "CREATE TABLE notes (id INTEGER PRIMARY KEY  NOT NULL ,id_tb INTEGER DEFAULT (null) ,id_sec INTEGER,title TEXT,note TEXT, type_sec TEXT)";
	        
	        db.execSQL(CREATE_NOTES_TABLE);
	       
	    }  
	 
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) 
	{
		// Rows in the four dropped tables are lost whenever the version changes.
		db.execSQL("DROP TABLE IF EXISTS " + "almoslehtb");
		db.execSQL("DROP TABLE IF EXISTS " + "sections");
		db.execSQL("DROP TABLE IF EXISTS " + "favorite");
		db.execSQL("DROP TABLE IF EXISTS " + "notes");

		// Rebuilds the four tables, now empty, with the current schema so later queries find them.
		this.onCreate(db);
	}

   
	 //  *************Start table almosleh************** //
	 
	 public void insertItemAlmosleh(int id_topic, int id_sec, 
	String title, String topic , String date, String url, String exe_file, String duration_voic, String type_sec )
	 {
		 // Adds one content row and leaves id to AUTOINCREMENT. id_topic and id_sec are
		 // concatenated as numbers; the seven text values fill the ? slots in order.
		 SQLiteDatabase db = this.getWritableDatabase();

		// try catch to avoid force close
			String title2=title.replace("'", "\"").replace("&quot;", "\"");
			// As with title, each apostrophe and each &quot; entity in topic becomes a double
			// quote, e.g. it's &quot;x&quot; turns into it"s "x"; a null title or topic throws
			// NullPointerException before any SQL runs.
			String topic1=topic.replace("'", "\"").replace("&quot;", "\"");
			String sql1 = "insert into almoslehtb (id_topic, id_sec, title, topic, date, url, exe_file, duration_voic, type_sec) values(" + id_topic
					+", "+id_sec+", ?, ?, ?, ?, ?, ?, ?);";
			// A failed insert is only logged under the error tag; the method returns normally and
			// the caller gets no signal.
			try {
				db.execSQL(sql1, new Object[] { title2, topic1, date, url, exe_file, duration_voic, type_sec });
			    Log.d("done", id_topic+"");
				
			} catch (SQLException e) {
				
				Log.d("error", "[id="+id_topic+", title="+title2+", topic="+topic1+"]");
			}		
	 }
	 
	 /**
	  * The first positive argument chooses the lookup: id matches the primary key, otherwise
	  * id_topic matches the topic, otherwise the row with the largest id_topic is taken (limit 0,1
	  * means offset 0, one row). E.g. getAlmosleh(0, 7) returns the lowest-id row with id_topic 7.
	  */
	 public almosleh getAlmosleh(int id, int id_topic) {
		
		   SQLiteDatabase db = this.getReadableDatabase();           
		    Cursor cursor;
		    if (id>0) {
		    cursor = db.rawQuery("SELECT * FROM " + "almoslehtb"+ " WHERE id = '" +id+ "' order by id asc" ,null);
		    } else if (id_topic>0) {
		    cursor = db.rawQuery("SELECT * FROM " + "almoslehtb" + " WHERE id_topic = '" + id_topic + "' order by id asc",null);
		    } else {
		    	 cursor = db.rawQuery("SELECT * FROM " + "almoslehtb" + " order by id_topic desc limit 0,1",null);
		    }
		   
		    // When no row matches, this empty holder is returned as is, with id 0 and null
		    // strings.
		    almosleh item = new almosleh();
		    if (cursor.getCount() > 0) {
		        cursor.moveToFirst();
		       
		        // Numbers are read as strings and parsed; Integer.parseInt throws
		        // NumberFormatException if the column is NULL.
		        item.setId(Integer.parseInt(cursor.getString(0)));
		        item.setIdTopic(Integer.parseInt(cursor.getString(1)));
		        item.setIdSection(Integer.parseInt(cursor.getString(2)));
		        item.setTitle(cursor.getString(3));
		        item.setTopic(cursor.getString(4));
		        item.setDate(cursor.getString(5));
		        item.setUrl(cursor.getString(6));
		        item.setExeFile(cursor.getString(7));
		        item.setDurationVoic(cursor.getString(8));
		        item.setTypesec(cursor.getString(9));
		        
		    }
		    cursor.close();           
		  // Closing shuts the helper's cached connection; the next get...Database call opens it
		  // again.
		  db.close();
		  return item;
	   }
	 
	 /**
	  * Returns every row of one section, largest id_topic first, or an empty list when the section
	  * has none.
	  */
	 public List<almosleh> getAllAlmosleh(int id_sec) {
			List<almosleh> result = new LinkedList<almosleh>();
			String query = "SELECT  * FROM "+"almoslehtb"+" WHERE id_sec = '"+id_sec+"' order by id_topic desc";
			
			SQLiteDatabase db = this.getWritableDatabase();
			
			Cursor cursor = db.rawQuery(query, null);
			
			// moveToFirst is false on an empty result, which skips the do/while so the loop never
			// reads from an empty cursor.
			if (cursor.moveToFirst()) {
				do {
					almosleh item = new almosleh();
					item.setId(Integer.parseInt(cursor.getString(0)));
					item.setIdTopic(Integer.parseInt(cursor.getString(1)));
					item.setIdSection(Integer.parseInt(cursor.getString(2)));
					item.setTitle(cursor.getString(3));
					item.setTopic(cursor.getString(4));
					item.setDate(cursor.getString(5));
					item.setUrl(cursor.getString(6));
					item.setExeFile(cursor.getString(7));
					item.setDurationVoic(cursor.getString(8));
					item.setTypesec(cursor.getString(9));
					result.add(item);
					}
					while (cursor.moveToNext());
				}
			cursor.close();
			return result;
	  }
	 
	 /**
	  * A positive id_sec limits the search to that section; zero or less searches every row. Only
	  * the title column is matched.
	  */
	 public List<almosleh> getSearchAlmosleh(int id_sec, String word) {
			List<almosleh> result = new LinkedList<almosleh>();
			String query;
			 if (id_sec>0) {
				 query = "SELECT  * FROM "+"almoslehtb"+" WHERE id_sec = '"+id_sec+"' and title LIKE ? order by id_topic desc";
			 } else {
				 query = "SELECT  * FROM "+"almoslehtb"+" WHERE title LIKE ? order by id_topic desc";
			}
			// The bound pattern below wraps word as %word%, so "abc" matches any title containing
			// abc; a % or _ inside word also acts as a LIKE wildcard.
			SQLiteDatabase db = this.getWritableDatabase();
			
			// the search word is bound as an argument, not spliced into the SQL
			Cursor cursor = db.rawQuery(query, new String[] { "%" + word + "%" });
			
			if (cursor.moveToFirst()) {
				do {
					almosleh item = new almosleh();
					item.setId(Integer.parseInt(cursor.getString(0)));
	        item.setIdTopic(Integer.parseInt(cursor.getString(1)));
	        item.setIdSection(Integer.parseInt(cursor.getString(2)));
	        item.setTitle(cursor.getString(3));
	        item.setTopic(cursor.getString(4));
	        item.setDate(cursor.getString(5));
	        item.setUrl(cursor.getString(6));
	        item.setExeFile(cursor.getString(7));
	        item.setDurationVoic(cursor.getString(8));
	        item.setTypesec(cursor.getString(9));
					result.add(item);
					}
					while (cursor.moveToNext());
				}
			cursor.close();

			return result;
	  }
	 
	 /**
	  * Writes only duration_voic, for the row whose id equals field's id; returns the number of
	  * rows changed, 0 when no row has that id.
	  */
	 public int updateAlmosleh(almosleh field) {
			  SQLiteDatabase db = this.getWritableDatabase();  
			  ContentValues values = new ContentValues();
			  values.put("duration_voic", field.getDurationVoic());      
			  int i = db.update("almoslehtb",                  
			                            values,                              
			                           "id = ?",                              
			                            new String[] { String.valueOf(field.getId()) });
			    db.close();                                 
			    return i;      
	   }
	 
	 //  *************END table almosleh************** //
	 
	 
	 /************* Start table section ************/ 
	 
	 public void insertItemSection(int id_sec, int r_sec, int f_sec, String type, String type_sec, 
			 String name, int sort )
	 {
		 // id_sec, r_sec, f_sec and sort are concatenated as numbers, while type, type_sec and
		 // name are bound; a SQLException is logged, not thrown.
		 SQLiteDatabase db = this.getWritableDatabase();

			String sql1 = "insert into sections (id_sec, r_sec, f_sec, type, type_sec, name, sort) values(" + id_sec
					+", "+r_sec+", "+f_sec+", ?, ?, ?, "+sort+");";
			try {
				db.execSQL(sql1, new Object[] { type, type_sec, name });
				Log.d("done", ""+name);
				
			} catch (SQLException e) {
				Log.d("error", "[id="+id_sec+", relatiion="+r_sec+", first="+f_sec+", topic="+name+"]");
			}
   }
	 
	 /**
	  * A positive first argument is compared with id_sec, not the primary key; otherwise a
	  * positive r_sec selects by that column; otherwise the row with the highest id_sec is taken.
	  * Among several matches the one first by ascending sort is returned.
	  */
	 public section getSection(int id, int r_sec) {
			
		   SQLiteDatabase db = this.getReadableDatabase();           
		    Cursor cursor;
		    if (id>0) {
		    cursor = db.rawQuery("SELECT * FROM " + "sections"+ " WHERE id_sec = '" +id+ "' order by sort asc" ,null);
		    } else if (r_sec>0) {
		    cursor = db.rawQuery("SELECT * FROM " + "sections" + " WHERE r_sec = '" + r_sec + "' order by sort asc",null);
		    } else {
		    	 cursor = db.rawQuery("SELECT * FROM " + "sections" + " order by id_sec desc limit 0,1",null);
		    }
		   
		    // With no match this section is returned unchanged, all zeros and nulls.
		    section item = new section();
		    if (cursor.getCount() > 0) {
		        cursor.moveToFirst();

		        item.setId(Integer.parseInt(cursor.getString(0)));
		        item.setId_sec(Integer.parseInt(cursor.getString(1)));
		        item.setR_sec(Integer.parseInt(cursor.getString(2)));
		        item.setF_sec(Integer.parseInt(cursor.getString(3)));
		        item.setType(cursor.getString(4));
		        item.setType_sec(cursor.getString(5));
		        item.setName(cursor.getString(6));
		        item.setSort(Integer.parseInt(cursor.getString(7)));

		    }
		    cursor.close();           
		  db.close();
		  return item;
	   }

	 /************* END table section ************/
	 
	 /************ Start note table *********/
	 
	 public void insertItemNote(int id_topic, int id_sec,
	String title, String topic, String type_sec )
	 {
		 // id_topic is stored in id_tb and topic in the note column; title, note text and type_sec
		 // are bound.
		 SQLiteDatabase db = this.getWritableDatabase();

			// user-entered title and note text are bound as arguments
			String sql1 = "insert into notes (id_tb, id_sec, title, note, type_sec) values(" + id_topic
					+", "+id_sec+", ?, ?, ?);";
			try {
				Log.i("sql1=", sql1);
				db.execSQL(sql1, new Object[] { title, topic, type_sec });
				Log.d("done", new notes().toString());
				
			} catch (SQLException e) {
				Log.d("exception", new notes().toString());
		 }
	 }
	 
	 /**
	  * A positive id looks up the note itself; otherwise the lowest-id note whose id_tb equals
	  * id_topic is returned, or an empty notes with id 0 when none exists.
	  */
	 public notes getNote(int id, int id_topic) {
		   SQLiteDatabase db = this.getReadableDatabase();           
		    Cursor cursor;
		    if (id>0) {
		    cursor = db.rawQuery("SELECT * FROM " + "notes"+ " WHERE id = '" +id+ "' order by id asc" ,null);
		    } else {
		    cursor = db.rawQuery("SELECT * FROM " + "notes" + " WHERE id_tb = '" + id_topic + "' order by id asc",null);
		    
		    }
		    notes note = new notes();
		    if (cursor.getCount() > 0) {
		        cursor.moveToFirst();
		       
		        note.setId(Integer.parseInt(cursor.getString(0)));
	           	// The schema lets id_tb default to NULL, in which case this parse throws
	           	// NumberFormatException.
	           	note.setIdTopic(Integer.parseInt(cursor.getString(1)));
	    		note.setIdSec(Integer.parseInt(cursor.getString(2)));
	    		note.setTitle(cursor.getString(3));
	    		// The note column goes into the topic field; updatenote writes it back from there.
	    		note.setTopic(cursor.getString(4));
	    		note.setTypesec(cursor.getString(5));
		    }
		    cursor.close();           
		  db.close();
		  return note;
	   }
	 
	 /**
	  * Reads every note in table order with no filter; the list is empty when there are none.
	  */
	 public List<notes> getAllNotes() {
			List<notes> result = new LinkedList<notes>();
			String query = "SELECT  * FROM "+"notes";
			
			SQLiteDatabase db = this.getWritableDatabase();
			
			Cursor cursor = db.rawQuery(query, null);
			
			if (cursor.moveToFirst()) {
				do {
					   notes note = new notes();
				           	note.setId(Integer.parseInt(cursor.getString(0)));
				           	note.setIdTopic(Integer.parseInt(cursor.getString(1)));
				    		note.setIdSec(Integer.parseInt(cursor.getString(2)));
				    		note.setTitle(cursor.getString(3));
				    		note.setTopic(cursor.getString(4));
				    		note.setTypesec(cursor.getString(5));
					   
					result.add(note);
					}
					while (cursor.moveToNext());
				}
			cursor.close();

			Log.d("getAllNotes()", result.toString());
			return result;
	  }
	 
	 /**
	  * Replaces only the note text, taken from getTopic(), in the row whose id equals
	  * note.getId(); returns how many rows were updated.
	  */
	 public int updatenote(notes note) {
		  
		  SQLiteDatabase db = this.getWritableDatabase();  
		  ContentValues values = new ContentValues();
		  values.put("note", note.getTopic());      
		  int i = db.update("notes",                  
		                            values,                              
		                           "id = ?",                              
		                            new String[] { String.valueOf(note.getId()) });
		    db.close();                                 
		    return i;      
		  }   
	       
	 /**
	  * Removes the note with this primary id; an id with no row deletes nothing.
	  */
	 public void deleteNote(int id) {
		  
		    SQLiteDatabase db = this.getWritableDatabase();
		    db.delete("notes",                   
		                " id = '" + id+"'", null);
		  db.close();

		 }
	 
	 /*********** END note table *********/
	 
	 /*********** Start favorite table *********/
	 
	 public void insertItemFavorite(int id_topic, int id_section,
			 String title,
		String topic, String date, String url, String type_sec )
		 {
			 // id_topic goes to id_tb and id_section to id_sec; the quotes around id_section still
			 // store a number because SQLite's INTEGER affinity turns '5' into 5. Only title and
			 // type_sec are bound.
			 SQLiteDatabase db = this.getWritableDatabase();

				String sql1 = "insert into favorite (id_tb ,id_sec ,title ,type_sec) values(" + id_topic
				+", '"+id_section+"', ?, ?);";		
			
				try {
					db.execSQL(sql1, new Object[] { title, type_sec });
					
				} catch (SQLException e) {
					Log.d("error", "[id="+id_topic+", section="+id_section+", title="+title+"]");
			 }
		 }
	 
	 /**
	  * Lists every favorite in table order; indexes 0 to 4 map to id, id_tb, id_sec, title and
	  * type_sec.
	  */
	 public List<favorite> getAllFavorite() {
			List<favorite> result = new LinkedList<favorite>();
			String query = "SELECT  * FROM "+"favorite";
			
			SQLiteDatabase db = this.getWritableDatabase();
			
			Cursor cursor = db.rawQuery(query, null);
			
			if (cursor.moveToFirst()) {
				do {
					favorite item = new favorite();
				           	item.setId(Integer.parseInt(cursor.getString(0)));
				           	item.setIdTopic(Integer.parseInt(cursor.getString(1)));
				           	item.setIdSection(Integer.parseInt(cursor.getString(2)));
				           	item.setTitle(cursor.getString(3));
				           	item.setTypesec(cursor.getString(4));

					result.add(item);
					}
					while (cursor.moveToNext());
				}
			cursor.close();

			return result;
	  }
	 
	 /**
	  * A positive id matches the favorite's own id; otherwise the lowest-id favorite whose id_tb
	  * equals id_topic is returned, with id 0 when nothing matches.
	  */
	 public favorite getFavorite(int id, int id_topic) {
		   SQLiteDatabase db = this.getReadableDatabase();           
		    Cursor cursor;
		    if (id>0) {
		    cursor = db.rawQuery("SELECT * FROM " + "favorite"+ " WHERE id = '" +id+ "' order by id asc" ,null);
		    } else {
		    cursor = db.rawQuery("SELECT * FROM " + "favorite" + " WHERE id_tb = '" + id_topic + "' order by id asc",null);
		    
		    }
		    favorite item = new favorite();
		    if (cursor.getCount() > 0) {
		        cursor.moveToFirst();
		       
		        item.setId(Integer.parseInt(cursor.getString(0)));
			   	item.setIdTopic(Integer.parseInt(cursor.getString(1)));
			   	item.setIdSection(Integer.parseInt(cursor.getString(2)));
			   	item.setTitle(cursor.getString(3));
			   	item.setTypesec(cursor.getString(4));

		    }
		    cursor.close();           
		  db.close();
		  return item;
	   }
	 
	 
	 /**
	  * The argument is matched against id_tb, not the primary key, so every favorite row for that
	  * topic is removed at once.
	  */
	 public void deleteFavorite(int id) {
		    SQLiteDatabase db = this.getWritableDatabase();
		    db.delete("favorite",                   
		                " id_tb = '" + id+"'", null);
		  db.close();

		 }
}
