/*
 * Opens FlingActivity under Robolectric with the two intent shapes it accepts, then checks the
 * action bar title and the practice text it looks up.
 */
package com.py.yogadoctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.py.yogadoctor.Activity.FlingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FlingActivityTest {

    /**
     * Setting the component makes Robolectric build FlingActivity from this intent, and setup()
     * runs the lifecycle through resume so the views are already filled.
     */
    private FlingActivity open(Intent intent) {
        intent.setClass(RuntimeEnvironment.getApplication(), FlingActivity.class);
        return Robolectric.buildActivity(FlingActivity.class, intent).setup().get();
    }

    @Test
    public void showsTheChosenConditionFromAListOrFromRecent() {
        FlingActivity fromList = open(new Intent().putExtra("subcatpos", "Anger").putExtra("subcatpost", "Anger"));
        assertEquals("Anger", fromList.getSupportActionBar().getTitle());
        assertEquals("Breathe out slowly through the mouth, twice as long as the breath in.",
                ((TextView) fromList.findViewById(R.id.fling_text)).getText().toString());

        // Only "subcatposR" is given, so the activity falls back to it for both the practice
        // lookup and the title.
        FlingActivity fromRecent = open(new Intent().putExtra("subcatposR", "Winter"));
        assertEquals("Winter", fromRecent.getSupportActionBar().getTitle());
        assertTrue(((TextView) fromRecent.findViewById(R.id.fling_text)).getText().toString().startsWith("Warm up"));
    }
}
