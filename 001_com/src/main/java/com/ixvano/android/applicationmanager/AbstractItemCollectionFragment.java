/*
 * Supplies a list adapter whose count, items and row views come from subclass hooks, and ties the
 * options menu and a navigation dialog to the fragment lifecycle. onActivityCreated builds an
 * ItemAdapter bound to this fragment and sets it on the list view, and onDestroyView detaches it
 * again. onCreateOptionsMenu inflates and stores the menu, which setNavigationVisible and
 * setMenuEnabled later pass on. The navigation dialog is attached in onCreate and onResume and
 * detached in onPause. handleDownloadResult turns one package's download progress into size and
 * progress callbacks.
 */
package com.ixvano.android.applicationmanager;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.Display;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;

import com.crashlytics.android.R$1;

import java.util.HashMap;
import java.util.Map;

public abstract class AbstractItemCollectionFragment extends Fragment {
	
	/**
	 * Static, so it is shared by every instance; it is reassigned each time onCreateOptionsMenu
	 * reaches the cast.
	 */
	private static AnalyticsApplication application;
	
	/**
	 * Stays null until onCreateOptionsMenu completes, and is passed to the dialog unchecked.
	 */
	public Menu menu = null;

	/**
	 * ItemAdapter.getView forwards here while the adapter is attached.
	 */
	protected abstract View getItemView(int position, View convertView, ViewGroup parent);

	protected abstract CollectionItem getCollectionItem(int position);

	protected abstract int getItemCount();

	/**
	 * May return null; onActivityCreated and onDestroyView then skip the adapter work.
	 */
	protected abstract AbsListView getListView();

	/**
	 * Runs only after the external-URI branch of the menu handler, whether or not an activity was
	 * found.
	 */
	protected void onPageOpened() {};

	protected void onHomeSelected() {};
	
	protected boolean onKeyPressed(KeyEvent event) {
		return false;
	}

	/**
	 * Called by handleDownloadResult right after onSizeUpdated, with the same two values.
	 */
	protected void onProgressUpdated(long totalSize, long downloadedSize) {
	};

	/**
	 * Triggered by the menu item R.id.z0.
	 */
	protected void onRefreshRequested() {};

	protected void onSizeUpdated(long totalSize, long downloadedSize) {
	};
	
	protected void onDataRefresh() {
	}
	
	/**
	 * Fills a Point from the default display's size, and returns null if a
	 * CollectionGuardException is thrown.
	 */
	static Point getScreenSize(Context context) {
		
		try{
		
			//Acquisition display size	
			WindowManager wm = null;
			Display disp = null;
			Point point = null;	
		
			wm = (WindowManager)context.getSystemService(R$1.split("", 43));
			disp = wm.getDefaultDisplay();
			point = new Point();
			disp.getSize(point);
			return point;
			
		} catch (CollectionGuardException e) {
			return null;
		}
	}	
	
	/**
	 * The stored menu is null if the options menu has not been created yet.
	 */
	public void setNavigationVisible(boolean has) {
		try{		
			
			LogUtil.enter(com.crashlytics.android.answers.R$1.lastIndexOf(48, ""));
			NavigationCustomDialog.setNavigationVisible(this,menu,has);
			LogUtil.exit(com.crashlytics.android.answers.R$1.lastIndexOf(3, ""));
			
		} catch (CollectionGuardException e) {
		}
	}
	
	public void setMenuEnabled(boolean enabled) {
		try{		
						
			LogUtil.enter(com.crashlytics.android.answers.R$1.lastIndexOf(149, ""));
			NavigationCustomDialog.setMenuEnabled(this,menu,enabled);
			LogUtil.exit(com.crashlytics.android.answers.R$1.lastIndexOf(12, ""));
			
		} catch (CollectionGuardException e) {
		}
	}	
	
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		
		LogUtil.enter(R$1.split("", 5));
		super.onActivityCreated(savedInstanceState);
		
		// The adapter holds a reference to this fragment until onDestroyView calls detach.
		ItemAdapter adapter = new ItemAdapter(this);
		AbsListView listView = getListView();
		if (listView != null) {
			listView.setAdapter(adapter);
		}
		LogUtil.exit(R$1.split("", 45));
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {

		try{
					
			super.onCreate(savedInstanceState);
			LogUtil.begin();
		
			NavigationCustomDialog.attach(this,true);			
			LogUtil.end();
			
		} catch (CollectionGuardException e) {
		}	
				
	}	
	
