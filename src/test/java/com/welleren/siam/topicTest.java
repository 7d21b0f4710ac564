/*
 * The topic screen for each lecture type: text topics go into a WebView as HTML whose inline
 * styles are rewritten with a font size the buttons change, video topics load their url, and sound
 * topics play through a MediaPlayer tied to a play button, a seek bar and two time labels. It also
 * covers the favorite toggle and the list it feeds, and the share buttons with and without a
 * matching app installed.
 */
package com.welleren.siam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.SeekBar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.TimeUnit;

public class topicTest extends AppTest {

	/**
	 * Reads the data of the last loadDataWithBaseURL call, not what a url load showed.
	 */
	static String page(topic screen) {
		return shadowOf((WebView) screen.findViewById(R.id.browser)).getLastLoadDataWithBaseURL().data;
	}

	@Test
	public void rowOpensTheTopicWhoseFontSizeChangesByOnePixel() {
		store(21, 336, "الدرس", TEXT, "text");
		topic screen = follow(tap(open(all_topic.class, section(336)), 0), topic.class);
		assertEquals("الدرس", text(screen, R.id.titletopic));
		// Each style attribute, single- or double-quoted, comes out double-quoted with "font-size:
		// 18px;" put in front of its own rules.
		assertEquals("<p style=\"font-size: 18px;color: red\">الدرس</p><p style=\"font-size: 18px;color: blue\">بسم الله</p>", page(screen));
		assertEquals(View.GONE, screen.findViewById(R.id.playhead).getVisibility());
		// One press moves the size by one pixel: 18 becomes 19, and two presses down then give 17.
		click(screen, R.id.largfont);
		assertTrue(page(screen).contains("style=\"font-size: 19px;color: red\""));
		click(screen, R.id.smallfont);
		click(screen, R.id.smallfont);
		assertTrue(page(screen).contains("style=\"font-size: 17px;color: blue\""));
		// Back returns to the topic's section list, 336 here, sliding in from the left.
		Intent back = click(screen, R.id.back);
		assertEquals(all_topic.class.getName(), back.getComponent().getClassName());
		assertEquals("336", back.getStringExtra("id"));
		assertEquals(R.anim.trans_left_in, shadowOf(screen).getPendingTransitionEnterAnimationResourceId());
	}

	@Test
	public void rightToLeftOnlyInItsSectionsAndTheUrlWithoutABody() {
		store(31, 506, "تفسير", TEXT, "text");
		store(32, 298, "مرئى", "", "video");
		String shown = page(open(topic.class, topicOf(31)));
		// Section 506 is right-to-left: the page is wrapped in an RTL paragraph and every style
		// gets the RTL rules before the font size; section 336 above gets neither.
		assertTrue(shown.startsWith("<p dir='RTL' style='text-align: right !important; direction: rtl !important;font-size: 18px;"));
		assertTrue(shown.contains("style=\"text-align: right !important; direction: rtl !important;font-size: 18px;color: red\""));
		topic video = open(topic.class, topicOf(32));
		WebView browser = video.findViewById(R.id.browser);
		// A video topic loads its stored url rather than HTML data.
		assertEquals("http://lectures.example/ar/32", shadowOf(browser).getLastLoadedUrl());
		assertEquals(R.drawable.background_icon_video, art(video.findViewById(R.id.playhead)));
		// Blanking the view first shows that pressing the play head loads the url again.
		browser.loadUrl("about:blank");
		click(video, R.id.playhead);
		assertEquals("http://lectures.example/ar/32", shadowOf(browser).getLastLoadedUrl());
	}

