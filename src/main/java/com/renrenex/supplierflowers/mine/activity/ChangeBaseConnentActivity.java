/*
 * Lets the user edit an emergency contact's name and phone and hands a valid pair back to the
 * caller as an activity result. The fields are prefilled from the extras "emergencyContact" and
 * "connectIntent". The base class drives setup through the setContentView, initView, initTitle and
 * initData hooks. The extras are read in setContentView, so that hook has to run before initView
 * uses them.
 */
package com.renrenex.supplierflowers.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renrenex.supplierflowers.R;
import com.renrenex.supplierflowers.base.BaseActivity;

/**
 * 修改紧急联系人
 */
public class ChangeBaseConnentActivity extends BaseActivity
{
    private TextView change_txt_save;
    private EditText change_connect_mine_name;
    private EditText change_connect_mine_phone;
    private String contactPhone;
    private String emergencyContact;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setContentView()
    {
        setContentView(R.layout.activity_change_connect_mine);
        Intent intent = getIntent();
        contactPhone = intent.getStringExtra("connectIntent");
        emergencyContact = intent.getStringExtra("emergencyContact");
    }

    @Override
    public void initView()
    {
        change_txt_save = (TextView) findViewById(R.id.change_txt_save);
        change_connect_mine_name = (EditText) findViewById(R.id.change_connect_mine_name);
        change_connect_mine_phone = (EditText) findViewById(R.id.change_connect_mine_phone);

        // A field stays blank when its extra is missing or empty.
        if (!TextUtils.isEmpty(emergencyContact))
        {
            change_connect_mine_name.setText(emergencyContact + "");
        }

        if (!TextUtils.isEmpty(contactPhone))
        {
            change_connect_mine_phone.setText(contactPhone + "");
        }
        change_txt_save.setOnClickListener(this);
    }

    @Override
    public void initTitle()
    {
        title_back = (RelativeLayout) findViewById(R.id.title_back);
        title_txt = (TextView) findViewById(R.id.title_txt);
        title_txt.setText("紧急联系人");
        title_back.setOnClickListener(this);
    }

    @Override
    public void initData()
    {

    }

    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.change_txt_save:
                save();
                break;
            case R.id.title_back:
                finish();
                break;
        }
    }

    private void save()
    {
        String name = change_connect_mine_name.getText().toString().trim();
        String phone = change_connect_mine_phone.getText().toString().trim();

        // Checks run in order and stop at the first failure with a single toast; a result is set
        // only if all pass. For the phone only the length is checked: a trimmed 10-character entry
        // is rejected, and one of 11 or more characters passes.
        if (TextUtils.isEmpty(name))
        {
            Toast.makeText(this, "请输入联系人姓名", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(phone))
        {
            Toast.makeText(this, "请输入联系人电话", Toast.LENGTH_SHORT).show();
        } else if (phone.length() < 11)
        {
            Toast.makeText(this, "请检查您的手机号码", Toast.LENGTH_SHORT).show();
        } else
        {
            Intent intent = new Intent();
            intent.putExtra("name", name);
            intent.putExtra("phone", phone);
            // Result code 2004 carries the extras "name" and "phone"; finishing right after
            // delivers them to the caller.
            setResult(2004, intent);
            finish();
        }
    }

}
