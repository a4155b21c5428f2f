/*
 * Shows the farmer income list in an inflated layout; the constructor stores the list and builds
 * the view at once, so getView works right after construction.
 */
package com.renrenex.supplierflowers.home.view;

import android.app.Activity;
import android.view.View;

import com.renrenex.supplierflowers.R;
import com.renrenex.supplierflowers.home.adapter.HomeGrowPortifAdapter;
import com.renrenex.supplierflowers.home.bean.FragmentHomeBean;
import com.renrenex.supplierflowers.view.MyListView;

import java.util.List;

/**
 * 种植利润的填充页
 */
public class HomeGrowPortifView extends BasePage {
    private List<FragmentHomeBean.DataBean.FarmerIncomeBean> farmerIncome;

    private HomeGrowPortifAdapter adapter;
    private MyListView view_home_grow_list;
    public HomeGrowPortifView(Activity ctx,List<FragmentHomeBean.DataBean.FarmerIncomeBean> farmerIncome) {
        super(ctx);
        this.farmerIncome=farmerIncome;
        // Runs after farmerIncome is set, because setData inside InitView reads that field.
        InitView();
    }

    @Override
    public void InitData() {

    }

    @Override
    public void InitView() {
        view= View.inflate(ctx, R.layout.view_home_grow_protify,null);
        view_home_grow_list = (MyListView) view.findViewById(R.id.view_home_grow_list);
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
     * The first call creates and attaches the adapter; later calls give the stored list to the
     * existing adapter through setNewData.
     */
    public void setData(){
        if (adapter==null){
            adapter=new HomeGrowPortifAdapter<FragmentHomeBean.DataBean.FarmerIncomeBean>(ctx,farmerIncome);
            view_home_grow_list.setAdapter(adapter);
        }else {
            adapter.setNewData(farmerIncome);
        }
    }
}
