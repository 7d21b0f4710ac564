/*
 * Two list flows end to end. A note written in the popup opened from a topic is listed by the home
 * screen's notes button, reopened for editing and deleted; a word typed on the search screen lists
 * matching titles, and the search screen's popup reopens search with a sound or video action that
 * its rows then pass on.
 */
package com.welleren.siam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;

public class ListsTest extends AppTest {

	@Test
	public void notesAreSavedListedOpenedEditedAndDeleted() {
		store(81, 336, "درس", TEXT, "text");
		// Notes are keyed by this almosleh row id, not by the topic id 81, as getNote below shows.
		int id = db().getAlmosleh(0, 81).getId();
		note popup = follow(click(open(topic.class, topicOf(81)), R.id.notes), note.class);
		((EditText) popup.findViewById(R.id.details)).setText("فائدة");
		click(popup, R.id.add);
		assertTrue(popup.isFinishing());
		all_topic list = follow(click(open(MainActivity.class, null), R.id.notes), all_topic.class);
		assertEquals(R.drawable.notes, art(list.findViewById(R.id.title)));
		assertEquals("درس", title(list, 0));
		assertEquals("81", tap(list, 0).getStringExtra("id_topic"));
		row(list, 0).findViewById(R.id.edit).performClick();
		note edit = follow(shadowOf(list).getNextStartedActivity(), note.class);
		EditText details = edit.findViewById(R.id.details);
		assertEquals("فائدة", details.getText().toString());
		details.setText("فائدة اخرى");
		// Saving an edit updates the one note in place rather than adding a second.
		click(edit, R.id.add);
		assertEquals(1, db().getAllNotes().size());
		assertEquals("فائدة اخرى", db().getNote(0, id).getTopic());
		// Deleting removes the note and starts the list again with action "notes".
		row(list, 0).findViewById(R.id.delete).performClick();
		assertTrue(db().getAllNotes().isEmpty());
		assertEquals("notes", shadowOf(list).getNextStartedActivity().getStringExtra("action"));
	}

	@Test
	public void searchListsTitlesWithTheWordAndItsPopupReopensSearch() {
		store(91, 336, "شرح كتاب التوحيد", TEXT, "text");
		store(92, 506, "تفسير", "", "sound");
		store(93, 103, "شرح الاربعين", "", "sound");
		search screen = open(search.class, null);
		((EditText) screen.findViewById(R.id.searchvalue)).setText("شرح");
		click(screen, R.id.searchbtn);
		// Only topics 91 and 93 hold the word in their titles, and the row stored later comes
		// first.
		assertEquals(2, ((ListView) screen.findViewById(R.id.list)).getCount());
		assertEquals("شرح الاربعين", title(screen, 0));
		assertEquals("شرح كتاب التوحيد", title(screen, 1));
		assertEquals("93", tap(screen, 0).getStringExtra("id_topic"));
		// On the search screen this button opens the choose popup, not a static page.
		choose popup = follow(click(screen, R.id.shekh), choose.class);
		assertEquals(R.drawable.poup_video_search, art(popup.findViewById(R.id.poup_video)));
		search sound = follow(click(popup, R.id.poup_sound), search.class);
		((EditText) sound.findViewById(R.id.searchvalue)).setText("شرح");
		click(sound, R.id.searchbtn);
		assertEquals("sound", tap(sound, 0).getStringExtra("action"));
		// The popup stays usable after one of its buttons has been followed.
		assertEquals("video", follow(click(popup, R.id.poup_video), search.class).getIntent().getStringExtra("action"));
	}
}
