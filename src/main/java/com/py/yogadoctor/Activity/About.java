/*
 * Shows one of three fixed text screens in a scrollable TextView with a custom font loaded from
 * the app's assets. Which intent extra is present picks both the text and the action-bar title,
 * and the Up item closes the screen.
 */
package com.py.yogadoctor.Activity;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.py.yogadoctor.R;

public class About extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        TextView textView = findViewById(R.id.aboutins);
        if (textView != null) {
            textView.setMovementMethod(new ScrollingMovementMethod());
        }
        Typeface face = Typeface.createFromAsset(getAssets(), "Doctor Soos Light 1.1.ttf");
        if (textView != null) {
            textView.setTypeface(face);
        }
        // Only whether an extra is present matters, not its value. "About" is checked first, so an
        // intent carrying both extras shows the instructions. MainNew sends "About" for its about
        // item, "Disclaimer" for its disclaimer item and no extra for its instructions item, which
        // therefore lands in the final branch.
        if (getIntent().getStringExtra("About") != null) {
            if (textView != null) {
                textView.setText(R.string.instructions);
            }
            getSupportActionBar().setTitle(R.string.mudrak);
        } else {
            if (getIntent().getStringExtra("Disclaimer") != null) {
                if (textView != null) {
                    textView.setText(R.string.disclaimer_text);
                }
                getSupportActionBar().setTitle(R.string.disclaimer);
            } else {
                getSupportActionBar().setTitle(R.string.mudrag);
                if (textView != null) {
                    textView.setText(R.string.ins);
                }

            }
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // finish() returns to whichever activity started this screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }
}
