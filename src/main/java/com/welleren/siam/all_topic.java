/*
 * Shows a list screen whose rows depend on the "action" extra: "notes" loads every stored note,
 * "favoret" loads every favorite, and any other value loads topic rows for the numeric "id" extra.
 * onCreate reads the extras, picks the title background by action, wires the bottom-bar buttons to
 * other screens, and then calls process_ListView. process_ListView needs action, and outside the
 * notes and favorite modes also id, already set. It fills parallel String arrays from one database
 * list and hands them to CustomListAdapter, and a row tap reads item_id_topic at the tapped
 * position to open topic.
 */
package com.welleren.siam;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import database.MySQLiteHelper;
import database.almosleh;
import database.favorite;
import database.notes;

import java.util.List;

public class all_topic extends Activity {

	/**
	 * item_id, item_id_topic, item_title, item_typesec and bg_cell are parallel per-row arrays:
	 * index i in each describes the same database row, so all of them are built from one list in
	 * its order.
	 */
	String[] item_id;
	String[] item_id_topic;
	String[] item_title;
	String[] item_topic;
	String[] item_typesec;
	String[] item_id_section;
	String[] item_url;
	String[] item_exefile;
	String[] item_durationvoic;
	String[] item_date;
	/**
	 * Mode from the launching intent, compared with "notes" and "favoret"; every other value is
	 * treated as a topic listing.
	 */
	String action;
	String id;
	String lang;
	ListView list;
	/**
	 * Alternating "1"/"0" per row, starting with "1", for the adapter; three rows give 1, 0, 1.
	 */
	String[] bg_cell;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.all_topic);
		// Callers such as choose send action, id and lang, while the favorite button sends only
		// action, which leaves id null.
		Bundle values = this.getIntent().getExtras();
		if (values != null) {
			 action = values.getString("action");
			 id = values.getString("id");
			 lang = values.getString("lang");
		}
		Button favoret = (Button) (findViewById(R.id.favoret));
		Button search = (Button) (findViewById(R.id.search));
		Button about = (Button) (findViewById(R.id.about));
		Button shekh = (Button) (findViewById(R.id.shekh));
		Button home = (Button) (findViewById(R.id.home));
		Button title_page = (Button) (findViewById(R.id.title));
		// In favorite mode the favorite button also gets the btn3off drawable, the same way search
		// sets btn2off on its own button for the current screen.
		if(action.equals("notes")){
			 title_page.setBackgroundResource(R.drawable.notes);
		}else if(action.equals("favoret")){
			favoret.setBackgroundResource(R.drawable.btn3off);
			 title_page.setBackgroundResource(R.drawable.favorit);
		}else{
			 title_page.setBackgroundResource(R.drawable.sectiontitle);
		}

		// The shekh and about buttons both open static_page with a fixed title string; its
		// "action" extra selects which page to show.
		shekh.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				 Intent i = new Intent(all_topic.this, static_page.class);
				 i.putExtra("title", "عن الشيخ");
				 i.putExtra("action","shekh");
				 startActivity(i);
				 overridePendingTransition(R.anim.slide_in_up,
							R.anim.slide_out_up);
			}
		});
		about.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				 Intent i = new Intent(all_topic.this, static_page.class);
				 i.putExtra("title", "عن البرنامج");
				 i.putExtra("action","about");
				 startActivity(i);
				 overridePendingTransition(R.anim.slide_in_up,
							R.anim.slide_out_up);
			}
		});
		// Reopens this activity with only an "action" extra, which is enough because the favorite
		// branch of process_ListView never reads id.
		favoret.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				 Intent i = new Intent(all_topic.this, all_topic.class);
				 i.putExtra("action","favoret");
				 startActivity(i);
				 overridePendingTransition(R.anim.slide_in_up,
							R.anim.slide_out_up);
			}
		});
		search.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				 Intent i = new Intent(all_topic.this, search.class);
				 startActivity(i);
				 overridePendingTransition(R.anim.slide_in_up,
							R.anim.slide_out_up);
			}
		});
		home.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				 Intent i = new Intent(all_topic.this, MainActivity.class);
				 startActivity(i);
				 overridePendingTransition(R.anim.slide_in_up,
							R.anim.slide_out_up);
			}
		});
		// Runs last, after action and id were read above.
		process_ListView();

	}

	private void process_ListView() {
		// The same helper serves the list load here and the later row taps, which capture it.
		MySQLiteHelper db = new MySQLiteHelper(this);
		if(action.equals("notes")){
			List<notes> List_items = db.getAllNotes();
			item_id = new String[List_items.size()];
			for (int i = 0; i < List_items.size(); i++) {
				item_id[i] = String.valueOf(List_items.get(i).getId());
			}
			item_id_topic = new String[List_items.size()];
			for (int i = 0; i < List_items.size(); i++) {
				item_id_topic[i] = String.valueOf(List_items.get(i)
						.getIdTopic());
			}
			item_title = new String[List_items.size()];
			for (int i = 0; i < List_items.size(); i++) {
				item_title[i] = List_items.get(i).getTitle();
			}
			item_typesec = new String[List_items.size()];
			for (int i = 0; i < List_items.size(); i++) {
				item_typesec[i] = List_items.get(i).getTypesec();
			}
			// The toggle flips x before each store, so the first row gets "1" and rows then
			// alternate; an empty list leaves the array empty.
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
		}else if(action.equals("favoret")){
			List<favorite> List_items = db.getAllFavorite();
			item_id = new String[List_items.size()];
			for (int i = 0; i < List_items.size(); i++) {
				item_id[i] = String.valueOf(List_items.get(i).getId());
			}
			item_id_topic = new String[List_items.size()];
			for (int i = 0; i < List_items.size(); i++) {
				item_id_topic[i] = String.valueOf(List_items.get(i)
						.getIdTopic());
			}
			item_title = new String[List_items.size()];
			for (int i = 0; i < List_items.size(); i++) {
				item_title[i] = List_items.get(i).getTitle();
			}
			item_typesec = new String[List_items.size()];
			for (int i = 0; i < List_items.size(); i++) {
				item_typesec[i] = List_items.get(i).getTypesec();
			}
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
		}else{
			// id must hold a decimal integer here, because Integer.parseInt throws
			// NumberFormatException on null or any other text.
			List<almosleh> List_items = db.getAllAlmosleh(Integer.parseInt(id));
			item_id = new String[List_items.size()];
			for (int i = 0; i < List_items.size(); i++) {
				item_id[i] = String.valueOf(List_items.get(i).getId());
			}
			item_id_topic = new String[List_items.size()];
			for (int i = 0; i < List_items.size(); i++) {
				item_id_topic[i] = String.valueOf(List_items.get(i)
						.getIdTopic());
			}
			item_title = new String[List_items.size()];
			for (int i = 0; i < List_items.size(); i++) {
				item_title[i] = List_items.get(i).getTitle();
			}
			item_typesec = new String[List_items.size()];
			for (int i = 0; i < List_items.size(); i++) {
				item_typesec[i] = List_items.get(i).getTypesec();
			}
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
		}
		
		
		
		// The adapter also gets action, so one adapter class can serve all three modes.
		CustomListAdapter adapter = new CustomListAdapter(this, item_id, item_id_topic, item_title, 
				item_typesec, bg_cell, action);
		list = (ListView) findViewById(R.id.list);
		list.setAdapter(adapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// In notes and favorite mode the stored topic id is looked up again with
				// getAlmosleh(..., 0), and the returned row's getIdTopic is the topic opened; in
				// topic listings item_id_topic is used directly.
				int id_t;
				if(action.equals("notes") || action.equals("favoret")){
					almosleh item = db.getAlmosleh(Integer.parseInt(item_id_topic[position]),0);
					id_t = item.getIdTopic();
				}else{
					id_t = Integer.parseInt(item_id_topic[position]);
				}
				 
				 // topic receives the id as a string together with the current action.
				 Intent i = new Intent(all_topic.this, topic.class);
				 i.putExtra("id_topic", String.valueOf(id_t));
				 i.putExtra("action", action);
				 startActivity(i);
			}

		});
	}

}
