/*
 * Base class for carousel-style list pages hosted in a ViewPager. Each row is built inside a
 * reusable FrameLayout, and the list carries a header only while it has items. getItemListView
 * looks up the list and adds or removes the header by item count. getItemView puts the tab header
 * at position 0 and hands the other rows to bindPageView. onActivityCreated, onPageSelected,
 * refreshScreen and onConfigurationChanged start loading through setLoadingState and may call
 * updateTopScreen. Most hooks pass through chains of protected methods ending in empty bodies,
 * with headerView and the ready flag shared between header handling and configuration changes.
 */
package com.ixvano.android.applicationmanager.storenative;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.FrameLayout;
import android.widget.ListView;

import androidx.annotation.LayoutRes;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ixvano.android.applicationmanager.R;
import com.ixvano.android.applicationmanager.util.CommonPagerAdapter;
import com.ixvano.android.applicationmanager.util.LogUtil;

import java.util.List;

/**
 * カルーセルを表示する共通クラスです。
 * <p>
 * リスト部分を共通化します。
 */
public abstract class AbstractItemListFragment extends AbstractItemCollectionFragment implements CommonPagerAdapter.PageChangeListener {

	/**
	 * 親アクティビティのビューページャーです。
	 */
	private ViewPager pager;

	/**
	 * ヘッダーのビューです。
	 */
	private View headerView = null;

	/**
	 * コンテンツのレイアウトIDを返します。
	 *
	 * @return コンテンツのレイアウトID
	 */
	@LayoutRes
	protected int getContentLayoutId() {
		// Subclasses override this to pick the row layout. getItemView inflates it only when the
		// recycled frame does not already hold a first child with id
		// fragment_common_content_detail.
		return R.layout.fragment_carousel_item;
	}

	/**
	 * ヘッダーのレイアウトIDを返します。
	 *
	 * @return ヘッダーのレイアウトID
	 */
	@LayoutRes
	protected int getHeaderLayoutId() {
		// addHeader inflates this layout and keeps the result in headerView, so overriding it
		// affects only headers inflated afterwards.
		return R.layout.fragment_carousel_item_header;
	}

	/**
	 * getItemView clears this when the destinationTab boolean resource is true, and
	 * onConfigurationChanged sets it back to true. No method in this class reads it.
	 */
	protected boolean tabletLayout = false;

	/** Whether the page is shown; the screens set it when they pause and resume. */
	protected boolean visible = false;

	/**
	 * ページ切り替え制御のフラグです。
	 */
	private boolean ready = true;

	/**
	 * @return ready
	 */
	public boolean isReady() {
		// Starts true. addHeader sets it to true again before inflating a header, and so does
		// onConfigurationChanged. isUpdateDoneFlagReset returns this same value.
		return ready;
	}

	/**
	 * ヘッダーを削除します。
	 *
	 * @param listView リストビュー
	 */
	protected void removeHeader(final ListView listView) {
		LogUtil.enterMethod();
		// ヘッダーの削除
		if (headerView != null) {
			// headerView stays set after removal. The next addHeader therefore sees a header count
			// of zero and inflates a new view instead of re-adding this one.
			listView.removeHeaderView(headerView);
		}
		LogUtil.exitMethod();
	}

