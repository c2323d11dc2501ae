/*
 * Drives the main screen's six-tab pager under Robolectric and checks tab titles, switching,
 * tapping, search filtering and the letter index. Helpers fetch a tab's list through its fragment
 * tag and read the enabled rows as names. They build the expected names from the tab's string
 * array, and a tap is read back as the next started activity.
 */
package com.py.yogadoctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.ListView;
import android.widget.SectionIndexer;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.py.yogadoctor.Activity.FlingActivity;
import com.py.yogadoctor.Activity.MainNew;
import com.py.yogadoctor.database.RecentDbHelper;
import com.py.yogadoctor.model.Item;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HomeTabsTest {

    private static final int[] ARRAYS = {R.array.somatic, R.array.psych, R.array.psychosomatic,
            R.array.parts, R.array.personality, R.array.season};

    private MainNew main;
    private ViewPager pager;

    @Before
    public void start() {
        main = Robolectric.buildActivity(MainNew.class).setup().get();
        pager = main.findViewById(R.id.pager);
    }

    /**
     * Relies on the tag androidx FragmentPagerAdapter gives, "android:switcher:<pager
     * id>:<position>". The fragment exists only once the pager has built that page, so show far
     * tabs first.
     */
    private ListView list(int tab) {
        return main.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + tab)
                .getView().findViewById(R.id.listView_parent);
    }

    /**
     * Rows whose isEnabled is false are left out, so the list holds only selectable Items.
     */
    private static List<String> rows(ListView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().isEnabled(i))
                names.add(((Item) list.getAdapter().getItem(i)).getName());
        }
        return names;
    }

    /**
     * Expected rows are the array's names that contain the query ignoring case, in natural String
     * order. For example, "ti" keeps names holding "Ti", "tI" or "TI".
     */
    private List<String> sorted(int array, String query) {
        List<String> names = new ArrayList<>();
        for (String name : main.getResources().getStringArray(array)) {
            if (name.toUpperCase().contains(query.toUpperCase())) {
                names.add(name);
            }
        }
        names.sort(null);
        return names;
    }

    private void showTab(int tab) {
        pager.setCurrentItem(tab, false);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Intent tap(ListView list, int row) {
        // The row index serves as both position and id, with no view. The result is popped from
        // the shadow's started-activity queue and is null when nothing started.
        list.performItemClick(null, row, row);
        return shadowOf(main).getNextStartedActivity();
    }

    // The filter publishes from its own thread.
    private List<String> search(ListView list, String query, List<String> expected) throws InterruptedException {
        Toolbar toolbar = main.findViewById(R.id.toolbar_da);
        ((SearchView) toolbar.getMenu().findItem(R.id.app_bar_search).getActionView()).setQuery(query, false);
        // Polls up to 200 times at 10 ms, about two seconds, idling the looper each round so the
        // filter's posted results get applied. It stops early on a match and otherwise returns
        // whatever is shown.
        for (int i = 0; i < 200 && !rows(list).equals(expected); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return rows(list);
    }

    @Test
    public void eachTabKeepsItsOwnSortedListWhenSwipedAwayAndBack() {
        String[] titles = new String[pager.getAdapter().getCount()];
        for (int tab = 0; tab < titles.length; tab++) {
            titles[tab] = pager.getAdapter().getPageTitle(tab).toString();
        }
        assertEquals(Arrays.asList("Body", "Psyche", "Psychosomatic", "Heal", "Personality", "Seasonal"), Arrays.asList(titles));

        InputMethodManager keyboard = (InputMethodManager) main.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is raised first, so the check after moving to the last tab proves the
        // switch hides it.
        keyboard.showSoftInput(pager, 0);
        showTab(5);
        assertFalse(shadowOf(keyboard).isSoftInputVisible());
        // With tab 5 showing, tab 4 is its neighbour under ViewPager's default offscreen limit of
        // one page, so both lists are built.
        assertEquals(sorted(R.array.personality, ""), rows(list(4)));
        assertEquals(sorted(R.array.season, ""), rows(list(5)));
        showTab(0);
        for (int tab = 0; tab < ARRAYS.length; tab++) {
            showTab(tab);
            assertEquals(sorted(ARRAYS[tab], ""), rows(list(tab)));
        }
    }

    @Test
    public void aTapOpensTheConditionAndRecordsItInRecent() {
        Intent body = tap(list(0), 2);
        assertEquals(FlingActivity.class.getName(), body.getComponent().getClassName());
        // Row 2 of the first tab is the third name in sorted order. That name must arrive under
        // both "subcatpos" and "subcatpost".
        String condition = sorted(R.array.somatic, "").get(2);
        assertEquals(condition, body.getStringExtra("subcatpos"));
        assertEquals(condition, body.getStringExtra("subcatpost"));

        showTab(3);
        Intent heal = tap(list(3), 0);
        assertEquals("Ears", heal.getStringExtra("subcatpost"));
        assertEquals("Ears", heal.getStringExtra("subcatpos"));
        // getRecents lists names oldest first, so the body condition comes before Ears.
        assertEquals(Arrays.asList(condition, "Ears"), new RecentDbHelper(main).getRecents());
    }

    @Test
    public void searchFiltersTheFullListAndATapOpensTheShownRow() throws InterruptedException {
        ListView body = list(0);
        // A finger on the row shown for no match opens nothing.
        search(body, "xyz", new ArrayList<>());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        long now = SystemClock.uptimeMillis();
        body.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 20, 20, 0));
        body.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 20, 20, 0));
        shadowOf(Looper.getMainLooper()).runToEndOfTasks();
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals(sorted(R.array.somatic, "TION"), search(body, "TION", sorted(R.array.somatic, "TION")));
        assertEquals(sorted(R.array.somatic, "ti"), search(body, "ti", sorted(R.array.somatic, "ti")));
        search(body, "", sorted(R.array.somatic, ""));
        assertEquals(sorted(R.array.somatic, ""), rows(list(0)));

        // Row 1 of the filtered rows is tapped. The intent and Recent must carry that shown name,
        // not the name at position 1 of the full list.
        List<String> shown = search(list(0), "ness", sorted(R.array.somatic, "ness"));
        Intent intent = tap(list(0), 1);
        assertEquals(shown.get(1), intent.getStringExtra("subcatpost"));
        assertEquals(shown.get(1), intent.getStringExtra("subcatpos"));
        assertEquals(Arrays.asList(shown.get(1)), new RecentDbHelper(main).getRecents());

        showTab(1);
        List<String> psyche = search(list(1), "ss", sorted(R.array.psych, "ss"));
        assertEquals(psyche.get(1), tap(list(1), 1).getStringExtra("subcatpost"));
    }

    @Test
    public void letterIndexFollowsTheFirstLetters() {
        // The adapter is the fast-scroll index. Each row's section must be its upper-cased first
        // letter, and that section must start at the first row with the letter.
        SectionIndexer index = (SectionIndexer) list(0).getAdapter();
        List<String> rows = rows(list(0));
        List<Object> sections = Arrays.asList(index.getSections());
        assertEquals("A", sections.get(0));
        for (int row = 0; row < rows.size(); row++) {
            int section = index.getSectionForPosition(row);
            String letter = rows.get(row).substring(0, 1).toUpperCase();
            assertEquals(letter, sections.get(section));
            int start = index.getPositionForSection(section);
            assertEquals(letter, rows.get(start).substring(0, 1).toUpperCase());
            assertFalse(start > 0 && rows.get(start - 1).substring(0, 1).toUpperCase().equals(letter));
        }
    }
}
