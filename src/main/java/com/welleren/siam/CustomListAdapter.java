/*
 * Builds one list row per topic from parallel string arrays that share the row index, choosing an
 * icon from the section type and a tint from a flag. The action string fixed at construction
 * decides which buttons appear and which table the delete button removes from. After a delete, the
 * host activity restarts itself with the same action so the list is rebuilt.
 */
package com.welleren.siam;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import database.MySQLiteHelper;

import java.util.List;

public class CustomListAdapter extends ArrayAdapter<String> {
 
	private final Activity context;
	private final String[] id;
	private final String[] id_topic;
	private final String[] title;
	private final String[] type_sec;
	private final String[] bg_cell;
	private final String action;
	private List<String> events;
 
	/**
	 * The titles array gives the superclass its row count, so every other array must be at least
	 * as long or getView throws ArrayIndexOutOfBoundsException.
	 */
	public CustomListAdapter(Activity context,String[] item_id,String[] item_id_topic,String[] item_title_topic, String[] item_typesec, String[] item_bg_cell,String item_action) {
		super(context, R.layout.cell_listview, item_title_topic);
		this.context = context;
		this.id = item_id;
		this.id_topic = item_id_topic;
		this.title = item_title_topic;
		this.bg_cell = item_bg_cell;
		this.action = item_action;
		this.type_sec = item_typesec;
	}
 
	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		LayoutInflater inflater = context.getLayoutInflater();
		// A new row and a new database helper are made on every call; the recycled view argument
		// is not read.
		View rowView= inflater.inflate(R.layout.cell_listview, null, true);
		final MySQLiteHelper db = new MySQLiteHelper(context);
		// Layout
        LinearLayout layout = (LinearLayout) rowView.findViewById(R.id.body_row);
        LinearLayout cell_row = (LinearLayout) rowView.findViewById(R.id.cell_row);
		// TextView
		final TextView title_text = (TextView) rowView.findViewById(R.id.title);
		// Buttons
		final Button delete = (Button) rowView.findViewById(R.id.delete);
		final Button edit = (Button) rowView.findViewById(R.id.edit);
		final Button pointer = (Button) rowView.findViewById(R.id.pointer);
		// Icon
		final ImageView icon = (ImageView) rowView.findViewById(R.id.imagerotate);
		
		// hide buttons
		delete.setVisibility(View.GONE);
		edit.setVisibility(View.GONE);
		// For "notes", delete and edit show and the pointer hides. For "favoret", only delete
		// shows. Any other action keeps the pointer and hides both buttons.
		if (action.equals("notes")) {
			pointer.setVisibility(View.GONE);
			delete.setVisibility(View.VISIBLE);
			edit.setVisibility(View.VISIBLE);
		} else if (action.equals("favoret")) {
			edit.setVisibility(View.GONE);
			pointer.setVisibility(View.GONE);
			delete.setVisibility(View.VISIBLE);
		}

		// Icon
		if (type_sec[position].equals("video")) {
			icon.setBackgroundResource(R.drawable.video_icon1);
		} else if (type_sec[position].equals("sound")) {
			icon.setBackgroundResource(R.drawable.sound_icon1);
		} else if (type_sec[position].equals("text")) {
			icon.setBackgroundResource(R.drawable.txt);
		}

        // bg
        if (bg_cell[position].equals("1")) {
            // Only the flag "1" tints the row; alpha 90 of 255 leaves the colour about 35% opaque.
            cell_row.setBackgroundColor(Color.parseColor("#c69c6d"));
            cell_row.getBackground().setAlpha(90);
        }

        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick( View view )
            {
                if (action.equals("notes")) {
                    // Notes are removed by their own id and favorites by the topic id; parseInt
                    // throws NumberFormatException on a non-numeric entry.
                    db.deleteNote(Integer.parseInt(id[position]));
                } else if (action.equals("favoret")) {
                    db.deleteFavorite(Integer.parseInt(id_topic[position]));
                }

                Intent i = new Intent(context, all_topic.class);
                i.putExtra("action", action);
                context.startActivity(i);
                context.finish();
            }
        });


		edit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick( View view )
			{
				// Request code 1 sends the note screen's result back to the host activity's
				// onActivityResult; the topic, date and url extras go in empty.
				Intent i = new Intent(context, note.class);
				i.putExtra("id", id_topic[position]);
				i.putExtra("id_section", "0");
				i.putExtra("title", title[position]);
				i.putExtra("topic", "");
				i.putExtra("date", "");
				i.putExtra("url", "");
				i.putExtra("type_sec", type_sec[position]);
				context.startActivityForResult(i, 1);
			}
		});

		// Only the apostrophe entity is decoded; other entities show unchanged.
		title_text.setText(title[position].replace("&#39;", "'"));
 
		return rowView;
	}
}