	/**
	 * ヘッダーを追加します。
	 *
	 * @param listView リストビュー
	 */
	protected void addHeader(final ListView listView) {
		LogUtil.enterMethod();
		// The count is read before any change. It goes into the log line and decides whether a
		// header must be added. With headerView set and one header already attached, the method
		// only logs.
		int headerCount = listView.getHeaderViewsCount();
		String digits = "0";
		// parseInt of "0" gives 0, so the else branch runs and message gets a StringBuilder. The
		// append calls further down depend on it being non-null.
		int skip = Integer.parseInt("0");
		int layoutId = 1;
		int stage;
		StringBuilder message;
		if (skip != 0) {
			stage = 11;
			headerCount = 1;
			message = null;
		} else {
			message = new StringBuilder();
			stage = 7;
		}
		int seed;
		int divisor;
		int factor;
		if (stage != 0) {
			// stage is 7 here, so seed comes from StringCipher.seed and the factor is 3. The
			// resulting prefix is only used as log text.
			seed = cipher.StringCipher.seed();
			divisor = seed;
			factor = 3;
		} else {
			seed = 1;
			divisor = 1;
			factor = 1;
		}
		String prefix;
		if (seed * factor % divisor == 0) {
			prefix = "";
		} else {
			prefix = codec.StringDecoder.decode(97, "");
		}
		int skip2 = Integer.parseInt("0");
		String digits2 = "0";
		int stage2;
		String digits3;
		if (skip2 != 0) {
			stage2 = 8;
			digits3 = "0";
		} else {
			prefix = cipher.StringCipher.decode(prefix, 2451);
			stage2 = 2;
			digits3 = "0";
		}
		AbstractItemListFragment target;
		if (stage2 != 0) {
			// stage2 is 2 on the taken path, so the prefix is appended and target becomes this.
			// target is then used to append the current headerView.
			message.append(prefix);
			target = this;
			digits3 = "0";
		} else {
			target = null;
		}
		int seed2;
		if (Integer.parseInt(digits3) != 0) {
			seed2 = 1;
		} else {
			// Before the first header exists headerView is null. StringBuilder.append(Object)
			// accepts null and writes the text null.
			message.append(target.headerView);
			seed2 = cipher.StringCipher.seed();
		}
		String separator;
		if (seed2 * 2 % seed2 == 0) {
			separator = "";
		} else {
			separator = codec.StringDecoder.decode(58, "");
		}
		int stage3;
		if (Integer.parseInt("0") != 0) {
			stage3 = 9;
		} else {
			separator = cipher.StringCipher.decode(separator, 96);
			stage3 = 12;
		}
		if (stage3 != 0) {
			message.append(separator);
			message.append(headerCount);
		}
		// The info line holds the prefix, the current headerView, the separator and the header
		// count, in that order.
		LogUtil.logInfo(message.toString());
		// 未追加の場合、ヘッダーを追加します。
		if (headerView == null || headerCount == 0) {
			int stage4;
			int headerLayoutId;
			if (Integer.parseInt("0") != 0) {
				stage4 = 14;
				digits2 = "0";
				headerLayoutId = 1;
			} else {
				// ready is reset to true each time a header is inflated, whether for the first
				// time or after removeHeader.
				setReady(true);
				headerLayoutId = getHeaderLayoutId();
				stage4 = 4;
			}
			int offset;
			AbstractItemListFragment owner;
			if (stage4 != 0) {
				offset = 0;
				owner = this;
			} else {
				offset = stage4 + 12;
				headerLayoutId = 1;
				owner = null;
				digits = digits2;
			}
			int stage5;
			FragmentActivity activity;
			// digits is still "0", so the activity and the header layout id are taken. stage5
			// becomes 3, which lets the inflate below run.
			if (Integer.parseInt(digits) != 0) {
				stage5 = offset + 4;
				activity = null;
			} else {
				activity = owner.getActivity();
				stage5 = offset + 3;
				layoutId = headerLayoutId;
			}
			if (stage5 != 0) {
				// The view is inflated with no parent and stored in headerView before
				// addHeaderView reads the field. A previously removed header object is replaced
				// rather than reattached.
				owner.headerView = View.inflate(activity, layoutId, null);
				listView.addHeaderView(headerView);
			}
			// bindHeader runs only for a newly inflated header. refreshHeader rebinds a header
			// that is already attached.
			bindHeader(headerView);
		}
		LogUtil.exitMethod();
	}

	/**
	 * ヘッダーに描画される内容を実装先で設定します。
	 *
	 * @param view ヘッダーのレイアウト
	 */
	protected void bindHeader(View view) {
		// Passes through setupHeader, setupHeaderButtons and updateHeader, whose last link is
		// empty. A subclass can fill the header by overriding any of them.
		setupHeader(view);
	}

	/**
	 * ページ切り替え制御のフラグを変更します。
	 *
	 * @param ready ページ切り替え制御のフラグ
	 */
	public void setReady(final boolean ready) {
		// The value is stored without checks. Callers read it back through isReady or
		// isUpdateDoneFlagReset.
		this.ready = ready;
	}

	/**
	 * 追加済みのヘッダーの内容を再設定します。
	 */
	protected void refreshHeader() {
		LogUtil.enterMethod();
		// Does nothing until addHeader has inflated a header at least once. After removeHeader,
		// the detached view is still rebound because headerView keeps it.
		if (headerView != null) {
			bindHeader(headerView);
		}
		LogUtil.exitMethod();
	}

	/**
	 * 画面を更新します。
	 */
	protected void refreshScreen() {
		LogUtil.enterMethod();

		// A null activity means the fragment is not attached. The method logs and returns before
		// loading, and exitMethod is not logged on that path.
		final Activity activity = getActivity();
		int seed = 1;

		if (null == activity) {
			int divisor;
			int key;
			if (Integer.parseInt("0") != 0) {
				divisor = 1;
				key = 1;
			} else {
				seed = codec.StringDecoder.seed();
				key = 6;
				divisor = seed;
			}
			LogUtil.logVerbose(codec.StringDecoder.decode(key, seed * 2 % divisor != 0 ? cipher.StringCipher.decode("", 112) : "")); // $NON-NLS-1$
			return;
		}

		// Passes false down through loadItemList to onFragmentShown, so the reload flag is off.
		setLoadingState(false);

		// updateTopScreen, which calls onPageShown, runs only when TopScreenUtil judges this
		// fragment to be the top screen.
		if (true == TopScreenUtil.isTopScreen(this)) {
			updateTopScreen();
		}

		LogUtil.exitMethod();
	}

