/*
 * Dialog that shows a given view with the given theme, centred, sized to the given width and
 * height (500 × 300 by default), and not cancelled by a touch outside it.
 */
package com.renrenex.supplierflowers.tools;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class MyDialog extends Dialog {
	private static int default_width = 500;
	private static int default_height = 300;

	public MyDialog(Context context,View v,int styles) {
		this(context,default_width,default_height,v,styles);
	}

	public MyDialog(Context context, int width, int height, View v,int styles) {
		super(context,styles);
		setContentView(v);
		Window window = getWindow();
		// setLayout takes pixels, so the default size isn't scaled by screen density.
		window.setLayout(width, height);
		WindowManager.LayoutParams lp = window.getAttributes();
		window.setGravity(Gravity.CENTER);//设置对话框显示的位置
		window.setAttributes(lp);
		
		setCanceledOnTouchOutside(false);//设置点击对话框外部时对话框不消失
	}

}
