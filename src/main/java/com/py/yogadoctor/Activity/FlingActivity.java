package com.py.yogadoctor.Activity;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.py.yogadoctor.R;
import com.py.yogadoctor.blur.BitmapBlur;

import java.util.Scanner;

/**
 * Shows one condition: its name as the title and its practice from res/raw/practices.txt over a
 * blurred background.
 */
public class FlingActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fling);
        // getSupportActionBar() returns null when the theme gives no action bar, and these calls
        // then throw.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        // A list sends the subcategory under "subcatpos" and the name under "subcatpost"; Recent
        // sends the stored name under "subcatposR", which serves as both.
        String subcat = getIntent().getStringExtra("subcatpos");
        String title = getIntent().getStringExtra("subcatpost");
        if (subcat == null) {
            subcat = getIntent().getStringExtra("subcatposR");
            title = subcat;
        }
        getSupportActionBar().setTitle(title);
        ((TextView) findViewById(R.id.fling_text)).setText(practiceFor(subcat));
        ((ImageView) findViewById(R.id.fling_background)).setImageBitmap(BitmapBlur.blurBitmap(this,
                BitmapFactory.decodeResource(getResources(), R.drawable.fling_background)));
    }

    // Each line of the data file reads "Subcategory: practice".
    private String practiceFor(String subcat) {
        Scanner lines = new Scanner(getResources().openRawResource(R.raw.practices), "UTF-8");
        try {
            while (lines.hasNextLine()) {
                String line = lines.nextLine();
                // The ": " suffix keeps "Anger" from matching a line whose name only starts with
                // it.
                if (line.startsWith(subcat + ": ")) {
                    // Skips the name, the colon and the space, so "Anger: Breathe…" gives the text
                    // from index 7 on.
                    return line.substring(subcat.length() + 2);
                }
            }
            // With no matching line, or an empty file, the practice text is empty.
            return "";
        } finally {
            lines.close();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up closes this screen, but super still runs and its result is returned.
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