	/**
	 * 指定されたパッケージ名の項目の表示を更新します。
	 */
	void refreshItem(final String packageName, final List items, ListView listView) {
		// Logs entry and the package name, then finds the row bound to that package. It asks the
		// adapter to redraw that row in place.
		int skip = Integer.parseInt("0");
		int seed = 1;
		int base;
		int divisor;
		int key;
		if (skip != 0) {
			base = 1;
			divisor = 1;
			key = 1;
		} else {
			base = codec.StringDecoder.seed();
			key = -54;
			divisor = base;
		}
		String enterMessage = codec.StringDecoder.decode(key, base * 5 % divisor == 0 ? "" : cipher.StringCipher.decode("", 100));
		int stage;
		String digits;
		StringBuilder message;
		if (Integer.parseInt("0") != 0) {
			stage = 12;
			digits = "0";
			message = null;
		} else {
			LogUtil.enterMethodWithArgs(enterMessage);
			message = new StringBuilder();
			digits = "0";
			stage = 11;
		}
		int prefixKey;
		if (stage != 0) {
			prefixKey = 255;
			digits = "0";
		} else {
			prefixKey = 1;
		}
		int skip2 = Integer.parseInt(digits);
		int errorKey = 4;
		int base2;
		int divisor2;
		int factor;
		if (skip2 != 0) {
			base2 = 1;
			divisor2 = 1;
			factor = 1;
		} else {
			base2 = codec.StringDecoder.seed();
			divisor2 = base2;
			factor = 4;
		}
		String prefix = codec.StringDecoder.decode(prefixKey, base2 * factor % divisor2 != 0 ? cipher.StringCipher.decode("", 103) : "");
		if (Integer.parseInt("0") == 0) {
			message.append(prefix);
			message.append(packageName);
		}
		LogUtil.logInfo(message.toString());
		int nullKey = 3;
		// A null list view is logged and the method returns without touching any row.
		if (listView == null) {
			int divisor3;
			if (Integer.parseInt("0") != 0) {
				divisor3 = 1;
				nullKey = 1;
			} else {
				seed = codec.StringDecoder.seed();
				divisor3 = seed;
			}
			LogUtil.logVerbose(codec.StringDecoder.decode(nullKey,
					seed * 5 % divisor3 == 0 ? ""
					: codec.StringDecoder.decode(23, "")));
			return;
		}
		// ヘッダー分を加えた対象項目の位置を探す
		int position = 0;
		// Each element is cast to CollectionItem, so a list holding any other type throws
		// ClassCastException. The first match gives position index + 1, because addHeader puts the
		// header at list position 0. With no match, position stays 0, the header row.
		for (int index = 0; index < items.size(); index++) {
			Object element = items.get(index);
			int numerator;
			int stage3;
			AbstractItemCollectionFragment.CollectionItem item;
			int denominator;
			if (Integer.parseInt("0") != 0) {
				numerator = 256;
				stage3 = 11;
				item = null;
				denominator = 256;
			} else {
				item = (AbstractItemCollectionFragment.CollectionItem) element;
				denominator = 208;
				stage3 = 13;
				numerator = 1169;
			}
			int itemKey;
			int base3;
			if (stage3 != 0) {
				// itemKey is 1169 / 208, which integer division makes 5. It keys the lookup name
				// passed to getValue.
				itemKey = numerator / denominator;
				base3 = codec.StringDecoder.seed();
			} else {
				itemKey = 1;
				base3 = 1;
			}
			// getValue's result is cast to String, so a non-string value throws
			// ClassCastException. A null value simply does not match.
			String value = (String) item.getValue(codec.StringDecoder.decode(itemKey,
					base3 * 3 % base3 != 0 ? codec.StringDecoder.decode(67, "") : ""));
			// The break means that when package names are duplicated, only the first matching row
			// is refreshed.
			if (value != null && value.equals(packageName)) {
				position = index + 1;
				break;
			}
		}
		StringBuilder positionMessage = new StringBuilder();
		int stage4;
		int positionKey;
		if (Integer.parseInt("0") != 0) {
			stage4 = 14;
			positionKey = 1;
		} else {
			positionKey = 297;
			stage4 = 9;
		}
		int base4;
		int divisor4;
		int factor4;
		if (stage4 != 0) {
			base4 = codec.StringDecoder.seed();
			divisor4 = base4;
			factor4 = 4;
		} else {
			base4 = 1;
			divisor4 = 1;
			factor4 = 1;
		}
		String positionPrefix = codec.StringDecoder.decode(positionKey, base4 * factor4 % divisor4 == 0 ? "" : codec.StringDecoder.decode(105, ""));
		if (Integer.parseInt("0") == 0) {
			positionMessage.append(positionPrefix);
			positionMessage.append(position);
		}
		LogUtil.logInfo(positionMessage.toString());
		// position is never negative here, so this check rejects positions past the last row.
		// getCount includes header rows.
		if (position >= 0 && position <= listView.getCount() - 1) {
			// Converts the adapter position into an index among the attached child views. For
			// example, position 5 with first visible position 3 gives child 2.
			int childIndex = position - listView.getFirstVisiblePosition();
			if (childIndex >= 0 && childIndex <= listView.getCount() - 1) {
				View childView = listView.getChildAt(position - listView.getFirstVisiblePosition());
				// 表示中の場合のみ再描画する
				if (listView.getFirstVisiblePosition() <= position && listView.getLastVisiblePosition() >= position) {
					// Passing the attached child as convertView rebinds it in place. The returned
					// view is discarded, so only changes the adapter makes to convertView show.
					listView.getAdapter().getView(position, childView, listView);
				}
				int divisor5;
				int exitKey;
				if (Integer.parseInt("0") != 0) {
					divisor5 = 1;
					exitKey = 1;
				} else {
					seed = codec.StringDecoder.seed();
					exitKey = 231;
					divisor5 = seed;
				}
				LogUtil.logTrace(codec.StringDecoder.decode(exitKey,
						seed * 4 % divisor5 == 0 ? "" : codec.StringDecoder.decode(2, "")));
				// Returns after the trace log whether or not the row was visible and redrawn.
				return;
			}
			int divisor5;
			int rangeKey;
			if (Integer.parseInt("0") != 0) {
				divisor5 = 1;
				rangeKey = 1;
			} else {
				seed = codec.StringDecoder.seed();
				rangeKey = 6;
				divisor5 = seed;
			}
			// Reached when the row lies above the first visible one, so the child index is
			// negative.
			LogUtil.logVerbose(codec.StringDecoder.decode(rangeKey,
					seed * 3 % divisor5 == 0 ? ""
					: codec.StringDecoder.decode(40, "")));
			return;
		}
		int divisor6;
		if (Integer.parseInt("0") != 0) {
			divisor6 = 1;
			errorKey = 1;
		} else {
			seed = codec.StringDecoder.seed();
			divisor6 = seed;
		}
		// Reached when position is beyond the last row of the list.
		LogUtil.logVerbose(codec.StringDecoder.decode(errorKey,
				seed * 3 % divisor6 == 0 ? "" : cipher.StringCipher.decode("", 95)));
	}