	@Override
	public void onCreateOptionsMenu (Menu menu, MenuInflater inflater) {
		
		try{
				
			LogUtil.debug(R$1.split("", 59) + menu.size());
			// Inflates only into an empty menu, so a repeated call with the same menu adds no
			// duplicate items. DownloadingListFragment gets menu k and every other subclass gets
			// menu a.
			if (0 == menu.size()) {
				
				if(this instanceof DownloadingListFragment){
					inflater.inflate(R.menu.k, menu);
				}
				else{
					inflater.inflate(R.menu.a, menu);
				}

				super.onCreateOptionsMenu(menu, inflater);
			}
			
			//Acquire application
			application = (AnalyticsApplication)getActivity().getApplication();
			// This return skips the assignment below, so the menu field keeps its earlier value.
			if (application == null){
				LogUtil.i(R$1.split("", 6));
				LogUtil.end();
				return;
			}			
					
			this.menu = menu;
			
		} catch (CollectionGuardException e) {
		}	
				
	}

	@Override
	public void onDestroyView() {
		
		LogUtil.enter(R$1.split("", 5));		
		
		// The list view is fetched after the superclass call; a null result leaves adapter null,
		// and the instanceof test below is then false.
		super.onDestroyView();
		ListAdapter adapter = null;
		AbsListView listView = getListView();
		if (listView != null) {
			adapter = listView.getAdapter();
		}
		if (adapter instanceof ItemAdapter) {
			((ItemAdapter) adapter).detach();
			// Detaching first means that any later adapter call sees a null fragment and returns
			// empty values.
			listView.setAdapter(null);
		}
		
		LogUtil.exit(com.crashlytics.android.answers.R$1.lastIndexOf(6, ""));
	}

	/**
	 * Returns true for each handled id and false otherwise, so unhandled items keep being
	 * dispatched.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		
		LogUtil.enter(R$1.split("", 3));
		int itemID = item.getItemId();
		LogUtil.debug(R$1.split("", 39) + itemID);
		
		boolean showSettings = true;
		
		switch (itemID) {
		case R.id.vr:
			Intent intent = new Intent(getActivity().getApplicationContext(), ApplicationInfo.class);
			intent.putExtra(com.crashlytics.android.answers.R$1.lastIndexOf(2805, ""), R.string.v_);
			startActivity(intent);
			break;
			
		case R.id.ms:
			Uri uri = null;
			Intent intentClassic = null;

			// The in-app web view is preferred when available; otherwise an implicit intent built
			// from a parsed URI is used.
			if(NativeWebViewActivity.isAvailable(R$1.split("", 143)) == true){
				intentClassic = new Intent(getActivity().getApplicationContext(), NativeWebViewActivity.class);
				// setFlags replaces every flag with FLAG_ACTIVITY_CLEAR_TASK (32768).
				intentClassic.setFlags(32768);
				intentClassic.putExtra(com.crashlytics.android.answers.R$1.lastIndexOf(-71, ""),
						com.crashlytics.android.answers.R$1.lastIndexOf(1323, ""));
				startActivity(intentClassic);					
			}
			else{
				uri = Uri.parse(com.crashlytics.android.answers.R$1.lastIndexOf(1247, ""));
				Intent intent2 = new Intent(R$1.split("", 45), uri);
				try{
					startActivity(intent2);
				}
				catch(ActivityNotFoundException e){
					// If no activity handles the intent, an error dialog of type 2 is shown;
					// execution then continues to onPageOpened.
					CommonUtil.showErrorDialog(2,null,getActivity());
					LogUtil.warn(com.crashlytics.android.answers.R$1.lastIndexOf(3, ""));
				}
				onPageOpened();
			}			
			break;
			
		case R.id.z0:
			onRefreshRequested();
			break;
			
		case R.id.a0:
			CommonUtil.handleOptionMenu(getActivity());
			break;
			
		case R.id.dp:
			Intent intentSetting = new Intent(getActivity().getApplicationContext(), DcmApplicationManagerSettings.class);
			startActivity(intentSetting);
			break;		
			
		case android.R.id.home:
			onHomeSelected();
			break;

		default:
			showSettings = false;
			LogUtil.i(R$1.split("", 87));
		}
		LogUtil.exit(R$1.split("", 6));
		
		return showSettings;
	}
	
	@Override
	public void onPause() {
		
		try{
			
			// The dialog is detached on every pause and attached again in onResume.
			super.onPause();
			LogUtil.begin();
		
			NavigationCustomDialog.detach();
			LogUtil.end();	
			
		} catch (CollectionGuardException e) {
		}		
	}
	
	@Override
	public void onResume() {
	
		try{
			
			super.onResume();
			LogUtil.begin();
			// On first start both onCreate and onResume call attach.
			NavigationCustomDialog.attach(this,true);			
			LogUtil.end();
			
		} catch (CollectionGuardException e) {
	    }		
	}
	
	protected abstract void reloadItems();

	/**
	 * Proceeds only when state is 2 and the package has exactly one progress record. For example,
	 * total 1000 and downloaded 250 fire both hooks, while downloaded 0 fires neither.
	 */
	protected void handleDownloadResult(String packageName, int state, DownloadManager downloadManager) {
		LogUtil.enter(R$1.split("", 163) + packageName + R$1.split("", 3) + state);
		if (state != 2) {
			LogUtil.exit(R$1.split("", 12));
			return;
		}
		if (packageName == null) {
			LogUtil.i(R$1.split("", -65));
			LogUtil.end();
			return;
		}
		if (downloadManager == null) {
			LogUtil.i(com.crashlytics.android.answers.R$1.lastIndexOf(671, ""));
			LogUtil.end();
			return;
		}
		DcmDownloadProgressInfo[] progressInfos = downloadManager.getProgressInfos(packageName);
		if (progressInfos == null) {
			LogUtil.exit(com.crashlytics.android.answers.R$1.lastIndexOf(82, ""));
			return;
		}
		// Both zero and several records are rejected, because the two hooks take a single pair of
		// sizes.
		if (progressInfos.length != 1) {
			LogUtil.i(com.crashlytics.android.answers.R$1.lastIndexOf(-20, ""));
			LogUtil.end();
			return;
		}
		long totalSize = progressInfos[0].getTotalSize();
		long downloadedSize = progressInfos[0].getDownloadedSize();
		if ((totalSize > 0) && (downloadedSize > 0)) {
			onSizeUpdated(totalSize, downloadedSize);
			onProgressUpdated(totalSize, downloadedSize);
		}
		LogUtil.end();
	}

