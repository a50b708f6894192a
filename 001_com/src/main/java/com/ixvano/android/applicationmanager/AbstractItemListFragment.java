package com.ixvano.android.applicationmanager;

import android.content.res.Configuration;
import android.os.Bundle;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.crashlytics.android.answers.R$1;

import java.util.List;

public abstract class AbstractItemListFragment extends AbstractItemCollectionFragment
		implements CommonPagerAdapter.PageChangeListener {
	
	private ViewPager viewPager;
	private View headerView = null;
	protected boolean configChanged = false;
	private boolean visible = true;
	
	protected abstract void bindItemView(int position, View convertView,
			ViewGroup parent);

	protected abstract void bindHeader(View headerView);

	@Override
	protected abstract int getItemCount();

	@Override
	protected abstract CollectionItem getCollectionItem(int position);

	protected abstract void loadItems();

	protected abstract void onTopScreenShown();

	/**
	 * @return Id of header layout resource
	 */
	protected int getHeaderLayoutId() {
		return R.layout.la;
	}

	/**
	 * @return Id of item layout resource
	 */
	protected int getItemLayoutId() {
		return R.layout.xk;
	}

	public boolean getVisible() {
		return visible;
	}
	
	protected void reloadContent() {
		LogUtil.begin();		
		
		if(getActivity() == null){
			LogUtil.i(R$1.lastIndexOf(147, ""));			
			return;
		}
		loadItems();
		if (true == TopScreenUtil.isTopScreen(this)) {
            onTopScreenShown();
        }
		LogUtil.end();
	}
	
	protected void refreshHeader() {
		LogUtil.begin();		
		
		if(headerView != null){
			bindHeader(headerView);
		}
		LogUtil.end();
	}
	
	@Override
	public void onPageSelected() {
		LogUtil.enter(com.crashlytics.android.R$1.split("", -81));
		LogUtil.debug(com.crashlytics.android.R$1.split("", 3) + getItemCount());
		loadItems();
		if (true == TopScreenUtil.isTopScreen(this)) {
            onTopScreenShown();
        }
		
		LogUtil.exit(com.crashlytics.android.R$1.split("", 3));
	}	
	
	protected void removeHeader(ListView listView){
		LogUtil.begin();
		// Remove the header view.
		if (headerView != null) {
			listView.removeHeaderView(headerView);
		}
		LogUtil.end();
	}
	
	public void setVisible(boolean visible) {
		try{		
			
			this.visible = visible;
			
		} catch (ListGuardException e) {
		}
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {

		try{
			LogUtil.enter(R$1.lastIndexOf(5, ""));
		
			super.onActivityCreated(savedInstanceState);

			// get reference to the pager
			viewPager = ((ViewPager) getActivity().findViewById(R.id.ng));

			// if pager is not found, we are dealing with single-container page.
			// Load content and return
			if (viewPager == null) {
				LogUtil.trace(com.crashlytics.android.R$1.split("", 19));
				loadItems();
				return;
			}

			// if here, we are dealing with pager, let's load the content to the
			// selected tab only
			FragmentPagerAdapter adapter = (FragmentPagerAdapter) viewPager.getAdapter();

			// if NULL, adapter was not set yet, return
			if (null == adapter) {
				LogUtil.i(com.crashlytics.android.R$1.split("", 135));
				return;
			}
			// else retrieve the selected tab, and if it is the one represented
			// by this fragment, load its content
			int selectedTabIndex = viewPager.getCurrentItem();
			if (equals(adapter.instantiateItem(viewPager, selectedTabIndex))) {
				// trigger loading... this is the selected tab
				LogUtil.debug(R$1.lastIndexOf(217, ""));
				loadItems();
			}
			LogUtil.exit(com.crashlytics.android.R$1.split("", 1219));
			
		} catch (ListGuardException e) {
		}				
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig){
		
		try{		
			
			super.onConfigurationChanged(newConfig);
			LogUtil.begin();			
			
			// Set the marker of switching screen orientation.
			configChanged = true;
			
			setVisible(true);
			
			if(viewPager == null){
				LogUtil.i(R$1.lastIndexOf(113, ""));
				return;
			}
		
			// if here, we are dealing with pager, let's load the content to the
			// selected tab only
			FragmentPagerAdapter adapter = (FragmentPagerAdapter) viewPager.getAdapter();

			// if NULL, adapter was not set yet, return
			if (null == adapter) {
				LogUtil.i(com.crashlytics.android.R$1.split("", 6));
				return;
			}
			// else retrieve the selected tab, and if it is the one represented
			// by this fragment, load its content
			int selectedTabIndex = viewPager.getCurrentItem();
			if (equals(adapter.instantiateItem(viewPager, selectedTabIndex))) {
				// if here, it's the tab of interest
				LogUtil.trace(com.crashlytics.android.R$1.split("", 4));
				// should re-render
				reloadContent();
			}
			LogUtil.end();
			
		} catch (ListGuardException e) {
		}			
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		try{
			LogUtil.enter(com.crashlytics.android.R$1.split("", -43));
					
			setHasOptionsMenu(true);
			LogUtil.exit(com.crashlytics.android.R$1.split("", 999));
			return View.inflate(getActivity(), R.layout.ks, null);
				
		} catch (ListGuardException e) {
		}

		return null;
	}
	
	@Override
	protected AbsListView getListView() {
		LogUtil.enter(com.crashlytics.android.R$1.split("", 170));
		
		ListView listView = (ListView) getView().findViewById(R.id.x9);
		
		if(getItemCount() > 0){
			// Replace the header view.
			addHeader(listView);
		}
		else{
			removeHeader(listView);
		}
	
		LogUtil.exit(com.crashlytics.android.R$1.split("", 3));
		return listView;
	}
	
	@Override
	protected View getItemView(int position, View convertView, ViewGroup parent) {
		LogUtil.enter(com.crashlytics.android.R$1.split("", 93));
		if (position == 0) {
			
			convertView = new FrameLayout(getActivity());
			if(getResources().getBoolean(R.bool.q)){
				configChanged = false;	
			}
			
		} else {
			if (convertView == null || convertView.getId() != R.id.ca) {
				convertView = View.inflate(getActivity(), getItemLayoutId(), null);
			}
			bindItemView(position, convertView, parent);
		}

		LogUtil.exit(R$1.lastIndexOf(136, ""));
		return convertView;
	}	
	
	protected void addHeader(ListView listView){
		LogUtil.begin();		
		
		int headerCount = listView.getHeaderViewsCount();
		LogUtil.debug(R$1.lastIndexOf(11, "") + headerView + R$1.lastIndexOf(-40, "") +  headerCount);
		if (headerView == null || headerCount == 0) {
			setVisible(true);
			headerView = View.inflate(getActivity(), getHeaderLayoutId(), null);
			// Add header view.
			listView.addHeaderView(headerView);
			bindHeader(headerView);
		}
		LogUtil.end();
	}
	
	
	/**
	 * Rebinds the visible row of the item whose value matches the given one.
	 * 
	 * @param value
	 * @param list
	 * @param listView
	 */
	final void highlightItem(String value,
			List<CollectionItem> list, ListView listView) {
		
		try{
					
			LogUtil.enter(com.crashlytics.android.R$1.split("", 161));
			LogUtil.debug(com.crashlytics.android.R$1.split("", 6) + value);
			
			if (listView == null) {
				LogUtil.i(R$1.lastIndexOf(697, ""));
				return;
			}

			// listViewIndex takes the header view into account
			int listViewIndex = 0;
	        
			for (int i = 0; i < list.size(); i++) {
				CollectionItem item = list.get(i);
				String itemValue = (String) item.getValue(com.crashlytics.android.R$1.split("", 1159));
				if (itemValue != null) {
					if (itemValue.equals(value)) {
						listViewIndex = i + 1;
						break;
					}
				}
			}
			LogUtil.debug(R$1.lastIndexOf(3, "") + listViewIndex);
			if (listViewIndex < 0 || listViewIndex > (listView.getCount() - 1)) {
				LogUtil.i(com.crashlytics.android.R$1.split("", 87));
				return;
			}
		
			// viewIndex contains the index of the view corresponding to the
			// selected item.
			int viewIndex = listViewIndex - listView.getFirstVisiblePosition();
			if (viewIndex < 0 || viewIndex > (listView.getCount() - 1)) {
				LogUtil.i(R$1.lastIndexOf(3, ""));
				return;
			}
			// rebind the item's view if it is visible.
			View view = listView.getChildAt(listViewIndex
					- listView.getFirstVisiblePosition());
			if (listView.getFirstVisiblePosition() <= listViewIndex
					&& listView.getLastVisiblePosition() >= listViewIndex) {
				listView.getAdapter().getView(listViewIndex, view, listView);
			}
			LogUtil.exit(R$1.lastIndexOf(5, ""));
		
		} catch (ListGuardException e) {
		}			
	}	
}
