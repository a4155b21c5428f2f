/*
 * Shows a list of after-sale pictures in a paging view that opens on the picture the caller chose.
 * The constructor sets the layout and the window, and turns off cancelling by the back key or an
 * outside tap. onCreate then binds the pager, its adapter and the circle indicator from the list
 * and the start position. Only a tap on the shaded ll_my_black area closes the dialog.
 */
package com.renrenex.supplierflowers.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.renrenex.supplierflowers.R;
import com.renrenex.supplierflowers.supplier.adapter.order.LookBigAdapter;
import com.renrenex.supplierflowers.supplier.bean.order.SaleAfterDetailBean;
import com.renrenex.supplierflowers.view.CircleFlowIndicator;
import com.renrenex.supplierflowers.view.MyViewFlow;

import java.util.List;

public class LookBigDialog extends Dialog implements View.OnClickListener{
    private Context context;
    /**
     * Pictures handed to LookBigAdapter; when the list is empty, no adapter is set and the
     * indicator is hidden.
     */
    private List<SaleAfterDetailBean.DataBean.PicList> list;
    /**
     * Zero-based index in list of the picture to show first; onCreate adds it to a multiple of the
     * list size.
     */
    private int position;


    public DialogCallBackListener getmDialogCallBackListener() {
        return mDialogCallBackListener;
    }

    public void setmDialogCallBackListener(DialogCallBackListener mDialogCallBackListener) {
        this.mDialogCallBackListener = mDialogCallBackListener;
    }

    private DialogCallBackListener mDialogCallBackListener;

    private MyViewFlow mViewFlow;
    private CircleFlowIndicator mCircleFlowIndicator;
    private LinearLayout mLlBlack;

    /**
     * The content view is set here rather than in onCreate, so findViewById already works for the
     * divider lookup below, while the pager views are bound only in onCreate.
     */
    public LookBigDialog(Context context,List< SaleAfterDetailBean.DataBean.PicList>list,int position) {
        super(context);
        this.context = context;
        this.list = list;
        this.position = position;
        //指定将要显示的文件信息
        setContentView(R.layout.look_big_img_dialog);

        //通过Window对象获得整个布局相关的LAyoutParams对象
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();

        //指定文件的位置
        params.gravity = Gravity.CENTER;

        // A transparent window background lets only the layout's own drawing show around the
        // content.
        window.setBackgroundDrawableResource(android.R.color.transparent);

        //使Params生效
        window.setAttributes(params);
        //去掉底部的横线 采用id的方式 进行去除
        try {
            //获取分割线的id
            int dividerID = context.getResources().getIdentifier("android:id/titleDivider", null, null);
            //获取分割线
            View divider = findViewById(dividerID);
            //设置分割线为透明
            divider.setBackgroundResource(android.R.color.transparent);
        } catch (Exception e) {
            // If the divider can't be found, the resulting exception is printed and construction
            // goes on.
            e.printStackTrace();
        }
        //点击边框外部，或者返回键 取消不了Dialog
        this.setCanceledOnTouchOutside(false);
        // With both cancel paths off, the back key and outside taps do nothing, and dismissal
        // happens only in onClick.
        this.setCancelable(false);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mViewFlow = (MyViewFlow) findViewById(R.id.viewFlow);
        mCircleFlowIndicator = (CircleFlowIndicator) findViewById(R.id.viewflowindic);
        mLlBlack = (LinearLayout) findViewById(R.id.ll_my_black);
        mLlBlack.setOnClickListener(this);


        // An empty list leaves the pager without an adapter and hides the indicator.
        if (list.size() > 0) {
            LookBigAdapter adapter = new LookBigAdapter(context,list);
            mViewFlow.setAdapter(adapter);

            // Looping is turned on only when there are at least two pictures, so a single picture
            // doesn't loop.
            if (list.size() > 1) {
                adapter.setInfiniteLoop(true);
            } else {
                adapter.setInfiniteLoop(false);
            }
            // The start index is a multiple of the count plus the position, which the adapter
            // maps back to the tapped picture; for example, picture 1 of 2 selects item 2001.
            mViewFlow.setSelection(list.size() * 1000 + position);
            mViewFlow.setTimeSpan(1000);
            // setCount receives the real picture count, which is separate from the large start
            // index passed to setSelection.
            mViewFlow.setCount(list.size());
            mCircleFlowIndicator.setVisibility(View.VISIBLE);
            mViewFlow.setFlowIndicator(mCircleFlowIndicator);
        }else {
            mCircleFlowIndicator.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        // Only ll_my_black registers this listener, so it is the one case handled.
        switch (view.getId()){
            case R.id.ll_my_black://点击阴影部分关闭
                dismiss();
                break;
        }
    }

    public interface DialogCallBackListener{
        public void callBack(int code);
    }
}