	/**
	 * Static, so it holds no hidden outer reference; its only link to the fragment is the field
	 * that detach clears.
	 */
	private static class ItemAdapter extends BaseAdapter {
		
		private AbstractItemCollectionFragment fragment;

		//constructor - hold a reference to the fragment
		public ItemAdapter(AbstractItemCollectionFragment fragment) {
			LogUtil.enter(com.crashlytics.android.answers.R$1.lastIndexOf(75, ""));
			this.fragment = fragment;
			LogUtil.exit(com.crashlytics.android.answers.R$1.lastIndexOf(69, ""));
		}

		//called from fragment's onDestroyView() method
		public void detach() {
			try{
				fragment = null;
			} catch (CollectionGuardException e) {
			}	
		}
		
		@Override
		public int getCount() {
			
			// Yields 0 after detach or when the guard exception is caught.
			int itemCount = 0;
			
			try{
				LogUtil.enter(com.crashlytics.android.answers.R$1.lastIndexOf(5, ""));
				if (fragment != null) {
					itemCount = fragment.getItemCount();
				} else {
					LogUtil.i(com.crashlytics.android.answers.R$1.lastIndexOf(6, ""));
				}
				LogUtil.exit(com.crashlytics.android.answers.R$1.lastIndexOf(-33, ""));
							
			} catch (CollectionGuardException e) {
				itemCount = 0;
			}					
			return itemCount;
		}

		@Override
		public Object getItem(int i) {
			// Returns null once detached.
			LogUtil.enter(R$1.split("", 3));
			CollectionItem collectionItem = null;
			if (fragment != null) {
				collectionItem = fragment.getCollectionItem(i);
			} else {
				LogUtil.i(com.crashlytics.android.answers.R$1.lastIndexOf(765, ""));
			}
			LogUtil.exit(R$1.split("", 123));
			return collectionItem;
		}

		@Override
		public long getItemId(int i) {
			// The id is simply the position.
			return i;
		}

		@Override
		public View getView(int i, View convertView, ViewGroup viewGroup) {
			LogUtil.enter(com.crashlytics.android.answers.R$1.lastIndexOf(2867, ""));
			// Once detached, the given convertView is returned unchanged, possibly null.
			if (fragment != null) {
				convertView = fragment.getItemView(i, convertView, viewGroup);
			} else {
				LogUtil.i(R$1.split("", 6));
			}
			LogUtil.exit(com.crashlytics.android.answers.R$1.lastIndexOf(1485, ""));
			return convertView;
		}
	}

	/**
	 * A string-keyed bag of values; a repeated put with the same key overwrites the earlier value.
	 */
	protected static class CollectionItem {
		private final Map<String, Object> values = new HashMap<String, Object>();

		public void put(String key, Object value) {
			
			try{
			
				values.put(key, value);
				
			} catch (CollectionGuardException e) {
			}					
		}

		/**
		 * Clears before copying, so the result holds only the map's entries. A null map throws
		 * NullPointerException, which this catch does not handle.
		 */
		public void setAll(Map<String, Object> map) {
			
			try{
			
				values.clear();
				values.putAll(map);
				
			} catch (CollectionGuardException e) {
			}					
		}
		
		public Object getValue(String key) {
			
			try{
				// Returns null both for a missing key and for a key stored with a null value.
				return values.get(key);
				
			} catch (CollectionGuardException e) {
				return null;
			}				
		}
	}
}
