/*
 * Decides whether a given fragment is the page currently selected in its activity's ViewPager,
 * found by the view id R.id.pager. The pager's current index is resolved to a fragment either
 * through its FragmentPagerAdapter or, when no adapter is set, by a tag lookup in the fragment's
 * parent FragmentManager, and the result is compared with the given fragment. A null fragment, a
 * missing activity or pager, or a failed lookup all yield false. Two further methods simply
 * delegate to the same check, and each step writes a log entry through LogUtil.
 */
package com.ixvano.android.applicationmanager.storenative;

import MiscLiteralStrings.StringDecoder;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ixvano.android.applicationmanager.R;
import com.ixvano.android.applicationmanager.util.LogUtil;

public abstract class TopScreenUtil {

    /**
     * 指定されたフラグメントが現在選択中のタブのものかを判定します。
     * @param fragment 判定するフラグメント
     * @return 現在選択中のタブなら true、そうでなければ false
     */
    public static boolean isFragmentCurrent(Fragment fragment) {
        LogUtil.enterMethod();
        boolean ret = false;
        if (fragment != null) {
            ViewPager pager = null;
            try {
                // getActivity() returns null for a detached fragment, so this call can throw
                // NullPointerException; the broad catch turns that, or any other lookup failure,
                // into a false result.
                pager = fragment.getActivity().findViewById(R.id.pager);
            } catch (Exception e) {
                LogUtil.logVerbose(new StringBuilder().append(StringDecoder.decode("", 5)).append(e).toString());
                LogUtil.logTrace(new StringBuilder().append(StringDecoder.decode("", 6)).append(false).toString());
                return false;
            }

            if (pager != null) {
                Object fragment2 = null;
                int index = 0;
                // The adapter must be a FragmentPagerAdapter or null; any other PagerAdapter type
                // throws ClassCastException here, outside the try blocks, and reaches the caller.
                FragmentPagerAdapter adapter = (FragmentPagerAdapter) pager.getAdapter();
                index = pager.getCurrentItem();
                if (adapter != null) {
                    LogUtil.logFatal(StringDecoder.decode("", -62));
                    // For FragmentPagerAdapter, instantiateItem returns the fragment already
                    // attached for this position, or creates one through getItem when none exists,
                    // so the comparison below sees the page's live instance.
                    fragment2 = adapter.instantiateItem(pager, index);
                } else {
                    LogUtil.logFatal(StringDecoder.decode("", -32));
                    try {
                        // With no adapter the page fragment is found by a tag made of a decoded
                        // prefix followed by the index; for current item 2 the tag ends in "2". A
                        // missing fragment leaves fragment2 null.
                        fragment2 = fragment.getParentFragmentManager().findFragmentByTag((StringDecoder.decode("", -45)) + index);
                    } catch (Exception e) {
                        LogUtil.logInfo(new StringBuilder().append(StringDecoder.decode("", 23)).append(e.getMessage()).toString());
                    }
                }
                // Fragment.equals is final and uses object identity, so this is true only when the
                // very same instance is the current page; a null fragment2 gives false.
                ret = fragment.equals(fragment2);
                LogUtil.logTrace(new StringBuilder().append(StringDecoder.decode("", 315)).append(ret).append(StringDecoder.decode("", -56)).append(index).toString());
            } else {
                LogUtil.logVerbose(StringDecoder.decode("", 5));
                LogUtil.logTrace(new StringBuilder().append(StringDecoder.decode("", -85)).append(ret).toString());
                return false;
            }
        } else {
            LogUtil.logVerbose(StringDecoder.decode("", 885));
            LogUtil.logTrace(new StringBuilder().append(StringDecoder.decode("", 41)).append(false).toString());
            return false;
        }
        return ret;
    }

    /** Same as isFragmentCurrent: whether the fragment's tab is the one shown. */
    public static boolean isDisplayFragment(Fragment fragment) {
        return isFragmentCurrent(fragment);
    }

    /**
     * Delegates to isFragmentCurrent, so it returns true only when the fragment is the ViewPager's
     * current page.
     */
    public static boolean isTopScreen(Fragment fragment) {
        return isFragmentCurrent(fragment);
    }

}
