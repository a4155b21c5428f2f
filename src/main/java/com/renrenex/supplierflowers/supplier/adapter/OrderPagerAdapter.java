/*
 * Supplies a ViewPager's two order pages: my orders at position 0 and after-sale at position 1.
 * Each constructor makes both fragments once, and getItem hands back those same instances rather
 * than new ones.
 */
package com.renrenex.supplierflowers.supplier.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.renrenex.supplierflowers.supplier.fragment.order.MyOrderFragment;
import com.renrenex.supplierflowers.supplier.fragment.order.SaleAfterFragment;

/**
 * 订单页Adapter: my orders, then after-sale, matching OrderFragment's PAGE1 and PAGE2.
 */
public class OrderPagerAdapter extends FragmentPagerAdapter {
    /**
     * Must match the cases in getItem; a larger count would make getItem return null for the extra
     * position.
     */
    private final int PAGER_COUNT = 2;
    private MyOrderFragment myOrderFragment;
    private SaleAfterFragment saleAfterFragment;
    private Context context;

    public OrderPagerAdapter(FragmentManager fm, Context context) {
        super(fm);
        this.context = context;
        myOrderFragment = new MyOrderFragment();
        saleAfterFragment = new SaleAfterFragment();
    }

    /**
     * The order string goes only to the my-orders page, which then opens on its cancelled tab.
     */
    public OrderPagerAdapter(FragmentManager fm, Context context, String order) {
        super(fm);
        this.context = context;
        // Only this constructor passes the order on; the after-sale page is built the same way in
        // both constructors.
        myOrderFragment = new MyOrderFragment(order);
        saleAfterFragment = new SaleAfterFragment();
    }

    @Override
    public int getCount() {
        return PAGER_COUNT;
    }

    @Override
    public Fragment getItem(int position) {
        // Stays null for any position other than 0 or 1; getCount keeps the pager from asking for
        // those.
        Fragment fragment = null;
        switch (position) {
            case 0:
                fragment = myOrderFragment;
                break;
            case 1:
                fragment = saleAfterFragment;
                break;
        }
        return fragment;
    }
}
