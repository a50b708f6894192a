/*
 * Pager adapter over parallel lists of titles and fragments that also listens to the ViewPager it
 * is bound to. bindViewPager stores the pager, registers the adapter as its page-change listener,
 * moves to the given page and records it as the current position. When scrolling settles to idle,
 * the adapter fetches the fragment at the pager's current item. If that position differs from the
 * last recorded one and the fragment implements PageChangeListener, it calls onPageSelected.
 * getItemPosition returns POSITION_NONE, so each notifyDataSetChanged makes the pager treat every
 * page as changed and rebuild it.
 */
package com.ixvano.android.applicationmanager.util;

import SqlLiteralStrings.StringDecoder;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 概要： FragmentPagerAdapterを継承したクラス
 * 詳細： Fragmentとタイトルを表示するAdapter
 */


public class CommonPagerAdapter extends FragmentPagerAdapter implements ViewPager.OnPageChangeListener {
    /**
     * Index i of titles is the title for index i of fragments; the constructor fills both lists or
     * neither.
     */
    private final List titles = new ArrayList();
    private final List fragments = new ArrayList();
    private ViewPager viewPager;
    private int currentPosition;

    /**
     * CommonPagerAdapterのコンストラクタ
     * @param fm Fragmentマネージャ
     * @param title 対象Fragmentのタイトル
     * @param fragment 表示対象Fragment
     */
    public CommonPagerAdapter(FragmentManager fm, List title, List fragment) {
        // With this behaviour only the current fragment is resumed; the others are held at most at
        // STARTED.
        super(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        LogUtil.enterMethod();
        // On a size mismatch both lists stay empty, so getCount returns 0 and only a message is
        // logged.
        if (title.size() == fragment.size()) {
            this.titles.addAll(title);
            this.fragments.addAll(fragment);
        } else {
            int seed = MiscLiteralStrings.StringDecoder.seed();
            LogUtil.logMessage(MiscLiteralStrings.StringDecoder.decode(seed * 3 % seed != 0 ? StringDecoder.decode(1, "")
                    : "", 301));
        }
        LogUtil.exitMethod();
    }

    private void removePageListener() {
        LogUtil.enterMethod();
        ViewPager pager = viewPager;
        if (null == pager) {
            int seed = MiscLiteralStrings.StringDecoder.seed();
            LogUtil.logTrace(MiscLiteralStrings.StringDecoder.decode(seed * 5 % seed == 0 ? ""
                    : MiscLiteralStrings.StringDecoder.decode("", 43), 2183));
        } else {
            int seed;
            if (0 != Integer.parseInt("0")) {
                seed = 1;
            } else {
                pager.removeOnPageChangeListener(this);
                seed = MiscLiteralStrings.StringDecoder.seed();
            }
            LogUtil.logTrace(MiscLiteralStrings.StringDecoder.decode(seed * 4 % seed == 0 ? ""
                    : MiscLiteralStrings.StringDecoder.decode("", 103), 6));
        }
    }

    /**
     * Removes the listener before adding it, so repeated calls leave the adapter registered once.
     * With no pager bound, it only logs.
     */
    private void addPageListener() {
        LogUtil.enterMethod();
        if (null == viewPager) {
            int seed;
            int divisor;
            int key;
            if (Integer.parseInt("0") != 0) {
                seed = 1;
                divisor = 1;
                key = 1;
            } else {
                seed = StringDecoder.seed();
                key = 1581;
                divisor = seed;
            }
            LogUtil.logTrace(StringDecoder.decode(key,
                    seed * 4 % divisor != 0 ? StringDecoder.decode(116, "")
                    : ""));
        } else {
            removePageListener();
            viewPager.addOnPageChangeListener(this);
            LogUtil.exitMethod();
        }
    }

    /**
     * ViewPagerを接続する
     * @param viewPager 対象のViewPagerタブ
     * @param currentItem 対象のタブ位置
     */
    public void bindViewPager(ViewPager viewPager, int currentItem) {
        LogUtil.enterMethod();
        String number = "0";
        int step;
        String empty;
        if (Integer.parseInt("0") != 0) {
            step = 4;
            empty = "0";
        } else {
            // parseInt("0") yields 0, so the pager is stored, the listener added, and
            // currentPosition set to currentItem.
            this.viewPager = viewPager;
            step = 14;
            empty = "0";
        }
        int position;
        if (step != 0) {
            addPageListener();
            position = currentItem;
        } else {
            position = 1;
            number = empty;
        }
        ViewPager pager;
        if (Integer.parseInt(number) != 0) {
            pager = null;
        } else {
            // Recorded before the jump, so settling on this page is not treated as a page change.
            currentPosition = position;
            pager = this.viewPager;
        }
        // viewPager must be non-null here; otherwise this call throws NullPointerException.
        pager.setCurrentItem(currentItem);
        LogUtil.exitMethod();
    }

    /** Same as {@link #bindViewPager(ViewPager, int)}. */
    public void setFirstPage(ViewPager viewPager, int currentItem) {
        bindViewPager(viewPager, currentItem);
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {
        // do nothing
    }

    @Override
    public void onPageScrollStateChanged(int position) {
        // The value is the pager's scroll state; 0 is the idle state, and only that state is
        // handled.
        LogUtil.enterMethod();
        ViewPager pager = this.viewPager;
        if (null == pager) {
            int seed = MiscLiteralStrings.StringDecoder.seed();
            LogUtil.logVerbose(MiscLiteralStrings.StringDecoder.decode(seed * 5 % seed != 0
                    ? MiscLiteralStrings.StringDecoder.decode("", 51)
                    : "", 5));
            return;
        }
        if (0 != position) {
            int seed = MiscLiteralStrings.StringDecoder.seed();
            LogUtil.logVerbose(MiscLiteralStrings.StringDecoder.decode(seed * 5 % seed == 0
                    ? ""
                    : MiscLiteralStrings.StringDecoder.decode("", 79), 61));
        } else {
            int check = Integer.parseInt("0");
            int itemPosition = 1;
            ViewPager container = null;
            int step;
            int newPosition;
            FragmentPagerAdapter adapter;
            if (check != 0) {
                step = 6;
                newPosition = 1;
                adapter = null;
            } else {
                newPosition = pager.getCurrentItem();
                step = 4;
                adapter = this;
            }
            if (step != 0) {
                container = this.viewPager;
                itemPosition = newPosition;
            }
            // FragmentPagerAdapter returns the fragment already added for this position, or
            // creates one through getItem.
            Object object = adapter.instantiateItem(container, itemPosition);
            // Example: the recorded position is 0 and the user swipes to 2; when the pager
            // settles, object is fragment 2 and it gets onPageSelected. A swipe that settles back
            // on 0 makes no call.
            if (currentPosition != newPosition && null != object) {
                if (object instanceof PageChangeListener) {
                    ((PageChangeListener) object).onPageSelected();
                }
            }
            // Updated on every idle state, whether or not a call was made.
            currentPosition = newPosition;
        }
        LogUtil.exitMethod();
    }

    @Override
    public void onPageSelected(int i) {
        // do nothing

    }

    @Override
    public int getCount() {
        return this.fragments.size();
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // position must lie within the lists, or get throws IndexOutOfBoundsException.
        return (String) this.titles.get(position);
    }

    @Override
    public Fragment getItem(int position) {
        return (Fragment) this.fragments.get(position);
    }

    /**
     * ViewPagerに対するページリスナーの処理を行う
     */
    public void attachPageListener() {
        // Before bindViewPager has stored a pager, this only logs.
        LogUtil.enterMethod();
        addPageListener();
        LogUtil.exitMethod();
    }

    /**
     * ページ変更を通知するリスナーインターフェース
     */
    public interface PageChangeListener {
        /**
         * ページ切り替え時に呼ばれる
         */
        void onPageSelected();
    }
}