	/**
	 * すべての項目の表示を更新します。
	 */
	void refreshItems(final List items, ListView listView) {
		int skip = Integer.parseInt("0");
		int seed = 1;
		int base;
		int divisor;
		int key;
		if (skip != 0) {
			base = 1;
			divisor = 1;
			key = 1;
		} else {
			base = codec.StringDecoder.seed();
			divisor = base;
			key = 3;
		}
		LogUtil.enterMethodWithArgs(codec.StringDecoder.decode(key, base * 5 % divisor != 0 ? cipher.StringCipher.decode("", 45) : ""));
		// A null list view logs and returns before any row is touched.
		if (listView == null) {
			int divisor2;
			int nullKey;
			if (Integer.parseInt("0") != 0) {
				divisor2 = 1;
				nullKey = 1;
			} else {
				seed = codec.StringDecoder.seed();
				nullKey = 405;
				divisor2 = seed;
			}
			LogUtil.logVerbose(codec.StringDecoder.decode(nullKey, seed * 5 % divisor2 == 0 ? "" : codec.StringDecoder.decode(125, "")));
			return;
		}
		// Row index i maps to list position i + 1 past the header. getChildAt returns null for
		// indexes outside the attached children, and such rows are skipped, so only rows on screen
		// are rebound.
		for (int index = 0; index < items.size(); index++) {
			int skip2 = Integer.parseInt("0");
			View convertView = null;
			int stage;
			int position;
			View childView;
			if (skip2 != 0) {
				stage = 10;
				position = 1;
				childView = null;
			} else {
				// ヘッダー分ずらした位置
				position = index + 1;
				childView = listView.getChildAt(position - listView.getFirstVisiblePosition());
				stage = 11;
			}
			Adapter adapter;
			if (stage != 0) {
				adapter = listView.getAdapter();
				convertView = childView;
			} else {
				adapter = null;
			}
			// 表示中の場合のみ再描画する
			if (convertView != null) {
				// The adapter's returned view is ignored. Rebinding takes effect only through
				// convertView.
				adapter.getView(position, convertView, listView);
			}
		}
		int divisor3;
		int exitKey;
		if (Integer.parseInt("0") != 0) {
			divisor3 = 1;
			exitKey = 1;
		} else {
			seed = codec.StringDecoder.seed();
			exitKey = 1029;
			divisor3 = seed;
		}
		LogUtil.logTrace(codec.StringDecoder.decode(exitKey,
				seed * 5 % divisor3 != 0 ? cipher.StringCipher.decode("", 3) : ""));
	}