	@Test
	public void playPauseStopAndSeekBarFollowTheLecture() {
		store(41, 103, "صوت", "", "sound");
		// a second setDataSource throws, as on a device, instead of resetting the player
		System.setProperty("robolectric.shadowMediaPlayer.invalidStateBehavior", "EMULATE");
		// The source lasts 120000 ms and takes 2000 ms to prepare, so the button turns to pause 2
		// s after the press.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://lectures.example/ar/41"), new ShadowMediaPlayer.MediaInfo(120000, 2000));
		ActivityController<topic> controller = Robolectric.buildActivity(topic.class, topicOf(41)).setup();
		topic screen = controller.get();
		Button play = screen.findViewById(R.id.ButtonTestPlayPause);
		SeekBar bar = screen.findViewById(R.id.SeekBarTestPlay);
		play.performClick();
		// the lecture loads off the UI thread; the button waits for it
		assertFalse(play.isEnabled());
		assertEquals(R.drawable.button_black_play, art(play));
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		assertEquals(R.drawable.button_black_pause, art(play));
		ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);
		double seconds = Double.parseDouble(text(screen, R.id.CurrentTime));
		// After 30 more seconds the label shows a little under 30, and CurrentTime plus RestTime
		// gives the 120 s duration.
		assertTrue(seconds > 28 && seconds <= 30);
		assertEquals(120, seconds + Double.parseDouble(text(screen, R.id.RestTime)), 0.1);
		// Progress is the percent played, truncated: e.g. 29.5 s of 120 gives 24.
		assertEquals((int) (seconds / 120 * 100), bar.getProgress());
		play.performClick();
		assertEquals(R.drawable.button_black_play, art(play));
		String paused = text(screen, R.id.CurrentTime);
		// While paused, ten seconds of clock leave the time unchanged.
		ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
		assertEquals(paused, text(screen, R.id.CurrentTime));
		click(screen, R.id.ButtonStop);
		assertEquals(0, bar.getProgress());
		assertEquals("00.00", text(screen, R.id.CurrentTime));
		assertEquals("120.0", text(screen, R.id.RestTime));
		// Play after stop starts the lecture again from the beginning.
		play.performClick();
		ShadowLooper.idleMainLooper(7, TimeUnit.SECONDS);
		assertEquals(4, Double.parseDouble(text(screen, R.id.CurrentTime)), 0.5);
		MediaPlayer player = ReflectionHelpers.getField(screen, "mediaPlayer");
		// Pausing the activity releases the player, leaving it in END; since under EMULATE a
		// released player throws, the play that follows must build a new one.
		controller.pause().resume();
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
		play.performClick();
		ShadowLooper.idleMainLooper(7, TimeUnit.SECONDS);
		assertEquals(4, Double.parseDouble(text(screen, R.id.CurrentTime)), 0.5);
		screen.findViewById(R.id.relativeLayout7).setVisibility(View.GONE);
		click(screen, R.id.close_sound);
		assertEquals(View.VISIBLE, screen.findViewById(R.id.relativeLayout7).getVisibility());
		// Cleared at the end so later tests get the default media player behaviour.
		System.clearProperty("robolectric.shadowMediaPlayer.invalidStateBehavior");
	}

	@Test
	public void favoriteTogglesWithItsIconAndIsListedOpenedAndDeleted() {
		store(51, 336, "مفضل", TEXT, "text");
		// Favorites are keyed by this almosleh row id, as getFavorite shows.
		int id = db().getAlmosleh(0, 51).getId();
		topic screen = open(topic.class, topicOf(51));
		Button favorite = screen.findViewById(R.id.favorite);
		// Each press flips the stored favorite and its icon, faverot when on and icons6 when off;
		// a removed favorite reads back with topic 0.
		favorite.performClick();
		assertEquals(R.drawable.faverot, art(favorite));
		assertEquals(id, db().getFavorite(0, id).getIdTopic());
		favorite.performClick();
		assertEquals(R.drawable.icons6, art(favorite));
		assertEquals(0, db().getFavorite(0, id).getIdTopic());
		favorite.performClick();
		// A newly opened topic screen reads the stored state, so the icon survives reopening.
		assertEquals(R.drawable.faverot, art(open(topic.class, topicOf(51)).findViewById(R.id.favorite)));
		all_topic list = follow(click(screen, R.id.favoret), all_topic.class);
		assertEquals("مفضل", title(list, 0));
		assertEquals("51", tap(list, 0).getStringExtra("id_topic"));
		// Deleting from the list removes the favorite, starts the list again with action "favoret"
		// and finishes the old one.
		row(list, 0).findViewById(R.id.delete).performClick();
		assertTrue(db().getAllFavorite().isEmpty());
		assertEquals("favoret", shadowOf(list).getNextStartedActivity().getStringExtra("action"));
		assertTrue(list.isFinishing());
	}

	@Test
	public void sharesTheTitleWithoutMarkersAndTheUrl() {
		// Colour markers around the title are stripped before sharing; the ampersand passes
		// through unchanged.
		store(61, 336, "+-red-+عنوان & درس-+red+-", TEXT, "text");
		topic screen = open(topic.class, topicOf(61));
		Intent shared = click(screen, R.id.share).getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("عنوان & درس", shared.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals("http://lectures.example/ar/61", shared.getStringExtra(Intent.EXTRA_TEXT));
		// The tweet button sends a view intent whose query carries the title and url, and it names
		// the app's package only once that app resolves the intent.
		Uri tweet = click(screen, R.id.twiter).getData();
		assertEquals("عنوان & درس", tweet.getQueryParameter("text"));
		assertEquals("http://lectures.example/ar/61", tweet.getQueryParameter("url"));
		install("com.twitter.android", new Intent(Intent.ACTION_VIEW, tweet));
		assertEquals("com.twitter.android", click(screen, R.id.twiter).getPackage());
	}

	@Test
	public void facebookUsesItsAppElseTheSharerPage() {
		store(71, 336, "عنوان", TEXT, "text");
		topic screen = open(topic.class, topicOf(71));
		// The shared link is built from the topic id, 71 here, not taken from the stored url.
		String link = "http://www.site.example/ar/index-ar-show-71.html";
		// With no app that answers text/plain sends, the button opens the sharer page with the
		// link as its u parameter.
		Intent browser = click(screen, R.id.facebook);
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals("https://www.facebook.com/sharer/sharer.php?u=" + link, browser.getDataString());
		// Once such an app is installed, the intent targets its package, carries only the link and
		// sets no subject.
		install("com.facebook.katana", new Intent(Intent.ACTION_SEND).setType("text/plain"));
		Intent app = click(screen, R.id.facebook);
		assertEquals("com.facebook.katana", app.getPackage());
		assertEquals(link, app.getStringExtra(Intent.EXTRA_TEXT));
		assertFalse(app.hasExtra(Intent.EXTRA_SUBJECT));
	}
}
