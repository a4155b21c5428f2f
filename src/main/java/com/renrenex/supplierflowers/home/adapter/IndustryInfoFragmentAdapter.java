/*
 * Pages through a list of prebuilt industry-info fragments, returning the fragment stored at each
 * position and using the list size as the page count.
 */
package com.renrenex.supplierflowers.home.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.renrenex.supplierflowers.home.fragment.IndustryInfoBaseFragment;

import java.util.List;

public class IndustryInfoFragmentAdapter extends FragmentPagerAdapter {

	private List<IndustryInfoBaseFragment> viewList;

	public IndustryInfoFragmentAdapter(FragmentManager fm) {
		super(fm);
	}

	public IndustryInfoFragmentAdapter(FragmentManager fm,
			List<IndustryInfoBaseFragment> viewList) {
		super(fm);
		this.viewList = viewList;
	}

	@Override
	public Fragment getItem(int position) {
		// Returns the stored instance. Both methods need the list passed to the two-argument
		// constructor.
		IndustryInfoBaseFragment fragment = viewList.get(position);
		return fragment;
	}

	@Override
	public int getCount() {
		return viewList.size();
	}

}
