package com.renrenex.supplierflowers.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;

/**
 * A horizontal flow of pages, one per position of a list Adapter, swiped like a ViewPager. The
 * banner adapters report an endless count and wrap positions onto their pictures; setCount gives
 * the real number of pictures, which the FlowIndicator shows as dots.
 */
public class ViewFlow extends ViewPager {

    /** Told the page and position each time the flow settles on a page. */
    public interface ViewSwitchListener {
        void onSwitched(View view, int position);
    }

    private final SparseArray<View> mPages = new SparseArray<View>();
    private FlowIndicator mIndicator;
    private int mCount;

    public ViewFlow(Context context) {
        this(context, null);
    }

    public ViewFlow(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (mIndicator != null) {
                    mIndicator.onSwitched(mPages.get(position), position);
                }
            }
        });
    }

    public void setAdapter(final Adapter adapter) {
        mPages.clear();
        setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return adapter.getCount();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View page = adapter.getView(position, null, container);
                container.addView(page);
                mPages.put(position, page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
                mPages.remove(position);
            }
        });
    }

    /** Shows the page at position at once, without scrolling to it. */
    public void setSelection(int position) {
        setCurrentItem(position, false);
    }

    /** The number of distinct pages, e.g. 4 banner pictures behind an endless adapter. */
    public void setCount(int count) {
        mCount = count;
    }

    public int getViewsCount() {
        return mCount;
    }

    public void setFlowIndicator(FlowIndicator indicator) {
        mIndicator = indicator;
        indicator.setViewFlow(this);
        indicator.onSwitched(mPages.get(getCurrentItem()), getCurrentItem());
    }

    @Override
    protected void onScrollChanged(int h, int v, int oldh, int oldv) {
        super.onScrollChanged(h, v, oldh, oldv);
        if (mIndicator != null) {
            mIndicator.onScrolled(h, v, oldh, oldv);
        }
    }
}