	/**
	 * ページが選択された際に画面を更新します。
	 */
	@Override
	public void onPageSelected() {
		// Logs entry and the item count. Like refreshScreen it then starts loading with the reload
		// flag off and may refresh the top screen, but it does not check for an attached activity.
		int seed = cipher.StringCipher.seed();
		String enterMessage;
		if (seed * 5 % seed == 0) {
			enterMessage = "";
		} else {
			enterMessage = codec.StringDecoder.decode(98, "");
		}
		String digits = "0";
		int stage;
		String digits2;
		if (Integer.parseInt("0") != 0) {
			stage = 14;
			digits2 = "0";
		} else {
			enterMessage = cipher.StringCipher.decode(enterMessage, 615);
			stage = 2;
			digits2 = "0";
		}
		StringBuilder message;
		if (stage != 0) {
			LogUtil.enterMethodWithArgs(enterMessage);
			message = new StringBuilder();
			digits2 = "0";
		} else {
			message = null;
		}
		int base;
		int divisor;
		int factor;
		if (Integer.parseInt(digits2) != 0) {
			base = 1;
			divisor = 1;
			factor = 1;
		} else {
			base = cipher.StringCipher.seed();
			factor = 3;
			divisor = base;
		}
		String prefix;
		if (base * factor % divisor == 0) {
			prefix = "";
		} else {
			prefix = cipher.StringCipher.decode("", 120);
		}
		int stage2;
		String digits3;
		if (Integer.parseInt("0") != 0) {
			stage2 = 4;
			digits3 = "0";
		} else {
			prefix = cipher.StringCipher.decode(prefix, 6);
			digits3 = "0";
			stage2 = 8;
		}
		int itemCount;
		int stage3;
		if (stage2 != 0) {
			message.append(prefix);
			// getItemCount is abstract. Here the count only appears in the log line.
			itemCount = getItemCount();
			stage3 = 0;
		} else {
			stage3 = stage2 + 8;
			itemCount = 1;
			digits = digits3;
		}
		// digits stays "0", so the count is logged and stage3 becomes 0 + 5. That nonzero value
		// lets setLoadingState run.
		if (Integer.parseInt(digits) != 0) {
			stage3 += 10;
		} else {
			LogUtil.logInfo(message.append(itemCount).toString());
			stage3 += 5;
		}

		if (stage3 != 0) {
			setLoadingState(false);
		}

		if (true == TopScreenUtil.isTopScreen(this)) {
			updateTopScreen();
		}

		int exitSeed = cipher.StringCipher.seed();
		LogUtil.logTrace(cipher.StringCipher.decode(exitSeed * 4 % exitSeed != 0 ? cipher.StringCipher.decode("", 20) : "", 2295));
	}

	/**
	 * トップ画面を更新します。
	 */
	protected void updateTopScreen() {
		onPageShown();
	}

	/**
	 * 項目の数を返します。
	 *
	 * @return 項目の数
	 */
	@Override
	protected abstract int getItemCount();

	/**
	 * リストビューを更新します。
	 *
	 * @return リストビューのオブジェクト
	 */
	@Override
	protected AbsListView getItemListView() {
		int seed = cipher.StringCipher.seed();
		String enterMessage;
		if (seed * 2 % seed != 0) {
			enterMessage = codec.StringDecoder.decode(122, "");
		} else {
			enterMessage = "";
		}
		String digits = "0";
		int stage;
		String digits2;
		if (Integer.parseInt("0") != 0) {
			stage = 10;
			digits2 = "0";
		} else {
			enterMessage = cipher.StringCipher.decode(enterMessage, 202);
			stage = 13;
			digits2 = "0";
		}
		View rootView;
		if (stage != 0) {
			LogUtil.enterMethodWithArgs(enterMessage);
			rootView = getView();
		} else {
			rootView = null;
			digits = digits2;
		}

		// digits is "0", so the list is looked up by id itemListView under the fragment's root
		// view. getView is null before onCreateView has returned, and the lookup would then throw.
		final ListView listView = (ListView) (Integer.parseInt(digits) == 0 ? rootView.findViewById(R.id.itemListView) : rootView);

		// The header exists only while there are items. A positive count adds it, or leaves an
		// attached one in place; zero removes it.
		if (getItemCount() > 0) {
			addHeader(listView);
		} else {
			removeHeader(listView);
		}

		int exitSeed = cipher.StringCipher.seed();
		LogUtil.logTrace(cipher.StringCipher.decode(exitSeed * 5 % exitSeed != 0 ? codec.StringDecoder.decode(17, "") : "", 325));
		return listView;
	}

