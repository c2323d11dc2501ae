/*
 * Shows the splash layout and waits about 700 ms on a background thread. It then opens MainNew and
 * finishes itself, so Back from the main screen does not return here.
 */
package com.py.yogadoctor.Activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.py.yogadoctor.R;

public class Splash extends AppCompatActivity {
    private DelayedLaunchTask launchTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        launchTask = new DelayedLaunchTask();
        launchTask.execute();
    }

    @Override
    protected void onDestroy() {
        // A splash left by Back or rebuilt on rotation opens no main screen of its own.
        launchTask.cancel(true);
        super.onDestroy();
    }

    private class DelayedLaunchTask extends AsyncTask<Object, Void, Object> {
        Intent launchIntent;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The intent is built on the UI thread before the background work starts.
            launchIntent = new Intent(Splash.this, MainNew.class);
        }

        @Override
        protected Object doInBackground(Object[] params) {
            try {
                // Sleeping in doInBackground keeps the UI thread free while the splash waits.
                Thread.sleep(700);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Object result) {
            // onPostExecute runs on the UI thread, and only when the task was not cancelled.
            startActivity(launchIntent);
            finish();
        }
    }
}
