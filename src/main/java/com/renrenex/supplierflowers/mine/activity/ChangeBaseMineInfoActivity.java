/*
 * Reuses one edit screen for five personal fields, chosen by the int extra "from". 1101 is name,
 * 1102 phone, 1103 brand, 1104 age and 1105 residence, and each has its own label, title, length
 * cap and input type. The current value from "originResource" is prefilled. A non-empty trimmed
 * entry is returned with result code 2003, together with the field code. Both extras are read in
 * setContentView, which must run before initView and initTitle because both branch on type.
 */
package com.renrenex.supplierflowers.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renrenex.supplierflowers.R;
import com.renrenex.supplierflowers.base.BaseActivity;

/**
 * 修改个人基本信息的
 */
public class ChangeBaseMineInfoActivity extends BaseActivity
{

    private TextView change_mine_txt;
    private EditText change_mine_edit;
    private TextView save;
    /**
     * Field code from the "from" extra. It is -1 when absent, and then no label, cap or title is
     * set.
     */
    private int type;
    private String fromResource;
    Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setContentView()
    {
        setContentView(R.layout.activity_change_mine_info);
        intent = getIntent();
        type = intent.getIntExtra("from", -1);
        fromResource = intent.getStringExtra("originResource");
    }

    @Override
    public void initView()
    {
        change_mine_txt = (TextView) findViewById(R.id.change_mine_txt);
        change_mine_edit = (EditText) findViewById(R.id.change_mine_edit);

        save = (TextView) findViewById(R.id.change_txt_save);
        save.setOnClickListener(this);

        // Each branch replaces the filters with a single length cap; for example a phone is cut at
        // 11 characters and an age at 3. The input type limits the keyboard for phone and age.
        if (type == 1101)
        {
            change_mine_txt.setText("姓名");
            change_mine_edit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(15)});
        } else if (type == 1102)
        {
            change_mine_txt.setText("电话");
            change_mine_edit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
            change_mine_edit.setInputType(InputType.TYPE_CLASS_PHONE);
        } else if (type == 1103)
        {
            change_mine_txt.setText("品牌");
            change_mine_edit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
        } else if (type == 1104)
        {
            change_mine_txt.setText("年龄");
            change_mine_edit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});
            change_mine_edit.setInputType(InputType.TYPE_CLASS_NUMBER);
        } else if (type == 1105)
        {
            change_mine_txt.setText("居住地");
            change_mine_edit.setMaxLines(2);
            change_mine_edit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(50)});
        }

        // The prefill comes after the filters are set. A LengthFilter also applies to setText, so
        // a longer stored value is cut to the cap.
        if (!TextUtils.isEmpty(fromResource))
            change_mine_edit.setText(fromResource + "");
    }

    @Override
    public void initTitle()
    {
        title_back = (RelativeLayout) findViewById(R.id.title_back);
        title_txt = (TextView) findViewById(R.id.title_txt);
        if (type == 1101)
        {
            title_txt.setText("修改姓名");
        } else if (type == 1102)
        {
            title_txt.setText("修改电话");
        } else if (type == 1103)
        {
            title_txt.setText("修改品牌");
        } else if (type == 1104)
        {
            title_txt.setText("修改年龄");
        } else if (type == 1105)
        {
            title_txt.setText("修改居住地");
        }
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
        String editStr = change_mine_edit.getText().toString().trim();
        // Only emptiness is checked here; the length caps were already enforced while typing.
        if (TextUtils.isEmpty(editStr))
        {
            Toast.makeText(this, "请填写相关内容", Toast.LENGTH_SHORT).show();
        } else
        {
            Intent intent = new Intent();
            intent.putExtra("RESULT", editStr);
            // FROM_CODE echoes the field code, so one result handler can tell which field the
            // RESULT text belongs to.
            intent.putExtra("FROM_CODE", type);
            setResult(2003, intent);
            finish();
        }
    }
}
