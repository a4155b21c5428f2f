/*
 * Abstract base for page sections tied to an Activity; subclasses inflate their root into view,
 * set it up in InitView and return it from getView.
 */
package com.renrenex.supplierflowers.home.view;

import android.app.Activity;
import android.view.View;

import com.google.gson.Gson;

public abstract class BasePage implements View.OnClickListener{
    public Activity ctx;
    public Gson gson;
    public View view;
    public BasePage(Activity ctx){
        this.ctx=ctx;
        gson=new Gson();
    }
    public abstract void InitData();
    public abstract void InitView();
    @Override
    public abstract void onClick(View v);
    public abstract View getView();
}
