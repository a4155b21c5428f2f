/*
 * Builds a page that shows one list backed by MineListAdapter: InitView inflates the layout, finds
 * the ListView and attaches the adapter, and getView returns the inflated root.
 */
package com.renrenex.supplierflowers.home.view;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.renrenex.supplierflowers.R;
import com.renrenex.supplierflowers.home.adapter.MineListAdapter;

public class Mine_ThieWeekPage extends BasePage {



    private ListView mine_this_week_list;
    private MineListAdapter adapter;

    public Mine_ThieWeekPage(Activity ctx) {
        super(ctx);
    }


    @Override
    public void InitData() {

    }

    @Override
    public void InitView() {
        view = View.inflate(ctx, R.layout.mine_this_week_list, null);
        mine_this_week_list = (ListView) view.findViewById(R.id.mine_this_week_list);

        // The adapter survives repeated InitView calls: the first call creates it, and later calls
        // ask it to refresh with setNewData and reattach it to the newly inflated ListView.
        if (adapter == null) {
            adapter = new MineListAdapter(ctx);
        } else {
            adapter.setNewData();
        }
        mine_this_week_list.setAdapter(adapter);

    }

    @Override
    public void onClick(View v) {

    }


    @Override
    public View getView() {
        return view;
    }
}
