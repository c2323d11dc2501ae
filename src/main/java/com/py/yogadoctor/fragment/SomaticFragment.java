/*
 * Shows the somatic list: items come from the somatic string array and are paired by sorted
 * position with a fixed list of subcategory names, and a tap records the subcategory as recent and
 * opens FlingActivity with both names. Search in the options menu filters the current adapter, and
 * clearing the query installs a fresh adapter over the full list. Unlike CategoryFragment it reads
 * no arguments and keeps its database helper in a local that the click listener captures.
 */
package com.py.yogadoctor.fragment;

import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.widget.SearchView;
import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.Fragment;

import com.py.yogadoctor.Activity.FlingActivity;
import com.py.yogadoctor.R;
import com.py.yogadoctor.adapter.ItemAdapter;
import com.py.yogadoctor.database.RecentDbHelper;
import com.py.yogadoctor.model.Item;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class SomaticFragment extends Fragment {
	/**
	 * Created once in the constructor and refilled on each view build, so the adapter and the
	 * click listener always see the same list object.
	 */
	private ArrayList<Item> items;
	private ItemAdapter adapter;
	private ListView listView;
	/**
	 * Sorted subcategory names, looked up by the index a tapped item has in items.
	 */
	private ArrayList<String> subcategories;
	
    public SomaticFragment() {
    	items = new ArrayList<Item>();
    	subcategories = new ArrayList<String>();
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.activity_main, container, false);
		
		listView = view.findViewById(R.id.listView_parent);
		// The somatic array must hold no more entries than subc, since each sorted item needs a
		// subcategory at the same index.
		String[] vals = getResources().getStringArray(R.array.somatic);
		
		// Needed so onCreateOptionsMenu runs and the search item is added.
		setHasOptionsMenu(true);
		
		// Clearing first keeps a rebuilt view from doubling the list.
		items.clear();
		for(String val : vals){
			Item item = new Item();
			item.setName(val);
			items.add(item);
		}
		// Processing(sorting) the items
		Collections.sort(items, new Comparator<Item>(){
			// Case-sensitive ordering: names starting with an upper-case letter come before any
			// starting with a lower-case letter.
			public int compare(Item p1, Item p2) {
				return p1.getName().compareTo(p2.getName());
			}
		});		
		
		// Create custom adapter for listview
		adapter = new ItemAdapter(getActivity(), items);
		
		// Set adapter to ListView
		listView.setAdapter(adapter);
		
		// Populate subcategories	
		String[] subc = {"Headache" ,
				"Fractures" ,
				"Toothache",
				"Muscle Weakness" ,
				"Fatigue", 
				"Underweight", 
				"Skin dullness", 
				"Pimples", 
				"Acne", 
				"Moles", 
				"Hives", 
				"Wrinkles", 
				"External Infections",
				"Diarrhea", 
				"Dehydration", 
				"Itching", 
				"Arthritis", 
				"Paralysis",
				"Hearing loss", 
				"GallStones", 
				"Obesity",
				"HyperThyroidism", 
				"HypoThyroidism", 
				"Thyroid Nodules", 
				"Goiter",
				"Indigestion",
				"Cough", 
				"Tuberculosis",
				"Pneumonia", 
				"Swelling", 
				"Elephantitis", 
				"Metabolism Disorders",
				"Mitochondrial Disease",
				"Vision Problems", 
				"Low Immunity", 
				"Vitamin Deficiency", 
				"Anemia",
				"Vague",
				"Cancer", 
				"Malnutrition", 
				"Excessive sweating", 
				"Hyperhidrosis", 
				"Body Toxins", 
				"Constipation", 
				"Nausea and Vomiting", 
				"Weird Hiccups", 
				"Gastric", 
				"Uneven Body Temperature", 
				"Breathing Problems", 
				"Tonsils", 
				"Fever", 
				"Hemorrhoids", 
				"Inflammation", 
				"Vitality", 
				"Shuttering or Stammering speech", 
				"Yawning Problems",
				"Sneezing Problems", 
				"Nose Congestion", 
				"Dropsy", 
				"Menstrual Flow irregularity",
				"Urination Problems",
				"Asthma",
				"Pleurisy"};
		// Processing(sorting) the subcategories
		subcategories.clear();
		Collections.addAll(subcategories, subc);
		// Sorting alone pairs by alphabetical rank: "Acne" is first here, so the first item in
		// sorted order is sent with "Acne".
		Collections.sort(subcategories);
		
		// Final so the anonymous click listener can capture it.
		final RecentDbHelper recentDb = new RecentDbHelper(getActivity());
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapter, View v, int position, long id) {
				// The tapped row's item is found in the full items list, whose index pairs it with
				// its subcategory, also while a search has narrowed the adapter.
				position = items.indexOf(adapter.getItemAtPosition(position));
				// This tab records the subcategory name, not the item name, as recent.
				final String subcat = subcategories.get(position);
				recentDb.addRecent(subcat);
				Intent intent = new Intent(getActivity(), FlingActivity.class);
				intent.putExtra("subcatpos", subcat);
				intent.putExtra("subcatpost", items.get(position).getName());
			
				// For transition animation 
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
					// The scene-transition bundle needs API 21, so older devices get a plain
					// start.
					startActivity(intent, ActivityOptions.makeSceneTransitionAnimation(getActivity()).toBundle());
				} else {
					startActivity(intent);
				}
			}
		});
		
		return view;
	}
	
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		inflater.inflate(R.menu.main_new_menu, menu);
		super.onCreateOptionsMenu(menu, inflater);
		MenuItem item = menu.findItem(R.id.app_bar_search);
		// The cast needs the menu to declare the AndroidX SearchView as the app_bar_search action
		// view.
		final SearchView searchView = (SearchView) MenuItemCompat.getActionView(item);
	    searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
	    	@Override
	    	public boolean onQueryTextSubmit(String query) {
	    		// When search query is submitted from the keyboard
	    		searchView.clearFocus();
	    		// Returning false lets the SearchView carry out its default submit action once the
	    		// keyboard is hidden.
	    		return false;
	    	}
	    	
	    	@Override
	    	public boolean onQueryTextChange(String newText) {
	    		// Each keystroke filters the adapter's full list.
	    		adapter.getFilter().filter(newText);
	    		
	    		// When search query is empty
	    		// restore the full list with a new adapter
	    		if (newText.length() == 0) {
	    			// The new adapter's allItems is this same items list, so later searches again
	    			// cover every entry.
	    			adapter = new ItemAdapter(getActivity(), items);
	    			// Set adapter to ListView
	    			listView.setAdapter(adapter);
	    		}
	    		// False leaves the SearchView's default handling of text changes in place.
	    		return false;
	    	}		
		});
	}
}
