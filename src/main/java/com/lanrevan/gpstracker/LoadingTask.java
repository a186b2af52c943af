/*
 * Creates the HTTP client on a background thread while a modal progress dialog covers the splash
 * screen. AsyncTask calls onPreExecute on the UI thread to show the dialog, then doInBackground to
 * build the client, then onPostExecute to close the dialog, hand the client to the activity and
 * notify the listener.
 */
package com.lanrevan.gpstracker;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.lanrevan.gpstracker.activities.SplashActivity;
import com.lanrevan.gpstracker.common.Utils;
import com.lanrevan.gpstracker.listeners.TaskFinishedListener;
import com.lanrevan.gpstracker.microlog4android.Logger;
import com.lanrevan.gpstracker.microlog4android.LoggerFactory;

public class LoadingTask extends AsyncTask<Void, Void, SerializableAsyncHttpClient> {

	private static final String TAG = "LoadingTask";
	private static final Logger logger = LoggerFactory.getLogger();

	private ProgressDialog progressBar;
	private final TaskFinishedListener finishedListener;
	
	private SplashActivity activity;

	public LoadingTask(TaskFinishedListener finishedListener, SplashActivity activity) {
		this.finishedListener = finishedListener;
		this.activity = activity;
	}

	@Override
	protected SerializableAsyncHttpClient doInBackground(Void... params) {
		logger.info(Utils.formatLog(TAG, "Initializing HttpClient"));
		return new SerializableAsyncHttpClient();
	}

	@Override
	protected void onPreExecute() {
		progressBar = ProgressDialog.show(activity, "GPS Tracker", "Loading view...");
		progressBar.setIcon(R.mipmap.launcher);
	}

	@Override
	protected void onPostExecute(SerializableAsyncHttpClient client) {
		super.onPostExecute(client);
		
		logger.info(Utils.formatLog(TAG, "HttpClient initialized"));

		// This runs on the UI thread. The client is stored on the activity before the listener is
		// called, so the activity already holds it when onTaskFinished runs.
		progressBar.dismiss();
		activity.setClient(client);
		finishedListener.onTaskFinished();
	}
}
