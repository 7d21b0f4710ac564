/*
 * Shows one topic record, read through the SQLite helper by the id passed in the launching intent.
 * The record appears either as its rewritten HTML body in the WebView or, when it has no body, as
 * the page at its url. onCreate builds the page and wires favorite, font size, share, mail and
 * navigation buttons, all sharing the record fields, font_size and favorite_flag. onResume creates
 * a fresh MediaPlayer and wires the play/pause, stop and seek bar controls to stream sound_url.
 * onPause stops and releases that player, so each resume/pause pair owns exactly one player.
 */
package com.welleren.siam;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import database.MySQLiteHelper;
import database.almosleh;
import database.favorite;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

public class topic extends Activity{
	
	/**
	 * Record values copied from the loaded topic in onCreate; the click listeners below read these
	 * fields rather than the record, so they see any later change such as a new font_size.
	 */
	String action,title,topic_2,exefile,page_title,url,sound_url;
	String date,durationvoic,title_send,action_data,type_sec;
	/**
	 * font_size starts at 18 in onCreate and moves by one per font button click; id is the
	 * record's own id, while id_topic is the id received in the intent.
	 */
	int id,favorite_flag,id_topic,id_section,font_size;
     private WebView webview;
	
	 private SeekBar seekBarProgress;
	 private int CountRestTime;
	 /**
	  * Set to "play" by the play/pause click and to "stop" by the stop button; the progress
	  * updater only refreshes the bar and labels while it holds the "play" value.
	  */
	 private String TestPlay;
	 private MediaPlayer   mediaPlayer;
	 /**
	  * Seconds shown in the time labels, derived from milliseconds divided by 1000.0, so a
	  * position of 65500 ms shows as 65.5.
	  */
	 double CurrentTime_seconds,RestTime_seconds;
	 /**
	  * Read from the player on each play/pause click after preparation; the seek bar percentage
	  * and the touch seek both divide by it.
	  */
	 private int mediaFileLengthInMilliseconds;
	 /**
	  * Posts the once-a-second progress refresh on the main thread; onPause clears every callback
	  * it still holds.
	  */
	 private final Handler handler = new Handler();
	 /**
	  * Used only as the log tag when URL encoding fails.
	  */
	 protected static final String TAG = null;
	 
/** Called when the activity is first created. */


@SuppressLint({ "SetJavaScriptEnabled", "NewApi" })
@Override
protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.topic);
	 
	Bundle extras = getIntent().getExtras();
	if (extras != null) {
				action = extras.getString("action");	
				// The id arrives as a string extra and is parsed here; a missing or non-numeric
				// value makes parseInt throw. Without any extras id_topic stays 0 and that id is
				// looked up.
				id_topic= Integer.parseInt(extras.getString("id_topic"));
	}
	
	final Button favoret=(Button)findViewById(R.id.favoret);
	final Button search=(Button)findViewById(R.id.search);
	final Button about=(Button)findViewById(R.id.about);
	final Button shekh=(Button)findViewById(R.id.shekh);
	final Button home=(Button)findViewById(R.id.home);
	final Button playhead=(Button)findViewById(R.id.playhead);
	final Button title_page=(Button)findViewById(R.id.title);
	final Button back=(Button)findViewById(R.id.back);
	final TextView title_topic=(TextView)findViewById(R.id.titletopic);
	final RelativeLayout Layout_text=(RelativeLayout)findViewById(R.id.relativeLayout7);
	final Button favoritebtn=(Button)findViewById(R.id.favorite);
	final Button facebook=(Button)findViewById(R.id.facebook);
	final Button twiter=(Button)findViewById(R.id.twiter);
	final Button share=(Button)findViewById(R.id.share);
	final Button comment=(Button)findViewById(R.id.comment);
	final Button notes=(Button)findViewById(R.id.notes);
	final Button close_sound=(Button)findViewById(R.id.close_sound);
	final Button largfont=(Button)findViewById(R.id.largfont);
	final Button smallfont=(Button)findViewById(R.id.smallfont);
	
	webview = (WebView) findViewById(R.id.browser);
	webview.setBackgroundColor(Color.TRANSPARENT);
	 
	// Kept final so the favorite listener can reuse the same helper for its insert and delete
	// calls.
	final MySQLiteHelper db = new MySQLiteHelper(this);

	// load the topic record
 almosleh item = db.getAlmosleh(0,id_topic);
 
 id = item.getId();
 id_section = item.getIdSection();
 title = item.getTitle();
 topic_2 = item.getTopic();

    // For sections 103, 506 and 135 the body is forced right-to-left. Its own text-align
    // declarations are renamed to a "bor" property so they no longer apply, and the whole body is
    // wrapped in a right-aligned RTL paragraph. A null, empty or literal "null" body is left alone
    // because it is never displayed.
    if(id_section==103 || id_section==506 || id_section==135){


		if(topic_2!=null){
			if (!topic_2.isEmpty() && ! topic_2.equals("null") ) {
				topic_2 = topic_2.replace("text-align" , "bor");
				topic_2 = "<p dir='RTL' style='text-align: right !important;    direction: rtl !important;'>"+topic_2+"</p>";		
			}
		}
	}
	
	

 date = item.getDate();
 url = item.getUrl();
 exefile=item.getExeFile();
 durationvoic=item.getDurationVoic();
 type_sec= item.getTypesec();
 // The player streams the same address the WebView would load for a topic without a body.
 sound_url=url;
 font_size=18;
	

      title_topic.setText(Html.fromHtml(title));
	  // Stored font-size declarations are turned into box-shadow text so that the size injected
	  // below is the only font-size that applies. A record with no body has nothing to rebuild.
	  String topic_view = topic_2 == null ? "" : topic_2.replace("font-size:",  "box-shadow: 0px 0px 0px 0px");
		
	                   
		// Every style=' or style=" attribute gets the size prepended. With font_size 18, <span
		// style="color:red"> becomes <span style="font-size: 18px;color:red">. The RTL sections
		// also get alignment and direction. Elements without a style attribute get no injected
		// size.
		if(id_section==103 || id_section==506 || id_section==135){
			topic_view = topic_view.replace("style='",  "style='text-align: right !important; direction: rtl !important;font-size: "+font_size+"px;");
			topic_view = topic_view.replace("style=\"",  "style=\"text-align: right !important; direction: rtl !important;font-size: "+font_size+"px;");
		
		}else{
			topic_view = topic_view.replace("style='",  "style='font-size: "+font_size+"px;");
			topic_view = topic_view.replace("style=\"",  "style=\"font-size: "+font_size+"px;");
		
		}
	
	
	// A real body is loaded as data with an empty base URL. Otherwise the record's url is fetched,
	// and only that path turns JavaScript on.
	if (topic_2!=null && !topic_2.isEmpty() && ! topic_2.equals("null") ){		
	webview.loadDataWithBaseURL("",topic_view,"text/html", "utf-8", null);
	}else{
		webview.getSettings().setJavaScriptEnabled(true);
		webview.loadUrl(url);
      }
     // Video topics show a video icon on playhead and pad the title to leave room for it; other
     // topics hide playhead entirely.
     if(type_sec.equals ("video")){
    	 playhead.setBackgroundResource(R.drawable.background_icon_video);
    	 title_topic.setPadding (100, 10, 10, 10);
       }else{
    	   playhead.setVisibility(View.GONE);
       }
      title_page.setBackgroundResource(R.drawable.topictitle);
		 favorite favorite_item = db.getFavorite(0, id);
		 
		 // favorite_flag is 1 when a favorite row exists for this topic id, else 0.
		 favorite_flag=0;

		 // The button shows the filled icon only when the returned favorite's topic id equals this
		 // record's id.
		 if(favorite_item.getIdTopic()==id){
			 favoritebtn.setBackgroundResource(R.drawable.faverot);
			 favorite_flag=1;
		 }
		   
		   // The in-memory flag decides each click, and the table is not re-read. From 0 the click
		   // inserts a row built from the current record fields; from 1 it deletes the row for
		   // this id.
		   favoritebtn.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					if(favorite_flag==0){
						favorite_flag=1;
						favoritebtn.setBackgroundResource(R.drawable.faverot);
						db.insertItemFavorite(id,id_section,title,topic_2,date,url,type_sec);
					}else{
						favorite_flag=0;
						favoritebtn.setBackgroundResource(R.drawable.icons6);
						db.deleteFavorite(id);
					}
				}
			});
		   
		   
		   // Each click rebuilds the page from the untouched topic_2, not from the page on screen,
		   // so injected sizes never stack. Two clicks from 18 give one font-size: 20px per styled
		   // element.
		   largfont.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
			
			    	// A topic shown from its url has no body to rebuild, so its page stays.
			    	if (topic_2==null || topic_2.isEmpty() || topic_2.equals("null")) return;
			    	font_size++;		
		 		   String topic_view = topic_2.replace("font-size:",  "box-shadow: 0px 0px 0px 0px");
		 		
		    	                   
		 		if(id_section==103 || id_section==506 || id_section==135){
		 			topic_view = topic_view.replace("style='",  "style='text-align: right !important; direction: rtl !important;font-size: "+font_size+"px;");
		 			topic_view = topic_view.replace("style=\"",  "style=\"text-align: right !important; direction: rtl !important;font-size: "+font_size+"px;");
		 		
		 		}else{
		 			topic_view = topic_view.replace("style='",  "style='font-size: "+font_size+"px;");
		 			topic_view = topic_view.replace("style=\"",  "style=\"font-size: "+font_size+"px;");
		 		
		 		}
		 		webview.loadDataWithBaseURL("",topic_view,"text/html", "utf-8", null);
					}
		 	});
		   
		   // Mirror of the enlarge handler, stepping font_size down by one before rebuilding from
		   // topic_2.
		   smallfont.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
			 	if (topic_2==null || topic_2.isEmpty() || topic_2.equals("null")) return;
			 	font_size--;
		 		   String topic_view = topic_2.replace("font-size:",  "box-shadow: 0px 0px 0px 0px");
		 		
		    	                   
		 		if(id_section==103 || id_section==506 || id_section==135){
		 			topic_view = topic_view.replace("style='",  "style='text-align: right !important; direction: rtl !important;font-size: "+font_size+"px;");
		 			topic_view = topic_view.replace("style=\"",  "style=\"text-align: right !important; direction: rtl !important;font-size: "+font_size+"px;");
		 		
		 		}else{
		 			topic_view = topic_view.replace("style='",  "style='font-size: "+font_size+"px;");
		 			topic_view = topic_view.replace("style=\"",  "style=\"font-size: "+font_size+"px;");
		 		
		 		}
		 		webview.loadDataWithBaseURL("",topic_view,"text/html", "utf-8", null);
					}
		 	});
	
		 			   
		   // For a video topic the url replaces the body in the WebView, with JavaScript on. For
		   // other topics the WebView and the text layout are hidden until close_sound shows them
		   // again.
		   playhead.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						
					      if(type_sec.equals ("video")){
				    		 webview.getSettings().setJavaScriptEnabled(true);
					      webview.loadUrl(url);
					      }else{
					    	  webview.setVisibility(View.GONE);
					    	  Layout_text.setVisibility(View.GONE);
					      }
							
					}
		   });
			
		   
		   close_sound.setOnClickListener(new View.OnClickListener() {
							public void onClick(View v) {
							    	  webview.setVisibility(View.VISIBLE);
							    	  Layout_text.setVisibility(View.VISIBLE);
							}
			});
		   
		   // Title with both red markers removed; it serves as the share subject, the tweet text
		   // and the mail subject.
		   title_send=title;
		   title_send = title_send.replace("+-red-+",  "");
		   title_send = title_send.replace("-+red+-",  "");
		   
		   notes.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
		       				// Hands the whole record to the note screen as string extras, with the
		       				// numeric ids converted by String.valueOf.
		       				Intent i = new Intent(topic.this, note.class);	
		       				i.putExtra("id", String.valueOf(id)); 
		       				i.putExtra("id_section", String.valueOf(id_section)); 
		       				i.putExtra("title", title); 
		       				i.putExtra("topic", topic_2); 
		       				i.putExtra("date", date); 
		       				i.putExtra("url", url); 
		       				i.putExtra("type_sec", type_sec); 
		       				startActivity(i);
		       				overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);	
				}
		   });
		   
		   
		    share.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					shareIt(); 
				}
				// Plain-text send through a chooser, with the cleaned title as subject and the
				// record url as the text.
				private void shareIt(){
					Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
					sharingIntent.setType("text/plain");
					sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,title_send);
					sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, url);
					startActivity(Intent.createChooser(sharingIntent, "شارك على : "));
				}
			});
		    
			  facebook.setOnClickListener(new View.OnClickListener() {
				  @Override
					public void onClick(View v) {
				
					 // The shared link is built from id_topic, the id received in the intent, not
					 // from the record's own id.
					 String urlToShare  = "http://www.site.example/ar/index-ar-show-"+id_topic+".html"; 
					 
				      Intent intent = new Intent(android.content.Intent.ACTION_SEND);
				      intent.setType("text/plain");
				      intent.putExtra(android.content.Intent.EXTRA_TEXT, urlToShare);
				     
				      // See if official Facebook app is found
				      boolean facebookAppFound = false;
				      // Lists activities that accept this send intent and pins the intent to the
				      // first whose package starts with the app prefix. If none matches, a view
				      // intent opens the sharer page in a browser instead, with the link appended
				      // unencoded.
				      List<ResolveInfo> matches = getPackageManager().queryIntentActivities(intent, 0);
				      for (ResolveInfo info : matches) {
				         if (info.activityInfo.packageName.toLowerCase().startsWith("com.facebook.katana")) {
				             intent.setPackage(info.activityInfo.packageName);
				             facebookAppFound = true;
				             break;
				          }
				      }
				       // As fallback, launch sharer.php in a browser
				       if (!facebookAppFound) {
				          String sharerUrl = "https://www.facebook.com/sharer/sharer.php?u=" + urlToShare;
				          intent = new Intent(Intent.ACTION_VIEW, Uri.parse(sharerUrl));
				      }
				      startActivity(intent);
				      
					}
					   });
		    
	twiter.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Title and url are both form-encoded before being put in the query. The loop does not
			// break, so when several packages match the prefix, the last one wins the pin.
			String tweetUrl = String.format("https://twitter.com/intent/tweet?text=%s&url=%s",urlEncode(title_send),urlEncode(url));

			Uri uri = Uri.parse(tweetUrl);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);

			List<ResolveInfo> matches = getPackageManager().queryIntentActivities(intent, 0);
			for (ResolveInfo info : matches) {
				if (info.activityInfo.packageName.toLowerCase().startsWith("com.twitter")) {
					intent.setPackage(info.activityInfo.packageName);
			      }
		      }
			startActivity(intent);
		}
		// URLEncoder turns spaces into + and each non-ASCII byte of the UTF-8 form into %XX; the
		// catch only logs and rethrows as unchecked.
		public String urlEncode(String s) {
			try {
				return URLEncoder.encode(s, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				Log.wtf(TAG,"UTF-8 should always be supported",e);
				throw new RuntimeException("URLEncoder.encode() failed for " + s);
				}}
	});
		   
	comment.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
				sendEmail();
				}
			});
		   
		   
   back.setOnClickListener(new View.OnClickListener() {	 
   	public void onClick(View v) {
   		// Returns to the section list, passing the topic type as action, the section id as id and
   		// a fixed Arabic language code.
   		Intent i = new Intent(topic.this, all_topic.class);	
   		     i.putExtra("action", type_sec);
			i.putExtra("id", String.valueOf(id_section)); 
			i.putExtra("lang", "ar");
			startActivity(i);
			overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
	   	}
	  });
   
   shekh.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
				Intent i = new Intent(topic.this, static_page.class);	
				i.putExtra("title", "عن الشيخ"); 
				i.putExtra("action", "shekh"); 
				startActivity(i);
				 overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
				}
			});
		   
   about.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
					Intent i = new Intent(topic.this, static_page.class);	
					i.putExtra("title", "عن البرنامج"); 
					i.putExtra("action", "about"); 
					startActivity(i);
					 overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
					}
	});
   
   
   favoret.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {   			
				// The favorites list reuses the same list screen, selected by the "favoret"
				// action.
				Intent i = new Intent(topic.this, all_topic.class);	
				  i.putExtra("action", "favoret");
					startActivity(i);
					 overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
				}
	});
		    
		  		
		      search.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
				Intent i = new Intent(topic.this, search.class);	
					startActivity(i);
					overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
				}
			});
		      
			
			  
			   home.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
					Intent i = new Intent(topic.this, MainActivity.class);	
						startActivity(i);
						overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);	
					}
				});			  
			   // Sets the enter animation for this screen itself, after all listeners are in
			   // place.
			   overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
}
 @Override
 protected void onResume() {
 super.onResume();


 
 // Views are looked up again on each resume, and every listener is re-attached; they reach the
 // player through the field, so they use whichever player this resume creates.
 final  Button buttonPlayPause = (Button) findViewById(R.id.ButtonTestPlayPause);
 final Button buttonStop = (Button)findViewById(R.id.ButtonStop);
 
 final TextView CurrentTime = (TextView)findViewById(R.id.CurrentTime);
 final TextView RestTime = (TextView)findViewById(R.id.RestTime);
 
 seekBarProgress = (SeekBar)findViewById(R.id.SeekBarTestPlay);
 
 
  buttonPlayPause.setOnClickListener(new View.OnClickListener() {
	  
		@Override
		public void onClick(View v) {
			
		               // The first click hands the lecture to the player, which loads it off the UI
		               // thread and clicks again once it is prepared. On later clicks the player
		               // already has a source, so setDataSource throws; that catch keeps it from
		               // stopping the play/pause toggle below. A url that can't be set ends the click.
		               try {
		            	mediaPlayer.setDataSource(sound_url);
		            	mediaPlayer.prepareAsync();
		            	buttonPlayPause.setEnabled(false);
		            	return;
		              } catch (IllegalStateException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
					return;
				}
				// Reached only when setDataSource threw IllegalStateException, that is, on a click
				// made after the player already had a source. The duration is re-read on every
				// such click.
				mediaFileLengthInMilliseconds = mediaPlayer.getDuration(); // gets the song length in milliseconds from URL
				
				
				  // Toggles on the live state: a stopped or paused player starts and shows the
				  // pause icon, and a playing one pauses and shows the play icon.
				  if(!mediaPlayer.isPlaying()){
					  mediaPlayer.start();
					  buttonPlayPause.setBackgroundResource(R.drawable.button_black_pause);
						
					} else {
					  mediaPlayer.pause();
					  buttonPlayPause.setBackgroundResource(R.drawable.button_black_play);
					}
				  
				  TestPlay = "play";
				  primarySeekBarProgressUpdater();

				}
				/** Method which updates the SeekBar primary progress by current play position*/
				private void primarySeekBarProgressUpdater() {
					if (TestPlay =="play") {
					// Position over length as a percentage: 30000 ms of 120000 ms gives 0.25, so
					// the progress is 25.
					seekBarProgress.setProgress((int)(((float)mediaPlayer.getCurrentPosition() / mediaFileLengthInMilliseconds)*100)); // This math construction give a percentage of "was playing"/"song length"
					
					CurrentTime_seconds=(mediaPlayer.getCurrentPosition()/1000.0);
					 CurrentTime.setText("" + CurrentTime_seconds);
					 
					 // Remaining time is length minus position: 120000 - 30000 = 90000 ms, shown
					 // as 90.0.
					 CountRestTime = mediaFileLengthInMilliseconds - mediaPlayer.getCurrentPosition();
					 RestTime_seconds=(CountRestTime/1000.0);
					 RestTime.setText("" + RestTime_seconds);

			// Re-posts itself every second only while playing. After a pause the last queued run
			// updates the labels once more and does not post again.
			if (mediaPlayer.isPlaying()) {
			Runnable notification = new Runnable() {
			        public void run() {
			        	primarySeekBarProgressUpdater();
			        }
			     };
			     handler.postDelayed(notification,1000);
			}
				  }}
		
	});
  

buttonStop.setOnClickListener(new View.OnClickListener() {
	 
		@Override
		public void onClick(View v) {
			// Stop followed by reset returns the player to the idle state, and re-enabling the
			// button lets the next click call setDataSource again.
			mediaPlayer.stop();
			// Back to no source, so the next play loads the lecture again.
			mediaPlayer.reset();
			buttonPlayPause.setEnabled(true);
			TestPlay = "stop";
			seekBarProgress.setProgress(0);
			CurrentTime.setText("00.00");
			// After a stop the remaining label shows the full length, e.g. 120000 ms as 120.0.
			RestTime_seconds=(mediaFileLengthInMilliseconds/1000.0);
			RestTime.setText("" + RestTime_seconds);
			buttonPlayPause.setBackgroundResource(R.drawable.button_black_play);
		  }
  
});
 
// The bar counts 0 to 99, the same scale as the progress percentage and the buffering percentage.
seekBarProgress.setMax(99); // It means 100% .0-99
seekBarProgress.setOnTouchListener(new View.OnTouchListener() { 
	 
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			if(mediaPlayer.isPlaying()){
				SeekBar sb = (SeekBar)v;
				// Seeks only while playing. Integer division gives one step per 1%: a length of
				// 123456 ms yields 1234 ms per step, so progress 50 seeks to 61700.
				int playPositionInMilliseconds = (mediaFileLengthInMilliseconds / 100) * sb.getProgress();
				mediaPlayer.seekTo(playPositionInMilliseconds);
			}
			// Returning false leaves the touch to the SeekBar itself, so its thumb still moves.
			return false;
		}
 
});

