/*
 * Full-screen popup offering a camera and a photo choice. The constructor inflates the menu
 * through initView first, because setContentView and the touch listener need mMenuView. Taps on
 * either choice go to the OnPopPictureWindow listener. A tap on the parent layout dismisses the
 * popup.
 */
package com.renrenex.supplierflowers.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renrenex.supplierflowers.R;

import java.text.DecimalFormat;

public class UploadPicPopWindow extends PopupWindow implements View.OnClickListener {

    private View mMenuView;
    private TextView item_popupwindows_camera, item_popupwindows_Photo;
    DecimalFormat decimalFormats = new DecimalFormat("######0.00");
    private OnPopPictureWindow pop;
    private RelativeLayout popLayout;
    private Context context;

    @SuppressWarnings("deprecation")
    public UploadPicPopWindow(Context context) {
        super(context);
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Must run before setContentView and setOnTouchListener below, or mMenuView would still be
        // null there.
        initView(inflater);
        // 设置视图
        this.setContentView(mMenuView);
        // 设置弹出窗体的宽和高
        this.setWidth(ViewGroup.LayoutParams.FILL_PARENT);
        // Filling both dimensions makes the popup cover the screen, so taps beside the options
        // land on the parent layout and dismiss it.
        this.setHeight(ViewGroup.LayoutParams.FILL_PARENT);
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // 设置弹出窗体可点击
        this.setFocusable(true);
        // 设置弹出窗体的动画效果
        this.setAnimationStyle(R.style.popupCareamAnimation);
        // 实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0x01000000);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);
        // 拦截内容视图的触摸事件
        mMenuView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
    }

    private void initView(LayoutInflater inflater) {
        mMenuView = inflater.inflate(R.layout.item_popupwindows, null);
        popLayout = (RelativeLayout) mMenuView.findViewById(R.id.parent);
        item_popupwindows_camera = (TextView) mMenuView.findViewById(R.id.item_popupwindows_camera);
        item_popupwindows_Photo = (TextView) mMenuView.findViewById(R.id.item_popupwindows_Photo);
        item_popupwindows_Photo.setOnClickListener(this);
        item_popupwindows_camera.setOnClickListener(this);
        popLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.parent:
                dismiss();
                break;
            case R.id.item_popupwindows_camera:
                // Neither choice calls dismiss, so the popup stays open after a pick unless the
                // listener closes it; with no listener the tap is ignored.
                if (pop != null) {
                    pop.Camera();
                }
                break;
            case R.id.item_popupwindows_Photo:
                if (pop != null) {
                    pop.Photo();
                }
                break;
            default:
                break;
        }
    }

    public interface OnPopPictureWindow {
        void Camera();

        void Photo();
    }

    public void setOnPopPictrueWindow(OnPopPictureWindow l) {
        this.pop = l;
    }

}
