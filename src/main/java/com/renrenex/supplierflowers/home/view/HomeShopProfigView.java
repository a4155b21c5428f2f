/*
 * Shows the supply income list in an inflated layout built entirely by the constructor, with the
 * second title text hidden.
 */
package com.renrenex.supplierflowers.home.view;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.renrenex.supplierflowers.R;
import com.renrenex.supplierflowers.home.adapter.HomeShopPortifAdapter;
import com.renrenex.supplierflowers.home.bean.FragmentHomeBean;
import com.renrenex.supplierflowers.view.MyListView;

import java.util.List;

public class HomeShopProfigView extends BasePage {
    /**
     * Set only by the constructor, so repeated setData calls resend this same list.
     */
    List<FragmentHomeBean.DataBean.SupplyIncomeBean> supplyIncome;
    private HomeShopPortifAdapter adapter;
    private MyListView view_home_shop_list;
    private TextView title_profit_txt2;

    public HomeShopProfigView(Activity ctx, List<FragmentHomeBean.DataBean.SupplyIncomeBean> supplyIncome) {
        super(ctx);
        this.supplyIncome = supplyIncome;
        // Must follow the field assignment, since InitView calls setData, which reads
        // supplyIncome.
        InitView();
    }

    @Override
    public void InitData() {

    }

    @Override
    public void InitView() {
        view = View.inflate(ctx, R.layout.view_home_shop_protif, null);
        view_home_shop_list = (MyListView) view.findViewById(R.id.view_home_shop_list);
        title_profit_txt2 = (TextView) view.findViewById(R.id.title_profit_txt2);
        // GONE also frees the title's layout space, unlike INVISIBLE.
        title_profit_txt2.setVisibility(View.GONE);
        setData();
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public View getView() {
        return view;
    }

    /**
     * The first call creates and attaches the adapter; later calls reuse it through setNewData.
     */
    public void setData() {
        if (adapter == null) {
            adapter = new HomeShopPortifAdapter<FragmentHomeBean.DataBean.SupplyIncomeBean>(ctx, supplyIncome);
            view_home_shop_list.setAdapter(adapter);
        } else {
            adapter.setNewData(supplyIncome);
        }
    }
}