	@Override
	protected View getItemView(final int position, final View transferView, final ViewGroup parentView) {
		int skip = Integer.parseInt("0");
		int seed = 1;
		int base;
		int divisor;
		int key;
		if (skip != 0) {
			base = 1;
			divisor = 1;
			key = 1;
		} else {
			base = codec.StringDecoder.seed();
			key = 134;
			divisor = base;
		}
		LogUtil.enterMethodWithArgs(codec.StringDecoder.decode(key, base * 4 % divisor == 0 ? "" : cipher.StringCipher.decode("", 40)));

		// transferView is the recycled row. It must be a FrameLayout or null, otherwise this cast
		// throws.
		FrameLayout frameLayout = (FrameLayout) transferView;

		View contentView = null;
		// A fresh fragment_common_content frame is inflated only when no recycled frame is given.
		if (frameLayout == null) {
			frameLayout = (FrameLayout) View.inflate(getActivity(), R.layout.fragment_common_content, null);
		}

		String digits = "0";
		int stage = 8;
		// 一枚目はヘッダーでなければならない
		if (position == 0) {
			// Position 0 always gets a freshly inflated fragment_carousel_tab_header that replaces
			// whatever the frame held. bindPageView is not called for it.
			final FragmentActivity activity = getActivity();
			int layoutId;
			if (Integer.parseInt("0") != 0) {
				stage = 6;
				digits = "0";
				layoutId = 1;
			} else {
				layoutId = R.layout.fragment_carousel_tab_header;
			}

			// ヘッダーを差し替え
			if (stage != 0) {
				// stage is 8 on this path, so the inflate and removeAllViews run before addView.
				contentView = View.inflate(activity, layoutId, null);
				frameLayout.removeAllViews();
				digits = "0";
			}
			if (Integer.parseInt(digits) == 0) {
				frameLayout.addView(contentView);
			}

			// リソースの設定が有効な場合はタブレットレイアウトを解除する
			if (getResources().getBoolean(R.bool.destinationTab)) {
				// Only cleared here. onConfigurationChanged sets it back to true.
				tabletLayout = false;
			}
		} else {
			// 既にコンテンツが貼ってある場合は使いまわしを行う。
			if (frameLayout.getChildCount() != 0 && frameLayout.getChildAt(0).getId() == R.id.fragment_common_content_detail) {
				// A first child with id fragment_common_content_detail is reused, and
				// applyTopMargin is applied to it before rebinding.
				contentView = frameLayout.getChildAt(0);
				// 取り換えた場合は余白の調整を行う。
				applyTopMargin(contentView);
			} else {
				// そのほかの場合にはレイアウトを差し替えを行う。
				frameLayout.removeAllViews();
				int layoutId;
				if (Integer.parseInt("0") != 0) {
					digits = "0";
					layoutId = 1;
				} else {
					// getContentLayoutId lets subclasses choose the row layout. A later call
					// reuses the inflated view only if its root carries id
					// fragment_common_content_detail; otherwise the view is inflated again each
					// time.
					layoutId = getContentLayoutId();
					stage = 2;
				}
				FragmentActivity activity;
				if (stage != 0) {
					activity = getActivity();
					digits = "0";
				} else {
					activity = null;
					layoutId = 1;
				}
				if (Integer.parseInt(digits) == 0) {
					contentView = View.inflate(activity, layoutId, null);
				}
				frameLayout.addView(contentView);
			}
			// Reused and new content views both reach bindPageView, which passes down through
			// bindItemView, updateContent and bindCard.
			bindPageView(position, contentView, parentView);
		}

		int divisor2;
		int exitKey;
		if (Integer.parseInt("0") != 0) {
			divisor2 = 1;
			exitKey = 1;
		} else {
			seed = codec.StringDecoder.seed();
			exitKey = 5;
			divisor2 = seed;
		}
		LogUtil.logTrace(codec.StringDecoder.decode(exitKey, seed * 5 % divisor2 == 0 ? "" : cipher.StringCipher.decode("", 118)));
		// The frame is returned rather than the content view. The recycled view handed back later
		// is therefore again a FrameLayout.
		return frameLayout;
	}

	/**
	 * ページのビューに内容を設定します。
	 */
	protected void bindPageView(int position, View view, ViewGroup parentView) {
		// Overriding this bypasses the bindItemView, updateContent and bindCard chain for content
		// rows.
		bindItemView(position, view, parentView);
	}

