/*
 * Tests the Recent screen and its RecentDbHelper store under Robolectric, with a fresh application
 * database for each test. open() adds names before building the activity, so the screen reads them
 * on create. storedRows counts raw rows in "recenttable", which can differ from the distinct names
 * the helper lists.
 */
package com.py.yogadoctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.DatabaseUtils;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.py.yogadoctor.Activity.FlingActivity;
import com.py.yogadoctor.Activity.Recent;
import com.py.yogadoctor.database.RecentDbHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RecentTest {

    private RecentDbHelper store;

    @Before
    public void openStore() {
        store = new RecentDbHelper(RuntimeEnvironment.getApplication());
    }

    private Recent open(String... names) {
        for (String name : names) {
            store.addRecent(name);
        }
        return Robolectric.buildActivity(Recent.class).setup().get();
    }

    private static List<String> rows(Recent recent) {
        RecyclerView list = recent.findViewById(R.id.recycler_view);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // findViewHolderForAdapterPosition gives null for rows not laid out, so this assumes
            // every row is on screen.
            names.add(((TextView) list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.title_text_view)).getText().toString());
        }
        return names;
    }

    private long storedRows() {
        return DatabaseUtils.queryNumEntries(store.getReadableDatabase(), "recenttable");
    }

    private static Intent tap(Recent recent, int row) {
        RecyclerView list = recent.findViewById(R.id.recycler_view);
        list.findViewHolderForAdapterPosition(row).itemView.performClick();
        return shadowOf(recent).getNextStartedActivity();
    }

    @Test
    public void rowsShowNewestFirstOnceAndATapRecordsAndOpensTheRow() {
        // Four adds with "a" twice show as three rows, newest first: c, then a from its later add,
        // then b.
        Recent recent = open("a", "b", "a", "c");
        assertEquals(Arrays.asList("c", "a", "b"), rows(recent));
        Intent intent = tap(recent, 2);
        assertEquals(FlingActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("b", intent.getStringExtra("subcatposR"));
        // Tapping b records it again, so the store, oldest first, becomes a, c, b.
        assertEquals(Arrays.asList("a", "c", "b"), store.getRecents());
    }

    @Test
    public void leftSwipeRemovesTheRowAndATapAfterItOpensTheRightRow() throws Exception {
        Recent recent = open("a", "b", "a", "c");
        RecyclerView list = recent.findViewById(R.id.recycler_view);
        // The swipe callback is read from ItemTouchHelper's private mCallback field. The helper is
        // taken to be the list's first item decoration.
        Field callbackField = ItemTouchHelper.class.getDeclaredField("mCallback");
        callbackField.setAccessible(true);
        ItemTouchHelper.SimpleCallback swipe = (ItemTouchHelper.SimpleCallback) callbackField.get(list.getItemDecorationAt(0));
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(0);
        // Row 0 (c) may only be swiped left. After onSwiped, the same holder reports no swipe
        // directions.
        assertEquals(ItemTouchHelper.LEFT, swipe.getSwipeDirs(list, row));
        swipe.onSwiped(row, ItemTouchHelper.LEFT);
        assertEquals(0, swipe.getSwipeDirs(list, row));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("a", "b"), rows(recent));
        // Removing c leaves a and b on screen, newest first, and b and a in the store, oldest
        // first.
        assertEquals(Arrays.asList("b", "a"), store.getRecents());

        // Position 1 now holds b, so a tap there must open b rather than a stale name.
        assertEquals("b", tap(recent, 1).getStringExtra("subcatposR"));
    }

    @Test
    public void clearAllByButtonOrActionEmptiesTheStoreAndShowsTheEmptyMessage() {
        Recent empty = open();
        // The menu lives on the window's action bar toolbar. Idling lets it be built before its
        // visibility is checked.
        Toolbar bar = empty.getWindow().getDecorView().findViewById(androidx.appcompat.R.id.action_bar);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(bar.getMenu().findItem(R.id.action_clear).isVisible());
        assertEquals(View.VISIBLE, empty.findViewById(R.id.msg_empty).getVisibility());

        Recent byButton = open("a", "b");
        assertEquals(View.GONE, byButton.findViewById(R.id.msg_empty).getVisibility());
        byButton.findViewById(R.id.clear_all).performClick();
        assertEquals(0, storedRows());
        assertEquals(View.VISIBLE, byButton.findViewById(R.id.msg_empty).getVisibility());

        Recent byAction = open("c");
        shadowOf(byAction).clickMenuItem(R.id.action_clear);
        assertEquals(0, storedRows());
        assertEquals(View.VISIBLE, byAction.findViewById(R.id.msg_empty).getVisibility());
        // The clear action also hides the clear-all button.
        assertEquals(View.GONE, byAction.findViewById(R.id.clear_all).getVisibility());
    }

    @Test
    public void storeListsAndCountsNamesOnceRemovesEveryRowOfANameAndClears() {
        store.addRecent("a");
        store.addRecent("b");
        store.addRecent("a");
        assertEquals(2, store.countRecents());
        assertEquals(Arrays.asList("b", "a"), store.getRecents());
        // removeRecent drops every stored row for "a", as storedRows shows.
        store.removeRecent("a");
        assertEquals(Arrays.asList("b"), store.getRecents());
        assertEquals(1, storedRows());
        store.clearRecents();
        assertEquals(0, store.countRecents());
    }
}
