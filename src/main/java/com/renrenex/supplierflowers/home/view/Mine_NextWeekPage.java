/*
 * Fills one list with a MineListAdapter; the constructor inflates nothing, so InitView must run
 * before getView returns anything but null.
 */
package com.renrenex.supplierflowers.home.view;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.renrenex.supplierflowers.R;
import com.renrenex.supplierflowers.home.adapter.MineListAdapter;

/**
 * 厂商个人页,批发个人页,电商个人页,只有物流个人页的下周发货填充页
 */
public class Mine_NextWeekPage extends BasePage {
    private ListView mine_next_week_list;
    private MineListAdapter adapter;
    public Mine_NextWeekPage(Activity ctx) {
        super(ctx);
    }

    @Override
    public void InitData() {

    }

    @Override
    public void InitView() {
        view= View.inflate(ctx, R.layout.mine_next_week_list,null);
        mine_next_week_list = (ListView) view.findViewById(R.id.mine_next_week_list);
        // The adapter outlives repeated InitView calls: the first creates it, and later ones
        // refresh it through setNewData and attach it to the newly inflated list.
        if (adapter==null){
            adapter=new MineListAdapter(ctx);
        }else {
            adapter.setNewData();
        }
        mine_next_week_list.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public View getView() {
        return view;
    }
}
