/*
 * Shows the splash layout, configures logging from properties and starts a LoadingTask with this
 * activity as both context and listener. When the task reports completion, it starts MainActivity,
 * passing the client field as the "http-client-identifier" extra, then finishes itself so it
 * leaves the back stack. The client is whatever setClient last stored, or null if it was never
 * called before completion.
 */
package com.lanrevan.gpstracker.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;

import com.lanrevan.gpstracker.LoadingTask;
import com.lanrevan.gpstracker.R;
import com.lanrevan.gpstracker.SerializableAsyncHttpClient;
import com.lanrevan.gpstracker.listeners.TaskFinishedListener;
import com.lanrevan.gpstracker.microlog4android.config.PropertyConfigurator;

public class SplashActivity extends AppCompatActivity implements TaskFinishedListener {

    private SerializableAsyncHttpClient client;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // Logging is configured before the task starts, so log calls made during loading use this
        // configuration.
        PropertyConfigurator.getConfigurator(this).configure();

        LoadingTask loadApp = new LoadingTask(this, this);
        loadApp.execute();
    }

    @Override
    public void onTaskFinished() {
        completeSplash();
    }

    private void completeSplash() {
        startApp();
        finish();
    }

    private void startApp() {
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("http-client-identifier", this.client);
        startActivity(intent);
    }

    public void setClient(SerializableAsyncHttpClient client) {
        this.client = client;
    }

    @Override
    public Activity getOwner() {
        return this;
    }

    @Override
    public void networkUnAvailable() {

    }
}
