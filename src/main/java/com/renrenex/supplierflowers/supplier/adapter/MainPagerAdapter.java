/*
 * Supplies the three top-level pages of a ViewPager through a FragmentPagerAdapter: position 0 is
 * the OrderFragment, 1 the InventoryFragment and 2 the PersonCenterFragment. All three fragments
 * are created once in the constructor, and getItem hands back those same instances, so the page
 * set is fixed for the adapter's lifetime. The three-argument constructor passes its order string
 * into the OrderFragment; the inventory and person-centre pages are built the same way in both
 * constructors.
 */
package com.renrenex.supplierflowers.supplier.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.renrenex.supplierflowers.supplier.fragment.InventoryFragment;
import com.renrenex.supplierflowers.supplier.fragment.OrderFragment;
import com.renrenex.supplierflowers.supplier.fragment.PersonCenterFragment;
import com.renrenex.supplierflowers.tools.AntLog;

public class MainPagerAdapter extends FragmentPagerAdapter {
    /**
     * Must match the number of cases in getItem; a larger count would make getItem return null for
     * the extra positions.
     */
    private final int PAGER_COUNT = 3;
    private OrderFragment orderFragment = null;
    private InventoryFragment inventoryFragment = null;
    private PersonCenterFragment personCenterFragment = null;
    private Context context;
    private String order;

    public MainPagerAdapter(FragmentManager fm, Context context) {
        super(fm);
        this.context = context;
        orderFragment = new OrderFragment();
        inventoryFragment = new InventoryFragment();
        personCenterFragment = new PersonCenterFragment();
    }

    public MainPagerAdapter(FragmentManager fm, Context context,String order) {
        super(fm);
        this.context = context;
        this.order = order;
        AntLog.e("jphsh———22");
        orderFragment = new OrderFragment(order);
        inventoryFragment = new InventoryFragment();
        personCenterFragment = new PersonCenterFragment();
    }

    @Override
    public int getCount() {
        return PAGER_COUNT;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return super.instantiateItem(container, position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        System.out.println("position Destory" + position);
        super.destroyItem(container, position, object);
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when no fragment tagged for this position is
        // already in the FragmentManager, so an existing page is reattached rather than fetched
        // here again; a position outside 0 to 2 returns null.
        Fragment fragment = null;
        switch (position) {
            case 0:
                fragment = orderFragment;
                break;
            case 1:
                fragment = inventoryFragment;
                break;
            case 2:
                fragment = personCenterFragment;
                break;
        }
        return fragment;
    }
}
