/*
 * Search screen: a tap on searchbtn hides the keyboard, runs getSearchAlmosleh(0, text) and
 * rebuilds the list from the matches. Each tap refills the parallel row arrays and installs a new
 * CustomListAdapter, so the list shows only the latest query's results. A row tap opens topic with
 * that row's id_topic and the screen's action. In the bottom bar, shekh opens the choose popup
 * with button "search", while about, favoret and home open the same screens as in all_topic.
 */
package com.welleren.siam;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import database.MySQLiteHelper;
import database.almosleh;

import java.util.List;

public class search extends Activity {	
	String[] item_id;
	String[] item_id_topic;
	String[] item_title;
	String[] item_topic;
	String[] item_typesec;
	String[] item_id_section;
	String[]item_url;
	String[] item_exefile;
	String[]item_durationvoic;
	String[] item_date;
	String action;
	int id;
	String lang;
	ListView list;
	String[] bg_cell;
	
	/**
	 * Uses the given view's window token; the flag value 0 adds no extra conditions to the hide
	 * request.
	 */
	public void hideKeyboard(View view) {
	    InputMethodManager inputMethodManager =(InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
	    inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search);
		final MySQLiteHelper db = new MySQLiteHelper(this);
		Bundle values = this.getIntent().getExtras();
		if (values != null) {
			action = values.getString("action");
			lang = values.getString("lang");
		}
		// Without an "action" extra (the search buttons send none), rows and opened topics are in
		// "video" mode; the choose popup sends "sound" or "video".
		if (action == null) {
			action = "video";
		}
		Button searchbtn = (Button) (findViewById(R.id.searchbtn));
		final EditText searchvalue = (EditText) (findViewById(R.id.searchvalue));
		searchbtn.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				hideKeyboard(v);
		// The query runs on the main thread inside the click handler, and the typed text is passed
		// on unchanged, including when it is empty.
		List<almosleh> List_items = db.getSearchAlmosleh(0,searchvalue.getText().toString());
		item_id = new String[List_items.size()];
		for (int i = 0; i < List_items.size(); i++) {
			item_id[i] = String.valueOf(List_items.get(i).getId());
		}
		item_id_topic = new String[List_items.size()];
		for (int i = 0; i < List_items.size(); i++) {
			item_id_topic[i] = String.valueOf(List_items.get(i).getIdTopic());
		}
		item_title = new String[List_items.size()];
		for (int i = 0; i < List_items.size(); i++) {
			item_title[i] = List_items.get(i).getTitle();
		}
		item_typesec = new String[List_items.size()];
		for (int i = 0; i < List_items.size(); i++) {
			item_typesec[i] = List_items.get(i).getTypesec();
		}
		// Same alternation as in all_topic: rows get "1", "0", "1", and so on, starting with "1".
		bg_cell = new String[List_items.size()];
		String x="0";
		for (int i = 0; i < List_items.size(); i++) {
			if(x.equals("0")){
				x="1";
				bg_cell[i] = x;
			}else{
				x="0";
				bg_cell[i] = x;
			}
		}

		CustomListAdapter adapter = new CustomListAdapter(search.this, item_id, item_id_topic, item_title,
				item_typesec, bg_cell, action);
		list = (ListView) findViewById(R.id.list);
		list.setAdapter(adapter);
		// Unlike all_topic's notes and favorite modes, item_id_topic goes straight to topic as a
		// string, with no second lookup.
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				 Intent i = new Intent(search.this, topic.class);
				 i.putExtra("id_topic", item_id_topic[position]);
				 i.putExtra("action", action);
				 startActivity(i);
			}

		});
			}
		});
		Button favoret = (Button) (findViewById(R.id.favoret));
		Button search = (Button) (findViewById(R.id.search));
		Button about = (Button) (findViewById(R.id.about));
		Button shekh = (Button) (findViewById(R.id.shekh));
		Button home = (Button) (findViewById(R.id.home));
		 // Shows the search button in its off state, marking the current screen.
		 search.setBackgroundResource(R.drawable.btn2off);

		// Here shekh opens the choose popup tagged "search", so picking sound or video there
		// starts a new search screen in that mode.
		shekh.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				 Intent i = new Intent(search.this, choose.class);
				 i.putExtra("button", "search");
				 startActivity(i);
				 overridePendingTransition(R.anim.slide_in_up,
							R.anim.slide_out_up);
			}
		});
		about.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				 Intent i = new Intent(search.this, static_page.class);
				 i.putExtra("title", "عن البرنامج");
				 i.putExtra("action","about");
				 startActivity(i);
				 overridePendingTransition(R.anim.slide_in_up,
							R.anim.slide_out_up);
			}
		});
		favoret.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				 Intent i = new Intent(search.this, all_topic.class);
				 i.putExtra("action","favoret");
				 startActivity(i);
				 overridePendingTransition(R.anim.slide_in_up,
							R.anim.slide_out_up);
			}
		});
		home.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				 Intent i = new Intent(search.this, MainActivity.class);
				 startActivity(i);
				 overridePendingTransition(R.anim.slide_in_up,
							R.anim.slide_out_up);
			}
		});

	}

}