	@Override
	public void onActivityCreated(final Bundle savedInstanceState) {
		int skip = Integer.parseInt("0");
		int seed = 1;
		int base;
		int divisor;
		int key;
		if (skip != 0) {
			base = 1;
			divisor = 1;
			key = 1;
		} else {
			base = codec.StringDecoder.seed();
			key = 78;
			divisor = base;
		}
		String enterMessage = codec.StringDecoder.decode(key, base * 4 % divisor == 0 ? "" : cipher.StringCipher.decode("", 107));
		int stage;
		String digits;
		if (Integer.parseInt("0") != 0) {
			stage = 8;
			digits = "0";
		} else {
			LogUtil.enterMethodWithArgs(enterMessage);
			// super runs before the pager lookup. stage becomes 14, which leads to getActivity
			// below.
			super.onActivityCreated(savedInstanceState);
			stage = 14;
			digits = "0";
		}
		Object current = null;
		Activity activity;
		AbstractItemListFragment owner;
		if (stage != 0) {
			activity = getActivity();
			owner = this;
			digits = "0";
		} else {
			activity = null;
			owner = null;
		}

		// The pager is looked up in the hosting activity by id pager, not in this fragment's view.
		// owner is this on the taken path.
		owner.pager = (ViewPager) (Integer.parseInt(digits) != 0 ? null : activity.findViewById(R.id.pager));

		// Without a pager the failure is logged, and loading still starts with the reload flag off
		// before returning.
		if (null == pager) {
			int divisor2;
			int fatalKey;
			if (Integer.parseInt("0") != 0) {
				divisor2 = 1;
				fatalKey = 1;
			} else {
				seed = codec.StringDecoder.seed();
				fatalKey = 176;
				divisor2 = seed;
			}
			LogUtil.logFatal(codec.StringDecoder.decode(fatalKey,
					seed * 5 % divisor2 == 0 ? ""
					: codec.StringDecoder.decode(67, ""))); // $NON-NLS-1$

			setLoadingState(false);

			return;
		}

		// The adapter is cast to FragmentPagerAdapter, so any other adapter type throws
		// ClassCastException.
		final FragmentPagerAdapter adapter = (FragmentPagerAdapter) pager.getAdapter();

		// When the pager has no adapter, the method logs and returns without starting a load.
		if (null == adapter) {
			int divisor2;
			int verboseKey;
			if (Integer.parseInt("0") != 0) {
				divisor2 = 1;
				verboseKey = 1;
			} else {
				seed = codec.StringDecoder.seed();
				divisor2 = seed;
				verboseKey = 4;
			}
			LogUtil.logVerbose(codec.StringDecoder.decode(verboseKey, seed * 4 % divisor2 == 0 ? "" : codec.StringDecoder.decode(46, ""))); // $NON-NLS-1$

			return;
		}

		if (Integer.parseInt("0") == 0) {
			// instantiateItem returns the fragment for the current page. Comparing it with this
			// tells whether this fragment is the page on screen.
			current = adapter.instantiateItem(pager, pager.getCurrentItem());
		}

		int exitKey = 3;
		// Only the fragment on the current page starts loading here. Other pages are not loaded by
		// this method.
		if (equals(current)) {
			int base2;
			int divisor3;
			int infoKey;
			if (Integer.parseInt("0") != 0) {
				base2 = 1;
				divisor3 = 1;
				infoKey = 1;
			} else {
				base2 = codec.StringDecoder.seed();
				infoKey = -33;
				divisor3 = base2;
			}
			LogUtil.logInfo(codec.StringDecoder.decode(infoKey, base2 * 3 % divisor3 == 0 ? "" : codec.StringDecoder.decode(86, ""))); // $NON-NLS-1$

			setLoadingState(false);
		}
		int divisor4;
		if (Integer.parseInt("0") != 0) {
			divisor4 = 1;
			exitKey = 1;
		} else {
			seed = codec.StringDecoder.seed();
			divisor4 = seed;
		}
		LogUtil.logTrace(codec.StringDecoder.decode(exitKey, seed * 2 % divisor4 == 0 ? "" : codec.StringDecoder.decode(102, "")));
	}

	/** Loads the items of the page; the screens implement it as loadItemList or onFragmentShown. */
	protected void setLoadingState(final boolean newState) { loadItemList(newState); }

	// The screens implement the hooks above under their own names: each name below passes on to
	// the next one, so a call from this class reaches whichever name a screen implements.

	protected void setupHeader(View view) { setupHeaderButtons(view); }
	protected void setupHeaderButtons(View view) { updateHeader(view); }
	protected void updateHeader(View view) { }

	protected void bindItemView(int position, View view, ViewGroup parentView) { updateContent(position, view, parentView); }
	protected void updateContent(int position, View view, ViewGroup parentView) { bindCard(position, view, parentView); }
	protected void bindCard(int position, View view, ViewGroup parentView) { }

	@Override
	protected void onDataChanged() { notifyListChanged(); }
	/**
	 * onDataChanged passes through notifyListChanged, notifyDataSetChangedSafely and
	 * notifyAdapterChanged, whose last link is empty. Nothing refreshes unless a subclass
	 * overrides one of them.
	 */
	protected void notifyListChanged() { notifyDataSetChangedSafely(); }
	protected void notifyDataSetChangedSafely() { notifyAdapterChanged(); }
	protected void notifyAdapterChanged() { }

	/** Loads the items; reload asks the server again. */
	@Override
	protected void loadData() { loadItemList(true); }
	/**
	 * loadData always passes true, while setLoadingState passes its own flag. Both end in the
	 * empty onFragmentShown.
	 */
	protected void loadItemList(boolean reload) { onFragmentShown(reload); }

	/** The page is shown; the screens call it themselves with their own flag. */
	protected void onFragmentShown(boolean flag) { }

	// Members the screens call under other names.
	protected AbsListView getAbsListView() { return getListView(); }
	/**
	 * Returns the ready flag unchanged.
	 */
	protected boolean isUpdateDoneFlagReset() { return isReady(); }
	protected void setWaitScreenFlag(boolean ready) { setReady(ready); }
	/**
	 * Three of these names add the header and two remove it. Each is a plain alias, so changes to
	 * header handling belong in addHeader or removeHeader.
	 */
	protected void showItemList(ListView listView) { addHeader(listView); }
	protected void hideItemList(ListView listView) { removeHeader(listView); }
	protected void showListHeader(ListView listView) { addHeader(listView); }
	protected void hideListHeader(ListView listView) { removeHeader(listView); }
	protected void setupListView(ListView listView) { addHeader(listView); }
	/**
	 * All three names run refreshScreen, including its early return when no activity is attached.
	 */
	protected void onContentsLoaded() { refreshScreen(); }
	protected void refreshContents() { refreshScreen(); }
	protected void showInitializeScreen() { refreshScreen(); }
	protected void refreshLayout() { refreshHeader(); }
	protected void updateLayout() { refreshHeader(); }
	/**
	 * Each of these three names forwards its arguments unchanged to refreshItem.
	 */
	void refreshItemView(String packageName, List items, ListView listView) { refreshItem(packageName, items, listView); }
	void updateItemStatus(String packageName, List items, ListView listView) { refreshItem(packageName, items, listView); }
	void updateItemStatusView(String packageName, List items, ListView listView) { refreshItem(packageName, items, listView); }

