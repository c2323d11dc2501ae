/*
 * Builds the home screen: a ViewPager filled by TabPagerAdapter and a TitlePageIndicator showing
 * tab titles from the titles string array. Selecting another page hides the soft keyboard, so a
 * search typed in one tab does not stay open over the next.
 */
package com.py.yogadoctor.home;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.py.yogadoctor.R;
import com.py.yogadoctor.adapter.TabPagerAdapter;
import com.viewpagerindicator.TitlePageIndicator;

public class HomeFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			
		// Inflate tabs layout
		View view = inflater.inflate(R.layout.homefragment, container, false);
		
		// Create array of top level categories names
		String[] vals = getResources().getStringArray(R.array.titles);
			
		// Initialize the ViewPager and set an adapter
		ViewPager pager = view.findViewById(R.id.pager);
		// The listener captures view, whose window token tells the input method which window's
		// keyboard to hide.
		pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int position) {
				// Hide the keyboard when switching tabs
				    InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
				    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
				
			}
			
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				
			}
			
			@Override
			public void onPageScrollStateChanged(int state) {
				
			}
		});
		
		// Bind the title indicator to the adapter
		TitlePageIndicator indicator = view.findViewById(R.id.tabs);
		// Six pages, positions 0 to 5, are built; each title is vals at position modulo its
		// length, so the array must not be empty.
		pager.setAdapter(new TabPagerAdapter(getActivity().getSupportFragmentManager(), vals, 6));
		// The adapter is set before binding, since the indicator reads its titles from the pager's
		// adapter.
		indicator.setViewPager(pager);
		// 13 sp is converted to pixels for this screen, the unit this setter takes.
		indicator.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 13, getResources().getDisplayMetrics()));
		indicator.setFooterColor(Color.WHITE);
		
		return view;
	}
	
}
