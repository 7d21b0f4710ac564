/*
 * Serves as the home screen: each menu button opens the topic list, a static page, search or a
 * chooser screen with fixed extras, and the contact button hands a prefilled message to an email
 * app. On each resume it fills the local database from a remote JSON service. When no topic is
 * stored, it shows a progress box, downloads sections if none exist, then downloads all topics
 * after a five-second timer. Otherwise it requests a limited batch keyed on the stored topic's id.
 * Network use is gated on isConn and checkURL.
 */
package com.welleren.siam;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import database.MySQLiteHelper;
import database.almosleh;
import database.section;

import java.net.URL;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends Activity {


	private String url_download;
	private ProgressDialog mProgressDialog;

	// File
	private String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + Folder_Name + "/";

	/**
	 * Static fields are initialized when the class loads, before any instance field, so path above
	 * already reads this name and ends in "/haramin/".
	 */
	private static String Folder_Name = "haramin";
	private static String File_Name = "lectures.json";

	// Database
    private MySQLiteHelper db = new MySQLiteHelper(this);
    public static final int DIALOG_DOWNLOAD_PROGRESS = 0; // Progress Dialog
	private Button startBtn;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		/** Hide Databox */
		RelativeLayout DownloadDataBoxHide = (RelativeLayout) findViewById(R.id.DownloadDataBox);
		// The download box starts hidden on every create; onResume makes it visible only when the
		// topic table yields no valid id.
		TextView TextDownloadHide = (TextView) findViewById(R.id.DownloadData);
		DownloadDataBoxHide.setVisibility(View.INVISIBLE);
		TextDownloadHide.setVisibility(View.INVISIBLE);


        // Buttons Click
		Button another = (Button) findViewById(R.id.another);
        Button contact = (Button) findViewById(R.id.contact);
        Button fr = (Button) findViewById(R.id.fr);
        Button en = (Button) findViewById(R.id.en);
        Button ar = (Button) findViewById(R.id.ar);
        Button in = (Button) findViewById(R.id.in);
        Button gr = (Button) findViewById(R.id.gr);
        Button fa = (Button) findViewById(R.id.fa);
        Button favoret = (Button) findViewById(R.id.favoret);
        Button notes = (Button) findViewById(R.id.notes);
        Button search = (Button) findViewById(R.id.search);
        Button about = (Button) findViewById(R.id.about);
        Button shekh = (Button) findViewById(R.id.shekh);
        Button home = (Button) findViewById(R.id.home);

        // active home menu
        home.setBackgroundResource(R.drawable.btn1on);

        // Opens an email chooser or, when no email app exists, shows a toast; see sendEmail.
        contact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick( View view )
            {
                sendEmail();
            }
        });

        ar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick( View view )
            {
                // Opens the chooser screen and tells it which menu button was pressed through the
                // "button" extra.
                Intent i = new Intent(MainActivity.this, choose.class);
                i.putExtra("button", "ar");
                startActivity(i);
                overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
            }
        });
        // fr, gr, fa and in all open the topic list in "lectures" mode with lang "ar"; only the
        // section id string passed as "id" differs.
        fr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick( View view )
            {
                Intent i = new Intent(MainActivity.this, all_topic.class);
                i.putExtra("action", "lectures");
                i.putExtra("id", "336");
                i.putExtra("lang", "ar");
                startActivity(i);
                overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
            }
        });
        gr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick( View view )
            {
                Intent i = new Intent(MainActivity.this, all_topic.class);
                i.putExtra("action", "lectures");
                i.putExtra("id", "431");
                i.putExtra("lang", "ar");
                startActivity(i);
                overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
            }
        });

        fa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick( View view )
            {
                Intent i = new Intent(MainActivity.this, all_topic.class);
                i.putExtra("action", "lectures");
                i.putExtra("id", "506");
                i.putExtra("lang", "ar");
                startActivity(i);
                overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
            }
        });

        in.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick( View view )
            {
                Intent i = new Intent(MainActivity.this, all_topic.class);
                i.putExtra("action", "lectures");
                i.putExtra("id", "561");
                i.putExtra("lang", "ar");
                startActivity(i);
                overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
            }
        });

        // shekh, about and another all open static_page, each with an Arabic screen title and an
        // action key naming the page to show.
        shekh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick( View view )
            {
                Intent i = new Intent(MainActivity.this, static_page.class);
                i.putExtra("title", "عن الشيخ");
                i.putExtra("action", "shekh");
                startActivity(i);
                overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
            }
        });

        about.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick( View view )
            {
                Intent i = new Intent(MainActivity.this, static_page.class);
                i.putExtra("title", "عن البرنامج");
                i.putExtra("action", "about");
                startActivity(i);
                overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
            }
        });

        another.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick( View view )
			{
				Intent i = new Intent(MainActivity.this, static_page.class);
                i.putExtra("title", "تطبيقات اخرى");
                i.putExtra("action", "another");
				startActivity(i);
                overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
			}
		});


        en.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick( View view )
            {
                // Opens the same list screen as the lecture buttons, but in "video" mode for
                // section 298.
                Intent i = new Intent(MainActivity.this, all_topic.class);
                i.putExtra("action", "video");
                i.putExtra("id", "298");
                i.putExtra("lang", "ar");
                startActivity(i);
                overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
            }
        });

        favoret.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick( View view ) {
                // Favorites and notes pass only the action, with no id or lang. These two strings
                // must match the "favoret" and "notes" values CustomListAdapter tests to choose
                // its buttons and delete table.
                Intent i = new Intent(MainActivity.this, all_topic.class);
                i.putExtra("action", "favoret");
                startActivity(i);
                overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
            }
        });

        notes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick( View view ) {
                Intent i = new Intent(MainActivity.this, all_topic.class);
                i.putExtra("action", "notes");
                startActivity(i);
                overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
            }
        });

        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick( View view )
            {
                // Search opens with no extras.
                Intent i = new Intent(MainActivity.this, search.class);
                startActivity(i);
                overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
            }
        });

	}

    @Override
    protected void onResume()
    {
        // Runs on every return to this screen, not only on first launch, so the incremental topic
        // fetch below repeats each time the user comes back here.
        super.onResume();
        String test_internet;

        // get last topic
        almosleh item = db.getAlmosleh(0, 0);
        // An id below 1 from getAlmosleh(0, 0) stands for no stored topic and takes the first-run
        // branch with the visible progress box; otherwise only a further batch of topics is
        // requested.
        if (item.getIdTopic() < 1) {

            /** Show Databox */
            RelativeLayout DownloadDataBoxHide = (RelativeLayout) findViewById(R.id.DownloadDataBox);
            TextView TextDownloadHide = (TextView) findViewById(R.id.DownloadData);

            TextDownloadHide.setVisibility(View.VISIBLE);
            DownloadDataBoxHide.setVisibility(View.VISIBLE);

            // With no connection, the user is sent to wireless settings and the activity finishes.
            // test_internet stays "false", so the download block below is skipped and the next
            // resume repeats this check.
            if (!isConn()) { test_internet = "false";
                Toast.makeText(MainActivity.this, "الرجاء التحقق من اتصالك بالانترنت انت غير متصل الان - سوف يتم توجيهك لضبط الاتصال بالانترنت الان .....", Toast.LENGTH_LONG).show();
                Intent i = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
                startActivity(i);
                finish();
            } else { test_internet = "true";
                String jsonurl = "http://www.lectures.example/ar/xml.php";
                // checkURL only tests the string's syntax and makes no request, so a server that
                // is down is not detected by this step.
                if (!checkURL(jsonurl)) { test_internet = "false";
                    Toast.makeText(MainActivity.this, "يوجد لدينا مشكلة الان فى خوادمنا ... الرجاء حاول الدخول فى وقت لاحق", Toast.LENGTH_LONG).show();
                    finish();
                }
            }

            if (test_internet == "true") {
                /** Start Downlod */
                // Correct Download - Get JSON Data of Sections
                // Download Section
                section secitem = db.getSection(0, 0);
                // Sections are fetched only while the section table is empty, using the same
                // id-below-1 test as topics.
                if (secitem.getId_sec() < 1) {
                    String content_site = webContent.contentPage("http://www.lectures.example/ar/xml.php?type=get_section&id=395-387-489-492");
                    try {
                        // A body that is not a JSON object with a "result" array throws
                        // JSONException, which is only logged. Rows inserted before the failing
                        // one stay in the table, and the topic download still runs.
                        JSONObject parentObject = new JSONObject(content_site);
                        JSONArray parentArray = parentObject.getJSONArray("result");
                        int x = 0;
                        for (int i = 0; i < parentArray.length(); i++) {
                            JSONObject finalObject = parentArray.getJSONObject(i);
                            // Every row must carry all these keys, since getInt and getString
                            // throw on a missing one and end the loop.
                            int id = finalObject.getInt("id");
                            int id_sec = finalObject.getInt("id_sec");
                            int in_sec = finalObject.getInt("in_sec");
                            int sort = finalObject.getInt("sort");
                            String type = finalObject.getString("type");
                            String type_sec = finalObject.getString("type_sec");
                            String name = finalObject.getString("name");
                            String status = finalObject.getString("status");
                            String lang = finalObject.getString("lang");
                            String img = finalObject.getString("img");
                            Log.d("section : ", id + " -> " + id_sec + " -> " + in_sec + " -> " + name);

                            // Only these seven values are stored for each section.
                            db.insertItemSection(id, id_sec, in_sec, type, type_sec, name, sort);
                            x = x + 1;

                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // Download Almosleh
                new CountDownTimer(5000, 1000) {

                    public void onTick(long millisUntilFinished) {
                        // running
                    }

                    // Five seconds after the section step, onFinish runs the topic download on the
                    // main thread, since the timer was created there; the ticks do nothing.
                    public void onFinish() {
                        int numtopic = 0;
                        try {
                            // If the count reply is not an integer, the error is logged and
                            // numtopic stays 0. The count is only logged, together with its tenth
                            // by integer division; for example, 47 logs "47  -->  4".
                            numtopic = Integer.parseInt(webContent.contentPage("http://lectures.example/ar/xml.php?type=all_type_json&id=298-336-506-561-431-135-103&action=num"));
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                        Log.d("done", numtopic + "  -->  " + numtopic / 10);
                        // The same service and id list without action=num returns the topic rows
                        // themselves.
                        String content_site = webContent.contentPage("http://lectures.example/ar/xml.php?type=all_type_json&id=298-336-506-561-431-135-103");
                        try {
                            JSONObject parentObject = new JSONObject(content_site);
                            JSONArray parentArray = parentObject.getJSONArray("result");
                            int x = 0;
                            for (int i = 0; i < parentArray.length(); i++) {
                                JSONObject finalObject = parentArray.getJSONObject(i);
                                int id = finalObject.getInt("id");
                                int id_section = finalObject.getInt("id_section");
                                String title = finalObject.getString("title");
                                String topic = finalObject.getString("topic");
                                String date = finalObject.getString("date");
                                String url = finalObject.getString("url");
                                String exe = finalObject.getString("exe");
                                String duration = finalObject.getString("duration");
                                // The service's "type" key is stored as the topic's type_sec.
                                String type_sec = finalObject.getString("type");

                                db.insertItemAlmosleh(id, id_section, title, topic, date, url, exe, duration, type_sec);
                                x = x + 1;

                            }
                            // Reached with x equal to the array length once every row is inserted;
                            // the success text then stays for five seconds before a second timer
                            // hides the box.
                            if (x == parentArray.length()) {

                                TextView TextDownload = (TextView) findViewById(R.id.DownloadData);
                                TextDownload.setText("لقد تم التحميل بنجاح ...");

                                // Wait 5 Second
                                new CountDownTimer(5000, 1000) {

                                    public void onTick(long millisUntilFinished) {
                                        // running
                                    }

                                    public void onFinish() {
                                        /** Hide Databox */
                                        RelativeLayout DownloadDataBoxHide = (RelativeLayout) findViewById(R.id.DownloadDataBox);
                                        TextView TextDownloadHide = (TextView) findViewById(R.id.DownloadData);
                                        DownloadDataBoxHide.setVisibility(View.INVISIBLE);
                                        TextDownloadHide.setVisibility(View.INVISIBLE);
                                    }
                                }.start();

                            } else {
                                TextView TextDownload = (TextView) findViewById(R.id.DownloadData);
                                TextDownload.setText("يوجد خطأ فى تحميل البيانات حاول لاحقا");
                                // Wait 10 Second
                                new CountDownTimer(10000, 1000) {

                                    public void onTick(long millisUntilFinished) {
                                        // running
                                    }

                                    // Ten seconds after the error text, the task goes to the back
                                    // and the process is killed, so the next launch starts in a
                                    // new process.
                                    public void onFinish() {
                                        moveTaskToBack(true);
                                        android.os.Process.killProcess(android.os.Process.myPid());
                                        System.exit(1);
                                    }
                                }.start();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // A malformed topic reply leaves the box visible with the error text;
                            // nothing is retried until the next resume.
                            TextView TextDownload = (TextView) findViewById(R.id.DownloadData);
                            TextDownload.setText("يوجد خطأ فى تحميل البيانات حاول لاحقا");
                        }
                    }
                }.start();

            }

            /** Finish Download */
        } else {
            // Later launches check connectivity silently: on failure no toast appears and the
            // screen stays usable with the stored data.
            String jsonurl = "http://www.lectures.example/ar/xml.php";
            // Start Download another Topic
            if (!isConn())
            {
                test_internet = "false";
            } else { test_internet = "true";
                if (!checkURL(jsonurl)){
                    test_internet = "false";
                }
            }

            if (test_internet == "true") {
                // Download
                String content_site = webContent.contentPage("http://lectures.example/ar/xml.php?type=all_type_json&id=298-336-506-561-431-135-103&last=" + item.getIdTopic() +"&limit=0,5");
                try {
                    JSONObject parentObject = new JSONObject(content_site);
                    JSONArray parentArray = parentObject.getJSONArray("result");

                    for (int i = 0; i < parentArray.length(); i++) {
                        JSONObject finalObject = parentArray.getJSONObject(i);
                        int id = finalObject.getInt("id");
                        int id_section = finalObject.getInt("id_section");
                        String title = finalObject.getString("title");
                        String topic = finalObject.getString("topic");
                        String date = finalObject.getString("date");
                        String url = finalObject.getString("url");
                        String exe = finalObject.getString("exe");
                        String duration = finalObject.getString("duration");
                        String type_sec = finalObject.getString("type");

                        // Rows are read with the same keys as the first-run download; a JSON error
                        // ends the loop and is only logged, keeping the rows already inserted.
                        db.insertItemAlmosleh(id, id_section, title, topic, date, url, exe, duration, type_sec);

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        }

    }
    /**
     * SENDTO with a bare mailto URI matches only apps that handle email; the address, subject and
     * body go in as extras for the chosen app to prefill.
     */
    private void sendEmail() {
        Intent sendIntent = new Intent(Intent.ACTION_SENDTO)
                .setData(new Uri.Builder().scheme("mailto").build())
                .putExtra(Intent.EXTRA_EMAIL, new String[]{"Support Team <support@lectures.example>"})
                .putExtra(Intent.EXTRA_SUBJECT, "الموضوع")
                .putExtra(Intent.EXTRA_TEXT, "محتوى الرسالة");

        ComponentName emailApp = sendIntent.resolveActivity(getPackageManager());
        // The platform's fallback component is treated like null, so either result means no email
        // app and leads to the toast.
        ComponentName unsupportedAction = ComponentName.unflattenFromString("com.android.fallback/.Fallback");
        if (emailApp != null && !emailApp.equals(unsupportedAction)) {
            try {
                Intent chooser = Intent.createChooser(sendIntent, "اختر وسيلة الارسال");
                startActivity(chooser);
                // Returning here skips the toast that marks the no-app case.
                return;
            } catch (ActivityNotFoundException ex) {
                // fall through to the message below
            }
        }

        Toast.makeText(MainActivity.this, "لايوجد لديك تطبيقات ارسال بريد الكترونى", Toast.LENGTH_LONG).show();
    }

    /**
     * Returns false when there is no active network or it is not connected; reading network state
     * needs the ACCESS_NETWORK_STATE permission.
     */
    public boolean isConn()
    {
        ConnectivityManager connectivity = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        return (connectivity.getActiveNetworkInfo() != null) && connectivity.getActiveNetworkInfo().isConnected();
    }

    /**
     * Returns true when the text matches the platform WEB_URL pattern, or, failing that, is an
     * http or https string that java.net.URL parses; empty or null input gives false.
     */
    public boolean checkURL(CharSequence input) {
        if (TextUtils.isEmpty(input)) return false;
        boolean isURL = Patterns.WEB_URL.matcher(input).matches();
        if (!isURL) {
            // Appending "" turns the CharSequence into a String; null cannot reach here because
            // isEmpty already returned false for it.
            String urlString = input + "";
            if (URLUtil.isNetworkUrl(urlString)) {
                try {
                    // Any exception from parsing is swallowed and leaves isURL false.
                    new URL(urlString);
                    isURL = true;
                } catch (Exception e) { }
            }
        }
        return isURL;
    }


}
