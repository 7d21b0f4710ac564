/*
 * Popup that offers sound and video choices, based on a "button" extra naming the caller, and
 * opens the matching listing. For "left", "right" and "ar", each choice starts all_topic with
 * action "sound" or "video", a fixed numeric id and lang "ar". For "search", each choice starts
 * search with that action instead, and the two buttons get search-specific backgrounds. Each
 * handler calls equals on the "button" value, so the extra has to be present.
 */
package com.welleren.siam;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;

public class choose extends Activity {
	/**
	 * Caller tag from the "button" extra; only "left", "right", "search" and "ar" lead anywhere,
	 * and any other value makes both buttons do nothing.
	 */
	String button;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE); 
		this.setContentView(R.layout.choose);
		Bundle values = this.getIntent().getExtras();
		if (values != null) {
			button = values.getString("button");
		}
		Button poup_sound = (Button) (findViewById(R.id.poup_sound));
		Button poup_video = (Button) (findViewById(R.id.poup_video));
		
		// Only the search caller changes the button images; the other callers keep the layout's
		// defaults.
		if(button.equals("search")){
			poup_sound.setBackgroundResource(R.drawable.poup_sound_search);
			poup_video.setBackgroundResource(R.drawable.poup_video_search);
		}
	      
		// The sound button has the same four cases as the video button below, differing only in
		// action "sound" and the ids it passes.
		poup_sound.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
						 if(button.equals("left")){
							 Intent i = new Intent(choose.this, all_topic.class);
							 i.putExtra("action", "sound");
							 i.putExtra("id", "563");
							 i.putExtra("lang", "ar");
							 startActivity(i);
							 overridePendingTransition(R.anim.slide_in_up,
										R.anim.slide_out_up);
						 }else if(button.equals("right")){
							 Intent i = new Intent(choose.this, all_topic.class);
							 i.putExtra("action", "sound");
							 i.putExtra("id", "562");
							 i.putExtra("lang", "ar");
							 startActivity(i);
							 overridePendingTransition(R.anim.slide_in_up,
										R.anim.slide_out_up);
						 }else if(button.equals("search")){
							 // search gets no id because its own query picks the rows; the action
							 // set here decides the row mode and the mode of topics opened from
							 // there.
							 Intent i = new Intent(choose.this, search.class);
							 i.putExtra("action", "sound");
							 i.putExtra("lang", "ar");
							 startActivity(i);
							 overridePendingTransition(R.anim.slide_in_up,
										R.anim.slide_out_up);
						 }else if(button.equals("ar")){
							 Intent i = new Intent(choose.this, all_topic.class);
							 i.putExtra("action", "sound");
							 i.putExtra("id", "103");
							 i.putExtra("lang", "ar");
							 startActivity(i);
							 overridePendingTransition(R.anim.slide_in_up,
										R.anim.slide_out_up);
						 }
						 
			}
		});
		// The video button mirrors the sound handler with action "video" and its own set of ids
		// per caller.
		poup_video.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
						 if(button.equals("left")){
							 Intent i = new Intent(choose.this, all_topic.class);
							 i.putExtra("action", "video");
							 i.putExtra("id", "560");
							 i.putExtra("lang", "ar");
							 startActivity(i);
							 overridePendingTransition(R.anim.slide_in_up,
										R.anim.slide_out_up);
						 }else if(button.equals("right")){
							 Intent i = new Intent(choose.this, all_topic.class);
							 i.putExtra("action", "video");
							 i.putExtra("id", "559");
							 i.putExtra("lang", "ar");
							 startActivity(i);
							 overridePendingTransition(R.anim.slide_in_up,
										R.anim.slide_out_up);
						 }else if(button.equals("search")){
							 Intent i = new Intent(choose.this, search.class);
							 i.putExtra("action", "video");
							 i.putExtra("lang", "ar");
							 startActivity(i);
							 overridePendingTransition(R.anim.slide_in_up,
										R.anim.slide_out_up);
						 }else if(button.equals("ar")){
							 Intent i = new Intent(choose.this, all_topic.class);
							 i.putExtra("action", "video");
							 i.putExtra("id", "135");
							 i.putExtra("lang", "ar");
							 startActivity(i);
							 overridePendingTransition(R.anim.slide_in_up,
										R.anim.slide_out_up);
						 }
			}
		});
	}
	
}
