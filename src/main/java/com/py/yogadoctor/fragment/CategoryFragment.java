/*
 * Builds one category's list from a string-array resource, pairs each entry with a hard-coded
 * subcategory name, and opens FlingActivity with both names when a row is tapped. onCreateView
 * picks the category, fills and sorts items and subcategories, and installs the adapter and click
 * listener; onCreateOptionsMenu then wires the search box to that adapter. Item and subcategory
 * are paired only by index after each list is sorted on its own, so the i-th item in sorted order
 * goes with the i-th subcategory in sorted order.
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

/**
 * Lists one category's items; which category is chosen by the tag that TabPagerAdapter puts in
 * the arguments.
 */
public class CategoryFragment extends Fragment {
	/**
	 * Created in the constructor and cleared before each refill, so one list object serves every
	 * view this fragment builds.
	 */
	private ArrayList<Item> items;
	private ItemAdapter adapter;
	private ListView listView;
	/**
	 * Sorted subcategory names, read by the same index as items.
	 */
	private ArrayList<String> subcategories;
	private RecentDbHelper recentDb;
	
    public CategoryFragment() {
    	items = new ArrayList<Item>();
    	subcategories = new ArrayList<String>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.activity_main, container, false);
		
        // Without this call onCreateOptionsMenu is not invoked and the search item never appears.
        setHasOptionsMenu(true);
        
        listView = view.findViewById(R.id.listView_parent);
        
        String[] subc = {}; 
		String[] vals = {};
		int cat = 0;
		
		// Category of the tab being created
		String tag = getArguments().getString("tag");
		
		// Switching on a null String throws NullPointerException, so the fragment must carry a
		// "tag" argument; a tag matching no case leaves cat at 0 and both arrays empty.
		switch(tag){
		case "Psyche" : 
			cat = 1;
			break;
		
		case "Psychosomatic" :
			cat = 2;
			break;
		
		case "Heal" :
			cat = 3;
			break;
			
		case "Personality" :
			cat = 4;
			break;
			
		case "Seasonal" :
			cat = 5;
			break;
			
		case "Dwelling" :
			cat = 6;
			break;
		}
		
		switch(cat)
		{		
		case 1 :
			subc = new String[] {"Mental Imbalance", "Anger" ,"Laziness" ,"Restlessness", 
					"Insomnia" ,"Oversleep" ,"Stress" ,"Anxiety", "Uneasiness", "Fear", "Tension" ,
					"Pressure", "Emotional disorders", "Nervousness", "Alcohol abuse", "Depression" ,
					"Bipolar Disorder", "Eating disorder"};
			vals = getResources().getStringArray(R.array.psych);
			break;
			
		case 2 :
			subc = new String[] {"Low Blood Pressure", "High Blood Pressure", "Heart attack first aid", "Palpitation",
					"TachyCardia", "HyperTension"};
			vals = getResources().getStringArray(R.array.psychosomatic);
			break;
			
		case 3 :
			subc = new String[] {"Joints", "Spinal Cord", "Lungs", "Throat", "Shoulder", "Eyes", "Ears", "Intestine", "Skin"};
			vals = getResources().getStringArray(R.array.parts);
			break;
			
		case 4 :
			subc = new String[] {"Concentration", "Happiness", "Patience", "Confidence", "Enthusiasm", "Wisdom", "Relief",
					"Team Work", "Coordination", "Harmony", "Serenity", "Behavior", "Innovations", "Laughter", "Lightness",
					"Positivity", "Calmness"};
			vals = getResources().getStringArray(R.array.personality);
			break;
			
		case 5 :
			subc = new String[] {"Winter", "Spring", "Summer", "Autumn", "Monsoon"};
			vals = getResources().getStringArray(R.array.season);
			break;
			
		// Dwelling sets subcategory names but reads no resource, so vals stays empty and the list
		// shows only the disabled placeholder row.
		case 6 :
			subc = new String[] {"Mountains" , "Desert", "Coastal", "Plains","Tropical" ,"SnowFields"};
			break;
			
		}
        
		// Processing(sorting) the subcategories
		subcategories.clear();
		// The resource must hold at least as many entries as subc, or tapping a row past the end
		// of subcategories throws IndexOutOfBoundsException.
		Collections.addAll(subcategories, subc);
		Collections.sort(subcategories);
		
		// Clearing first keeps a rebuilt view from doubling the list.
		items.clear();
		for(String val : vals){
			Item item = new Item();
			item.setName(val);
			items.add(item);
		}
		
		// Processing(sorting) the items
		Collections.sort(items, new Comparator<Item>(){
			// compareTo orders by UTF-16 code, so any name starting with an upper-case letter
			// sorts before one starting with a lower-case letter.
			public int compare(Item p1, Item p2) {
				return p1.getName().compareTo(p2.getName());
			}
		});			
		
		// Create custom adapter for listview
		adapter = new ItemAdapter(getActivity(), items);
		
		// Set adapter to ListView
		listView.setAdapter(adapter);
		
		// One helper is created per view build and reused by every click.
		recentDb = new RecentDbHelper(getActivity());
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapter, View v, int position, long id) {
				// The tapped row's item is found in the full items list, whose index pairs it with
				// its subcategory, also while a search has narrowed the adapter.
				position = items.indexOf(adapter.getItemAtPosition(position));
				final String subcatname = items.get(position).getName();
				// This tab records the item name, not the subcategory, as recent.
				recentDb.addRecent(subcatname);
				
				Intent intent = new Intent(getActivity(), FlingActivity.class);
				// With sorted items [A, B] and subcategories [X, Y], tapping B sends subcatpost B
				// and subcatpos Y.
				intent.putExtra("subcatpost", subcatname);
				intent.putExtra("subcatpos", subcategories.get(position));
				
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
	    		// The filter works in the background and publishes its result later to the adapter
	    		// it belongs to.
	    		adapter.getFilter().filter(newText);
	    		
	    		// When search query is empty
	    		// restore the full list with a new adapter
	    		if (newText.length() == 0) {
	    			// Clearing the query swaps in a fresh adapter over the full list.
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
