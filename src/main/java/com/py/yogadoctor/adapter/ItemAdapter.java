/*
 * Backs a ListView of named items with a case-insensitive search filter and an alphabetical
 * fast-scroll index. Two list fields are held: allItems is fixed at construction and is what every
 * query searches, while items is what the rows show and is replaced by each filter result. Section
 * letters and the first row of each are computed once in the constructor from the list as passed,
 * so the list is expected sorted by name, with each letter's rows together; both fragments sort it
 * before building the adapter.
 */
package com.py.yogadoctor.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.py.yogadoctor.R;
import com.py.yogadoctor.model.Item;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Set;

public class ItemAdapter extends BaseAdapter implements Filterable, SectionIndexer{
	private ArrayList<Item> items;
	/**
	 * Starts as the same list object as items and is never reassigned, so each query starts again
	 * from the full set; the caller's list is held, not copied, so the caller's later changes to
	 * it show here too.
	 */
	private final ArrayList<Item> allItems;
	private Context context;
	private static class ViewHolder {
		public TextView title;
        public ImageView image;
	}
	
	/**
	 * Filtering shows the matches of each query among the full list, so deleting characters widens
	 * the result again.
	 */
	private Filter filter = new Filter() {
		
		@SuppressWarnings("unchecked")
		@Override
		protected FilterResults performFiltering(CharSequence constraint) {
			FilterResults result = new FilterResults();
			if(constraint!=null && constraint.length()>0){
				ArrayList<Item> filteredItems= new ArrayList<Item>();
				for(int i=0; i < allItems.size(); i++){
					// Both sides are upper-cased, so the query "ang" matches "Anger" as "ANG"
					// inside "ANGER".
					if(allItems.get(i).getName().toUpperCase().contains(constraint.toString().toUpperCase())){
						// Matches are the original Item objects, so a tapped row can be found in
						// the full list.
						filteredItems.add(allItems.get(i));
					}
				}
				
				result.count=filteredItems.size();
				result.values=filteredItems;
			}
			else {
				// An empty or null query returns the full list.
				result.count=allItems.size();
				result.values=allItems;
			}
			return result;
		}
		
		@Override
		protected void publishResults(CharSequence constraint, FilterResults results) {
			// The cast holds because both branches of performFiltering store an ArrayList<Item>;
			// notifyDataSetChanged then makes the ListView call getCount and getView again.
			items = (ArrayList<Item>) results.values;
			notifyDataSetChanged();
		}
	};
	/**
	 * Maps each upper-case first letter to the first row in the constructor's list that starts
	 * with it.
	 */
	private HashMap<String, Integer> sectionPositions = new HashMap<String, Integer>();
	private String[] sectionTitles;
	private LayoutInflater inflater;
	private com.amulyakhare.textdrawable.util.ColorGenerator colorGenerator = com.amulyakhare.textdrawable.util.ColorGenerator.MATERIAL;
	
	// constructor
	public ItemAdapter(Context context, ArrayList<Item> items) {
		this.items = items;
		this.allItems = items;
		this.context = context;	
		inflater = LayoutInflater.from(context);
		
		for(int i=0;i<items.size();i++){
			// The section key is the first character upper-cased, and a name must be non-empty or
			// substring throws; only the first index per letter is kept, so Anger, Anxiety,
			// Bipolar gives A to 0 and B to 2.
			String section = items.get(i).getName().substring(0, 1).toUpperCase();
			if(!sectionPositions.containsKey(section)){
				sectionPositions.put(section, i);
			}
		}
		
		// HashMap keys have no order, so they are copied and sorted; with the example above
		// sectionTitles becomes [A, B].
		Set<String> sectionSet = sectionPositions.keySet();
		ArrayList<String> sectionArray = new ArrayList<String>(sectionSet);
		Collections.sort(sectionArray);
		sectionTitles = new String[sectionArray.size()];
		for(int j=0;j<sectionArray.size();j++) {
			sectionTitles[j] = sectionArray.get(j);
		}
	}
	
	@Override
	public int getCount() {
		// An empty list still reports one row, the placeholder that isEnabled disables and getView
		// leaves unfilled.
		if(items.size()<=0)
		return 1;
		else
		return items.size();
	}
	
	@Override
	public Filter getFilter() {
		return filter;
	}
	
	@Override
	public boolean isEnabled(int position) {
		// The placeholder row of an empty list holds no item to open.
		return items.size() > 0;
	}
	
	@Override
	public Object getItem(int position) {
		return items.get(position);
	}
	
	@Override
	public long getItemId(int position) {
		// The id is just the row position, so it changes when the filter narrows the list.
		return position;
	}

	@Override
	public int getPositionForSection(int index) {
		// Returns the row where that section's first item stood in the constructor's list; with
		// the example, index 1 ("B") gives 2.
		return sectionPositions.get(sectionTitles[index]);
	}

	@Override
	public int getSectionForPosition(int position) {
		// Finds the row's upper-cased first letter in the sorted titles by linear search, reading
		// the row from the current items list; for Anxiety at row 1 of the example it returns 0.
		return Arrays.asList(sectionTitles).indexOf(items.get(position).getName().substring(0, 1).toUpperCase());
	}

	@Override
	public Object[] getSections() {
		return sectionTitles;
	}


	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
	    final ViewHolder viewHolder;
		
		// A recycled row already carries its ViewHolder as its tag, so the findViewById lookups
		// run only when a row view is first inflated.
		if (convertView == null) {
	        convertView = inflater.inflate(R.layout.list_item, null);
	        
	        viewHolder = new ViewHolder();
	        viewHolder.image = convertView
	                .findViewById(R.id.imagelistitem);
	        viewHolder.title = convertView
	                .findViewById(R.id.textListitem);            
	        
	        convertView.setTag(viewHolder);
	    } else {
	        viewHolder = (ViewHolder) convertView.getTag();
	    }
	    
	    // Skipped for the empty-list placeholder row, which has no item to read.
	    if (items.size() != 0) {
	        // charAt(0) keeps the name's own case for the icon, unlike the upper-cased section
	        // key; a colour is requested on every bind, not stored per name.
	        String firstLetter = String.valueOf(items.get(position).getName().charAt(0));
	        // Letter icon coloured from the generator
	        com.amulyakhare.textdrawable.TextDrawable drawable= com.amulyakhare.textdrawable.TextDrawable.builder().buildRound(firstLetter, colorGenerator.getRandomColor());
	        
	        viewHolder.image.setImageDrawable(drawable);
	        viewHolder.title.setText(items.get(position).getName());
	    }
	    return convertView;
	}
}
