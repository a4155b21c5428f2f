/*
 * Fills one list with a MineListAdapter, but the layout is built only when InitView is called, so
 * getView returns null until then.
 */
package com.renrenex.supplierflowers.home.view;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.renrenex.supplierflowers.R;
import com.renrenex.supplierflowers.home.adapter.MineListAdapter;

/**
 * 厂商个人页,批发个人页,电商个人页,物流个人页的历史订单填充页
 */
public class Mine_HistoryPage extends BasePage {
    private ListView mine_history_list;
    private MineListAdapter adapter;
    public Mine_HistoryPage(Activity ctx) {
        super(ctx);
    }

    @Override
    public void InitData() {

    }

    @Override
    public void InitView() {
        view= View.inflate(ctx,R.layout.mine_history_list,null);
        mine_history_list = (ListView) view.findViewById(R.id.mine_history_list);
        // Each InitView inflates a new list but keeps one adapter, refreshing it with setNewData
        // on repeat calls before attaching it to the new list.
        if (adapter==null){
            adapter=new MineListAdapter(ctx);
        }else {
            adapter.setNewData();
        }
        mine_history_list.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public View getView() {
        return view;
    }
}
