/*
 * Editor for one note tied to the item whose id arrives as the "id" extra. onCreate looks up an
 * existing note with getNote(0, id) and, when that note's id is positive, prefills the text. The
 * add button then either updates that note or inserts a new one from the extras and the typed
 * text, and it closes the screen in both cases.
 */
package com.welleren.siam;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import database.MySQLiteHelper;
import database.notes;

public class note extends Activity{
	/**
	 * note_id stays 0 until getNote returns, and a value above 0 means a saved note exists.
	 */
	int  id , id_section , note_id;
	String title,  topic, date,  url, type_sec;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE); 
		this.setContentView(R.layout.note);
		Bundle values = this.getIntent().getExtras();
		if (values != null) {
			// id and id_section must be decimal integer strings, or parseInt throws.
			id = Integer.parseInt(values.getString("id"));
			id_section = Integer.parseInt(values.getString("id_section"));
			title = values.getString("title");
			topic = values.getString("topic");
			date = values.getString("date");
			url = values.getString("url");
			type_sec = values.getString("type_sec");
		}
		Button add = (Button) (findViewById(R.id.add));
		final EditText details = (EditText) (findViewById(R.id.details));
		final MySQLiteHelper db = new MySQLiteHelper(this);
		// note_id has not been set yet, so this line always logs 0 for it.
		Log.d("note_up", id+" -> "+note_id);
		final notes item = db.getNote(0, id);
		note_id= item.getId();
		if(note_id > 0){
			details.setText(item.getTopic());
		}
		Log.d("note_up", id+" -> "+note_id+" -> "+item.getTopic()+" -> "+item.getTitle());
		add.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
			
						 // Only the update path calls setResult (RESULT_OK with an empty title);
						 // the insert path finishes without setting a result here.
						 if(note_id>0){
							 // The update keeps the stored title and replaces only the text.
							 db.updatenote(new notes(note_id, item.getTitle(), details.getText().toString()));
							 Intent data = new Intent();
							 data.putExtra("title", "");
							 setResult(RESULT_OK, data);
						 }else{
							 db.insertItemNote(id, id_section, title, details.getText().toString(), type_sec);
						 } 
					finish();		 
			}
		});
}
}