	@Override
	public void onConfigurationChanged(final Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		int skip = Integer.parseInt("0");
		Object current = null;
		int seed = 1;
		boolean flag;
		AbstractItemListFragment owner;
		int stage;
		if (skip != 0) {
			flag = false;
			owner = null;
			stage = 5;
		} else {
			LogUtil.enterMethod();
			stage = 8;
			owner = this;
			flag = true;
		}

		if (stage != 0) {
			// skip is 0, so tabletLayout and ready are both set to true before the pager checks.
			owner.tabletLayout = flag;
			owner = this;
			flag = true;
		}
		owner.setReady(flag);

		// pager is assigned only in onActivityCreated. A configuration change before that logs and
		// returns.
		if (pager == null) {
			int divisor;
			int key;
			if (Integer.parseInt("0") != 0) {
				divisor = 1;
				key = 1;
			} else {
				seed = codec.StringDecoder.seed();
				key = 3;
				divisor = seed;
			}
			LogUtil.logVerbose(codec.StringDecoder.decode(key,
					seed * 4 % divisor == 0 ? ""
					: codec.StringDecoder.decode(2, ""))); // $NON-NLS-1$
			return;
		}

		final FragmentPagerAdapter adapter = (FragmentPagerAdapter) pager.getAdapter();

		if (adapter == null) {
			int divisor;
			int key;
			if (Integer.parseInt("0") != 0) {
				divisor = 1;
				key = 1;
			} else {
				seed = codec.StringDecoder.seed();
				key = 45;
				divisor = seed;
			}
			LogUtil.logVerbose(codec.StringDecoder.decode(key,
					seed * 4 % divisor == 0 ? "" : cipher.StringCipher.decode("", 26))); // $NON-NLS-1$
			return;
		}

		if (Integer.parseInt("0") == 0) {
			current = adapter.instantiateItem(pager, pager.getCurrentItem());
		}

		// Only the fragment on the current page refreshes. refreshScreen reloads with the flag off
		// and may update the top screen.
		if (equals(current)) {
			int divisor;
			int key;
			if (Integer.parseInt("0") != 0) {
				divisor = 1;
				key = 1;
			} else {
				seed = codec.StringDecoder.seed();
				key = 52;
				divisor = seed;
			}
			LogUtil.logFatal(codec.StringDecoder.decode(key, seed * 5 % divisor != 0 ? codec.StringDecoder.decode(29, "") : "")); // $NON-NLS-1$

			refreshScreen();
		}

		LogUtil.exitMethod();
	}

	@Override
	public View onCreateView(final LayoutInflater layoutInflater, final ViewGroup container, final Bundle savedInstanceState) {
		int skip = Integer.parseInt("0");
		int seed = 1;
		int base;
		int divisor;
		int key;
		if (skip != 0) {
			base = 1;
			divisor = 1;
			key = 1;
		} else {
			base = codec.StringDecoder.seed();
			key = 5;
			divisor = base;
		}
		String enterMessage = codec.StringDecoder.decode(key, base * 3 % divisor == 0 ? "" : codec.StringDecoder.decode(29, ""));
		int skip2 = Integer.parseInt("0");
		int minuend = 0;
		int stage;
		String digits;
		boolean hasMenu;
		Fragment fragment;
		if (skip2 != 0) {
			stage = 6;
			digits = "0";
			hasMenu = false;
			fragment = null;
		} else {
			LogUtil.enterMethodWithArgs(enterMessage);
			stage = 11;
			digits = "0";
			fragment = this;
			hasMenu = true;
		}

		int subtrahend;
		if (stage != 0) {
			// Registers this fragment for the options menu before its view is built.
			fragment.setHasOptionsMenu(hasMenu);
			minuend = 37;
			subtrahend = -14;
			digits = "0";
		} else {
			subtrahend = 0;
		}

		int divisor2;
		int traceKey;
		if (Integer.parseInt(digits) != 0) {
			divisor2 = 1;
			traceKey = 1;
		} else {
			divisor2 = codec.StringDecoder.seed();
			// traceKey is 37 - (-14), which is 51.
			traceKey = minuend - subtrahend;
			seed = divisor2;
		}
		String traceMessage = codec.StringDecoder.decode(traceKey, seed * 3 % divisor2 != 0 ? codec.StringDecoder.decode(104, "") : "");
		FragmentActivity activity;
		if (Integer.parseInt("0") != 0) {
			activity = null;
		} else {
			LogUtil.logTrace(traceMessage); // $NON-NLS-1$
			activity = getActivity();
		}
		// The given inflater and container are not used. The layout is inflated through the
		// activity with no parent, so it gets no layout params from the container. getItemListView
		// later looks up itemListView inside this view.
		return View.inflate(activity, R.layout.fragment_carousel_tab, null);
	}
}
