/*
 * Builds one pager page with a capacity ranking list: the constructor stores the item list and a
 * type flag and then runs InitView, which inflates the layout, relabels two header texts for type
 * 1, and binds a new ThroughputAdapter over the items.
 */
package com.renrenex.supplierflowers.home.view;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.renrenex.supplierflowers.R;
import com.renrenex.supplierflowers.home.adapter.ThroughputAdapter;
import com.renrenex.supplierflowers.home.bean.TestBean;

import java.util.List;

public class ThroughputTopItemView extends BasePage {

    private int type;
    private List<TestBean.DataBean.ItemsBean.ItemBean> itemsList;




    public ThroughputTopItemView(Activity ctx,List<TestBean.DataBean.ItemsBean.ItemBean> itemsList,int type) {

        super(ctx);

        // Both fields are assigned before the InitView call below because InitView reads them.
        this.type = type;
        this.itemsList = itemsList;
        InitView();
    }


    @Override
    public void InitData() {

    }

    @Override
    public void InitView() {
        view = View.inflate(ctx,R.layout.pager_item_throughput_tomrrow,null);
        TextView page_item_thorough_txt2 = (TextView) view.findViewById(R.id.page_item_thorough_txt2);
        TextView page_item_thorough_txt3 = (TextView) view.findViewById(R.id.page_item_thorough_txt3);
        // Type 1 changes the two headers to next-week and this-week capacity; any other value
        // keeps the layout's own text.
        if(type == 1){
            page_item_thorough_txt2.setText("下周产能");
            page_item_thorough_txt3.setText("本周产能");
        }
        ListView throughput_listview = (ListView) view.findViewById(R.id.throughput_listview);
        ThroughputAdapter adapter = new ThroughputAdapter(ctx,itemsList);
        throughput_listview.setAdapter(adapter);


    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public View getView() {
        return view;
    }
}
