package com.py.yogadoctor.adapter;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.py.yogadoctor.blur.BitmapBlur;
import com.py.yogadoctor.fragment.CategoryFragment;
import com.py.yogadoctor.fragment.SomaticFragment;

/**
 * Builds the home tabs: position 0 is the somatic list, positions 1 to 6 are category lists told
 * apart by the tag in their arguments.
 */
public class TabPagerAdapter extends FragmentPagerAdapter {

	CharSequence Titles[]; // This will Store the Titles of the Tabs which are
							// Going to be passed when this adapter is
							// created
	int count; // Store the number of tabs, this will also be passed when the
				// adapter is created

	// Build a Constructor and assign the passed Values to appropriate values in
	// the class
	public TabPagerAdapter(FragmentManager fm, CharSequence mTitles[],
			int numberOfTabs) {
		super(fm);
		this.Titles = mTitles;
		this.count = numberOfTabs;
	}

	// This method return the fragment for the every position in the View Pager
	@Override
	public Fragment getItem(int position) {

		Fragment fragment = null;
		String tag = "";
		switch (position) {
		case 0:
			fragment = new SomaticFragment();
			tag = "Body";
			break;
			
		case 1:
			fragment = new CategoryFragment();
			tag = "Psyche";
			break;
			
		case 2:
			fragment = new CategoryFragment();
			tag = "Psychosomatic";
			break;
			
		case 3:
			fragment = new CategoryFragment();
			tag = "Heal";
			break;
			
		case 4:
			fragment = new CategoryFragment();
			tag = "Personality";
			break;
			
		case 5:
			fragment = new CategoryFragment();
			tag = "Seasonal";
			break;
			
		case 6:
			fragment = new CategoryFragment();
			tag = "Dwelling";
			break;
			
		default:
			return null;
		}
		
		// CategoryFragment reads its category from the arguments, which stay with the fragment
		// however often its view is built again.
		BitmapBlur.tag = tag;
		Bundle arguments = new Bundle();
		arguments.putString("tag", tag);
		fragment.setArguments(arguments);
		
		return fragment;

	}

	@Override
	public int getCount() {
		return count;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		// The modulo keeps a title lookup in range even when count exceeds the number of titles.
		return Titles[position % Titles.length];
	}
}