// A new player is created on every resume; onPause stops and releases the current one.
mediaPlayer = new MediaPlayer();
buttonPlayPause.setEnabled(true);

// Runs after the asynchronous prepare started by the first click.
mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

	@Override
	public void onPrepared(MediaPlayer mp) {
		// The lecture is loaded: the click that asked for it goes on and starts it.
		buttonPlayPause.setEnabled(true);
		buttonPlayPause.performClick();
	}
});
mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		// A lecture that fails to load or play is dropped, so the next click loads it again;
		// false lets the completion listener reset the icon.
		mp.reset();
		buttonPlayPause.setEnabled(true);
		return false;
	}
});

mediaPlayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {

	@Override
	public void onBufferingUpdate(MediaPlayer mp, int percent) {
		// The buffered percentage is drawn as the bar's secondary progress on the same 0-99 scale.
		seekBarProgress.setSecondaryProgress(percent);
		
	}
});
mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

	@Override
	public void onCompletion(MediaPlayer mp) {
		// At the end of playback only the icon is reset; the player keeps its source, so the next
		// click takes the toggle path.
		buttonPlayPause.setBackgroundResource(R.drawable.button_black_play);
	}
});
	
 }

@Override
protected void onStop() {
	super.onStop();
	   // Replaces the page with an empty paragraph, which unloads any fetched url or video once
	   // the screen is no longer visible.
	   webview.loadDataWithBaseURL("","<p></p>","text/html", "utf-8", null);

}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Plays the backward slide, matching the back button's animation.
		overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Stops and releases this resume's player, then drops any queued progress refresh so that
		// none runs against the released player.
		mediaPlayer.stop();
		mediaPlayer.release();
		handler.removeCallbacksAndMessages(null);
	}
	

		/**
		 * Builds a mailto intent with the cleaned title as subject and a fixed body. It opens the
		 * chooser only when a real handler resolves, not the platform fallback component. A
		 * missing handler, the fallback, or a failed launch all end at the toast.
		 */
		private void sendEmail(){
			  Intent intent = new Intent(Intent.ACTION_SENDTO).setData(new Uri.Builder().scheme("mailto").build())
		      .putExtra(Intent.EXTRA_EMAIL, new String[]{"فضيلة الشيخ الدكتور : اسم المؤلف <author@mail.example>"})
		      .putExtra(Intent.EXTRA_SUBJECT, title_send)  
		      .putExtra(Intent.EXTRA_TEXT, "محتوى التعليق");
		      ComponentName emailApp = intent.resolveActivity(getPackageManager());
		      ComponentName unsupportedAction = ComponentName.unflattenFromString("com.android.fallback/.Fallback");
		      if (emailApp != null && !emailApp.equals(unsupportedAction))
		          try {
		              Intent chooser = Intent.createChooser(intent, "اختر وسيلة الارسال");
		              startActivity(chooser);
		              return;
		          }
		          catch (ActivityNotFoundException ex) {
		          }
		  Toast.makeText(this, "لايوجد لديك تطبيقات ارسال بريد الكترونى",Toast.LENGTH_LONG).show();
		  }
   
}
