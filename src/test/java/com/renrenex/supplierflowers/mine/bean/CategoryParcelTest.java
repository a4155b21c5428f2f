package com.renrenex.supplierflowers.mine.bean;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Parcel;

import com.renrenex.supplierflowers.login.bean.SaveTypeInfoBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

/**
 * The category lists cross between 我的信息 and 经营品类 as intent extras, so they must come back
 * field for field after parcelling.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CategoryParcelTest {

    @Test
    public void categoriesSurviveAnIntent() {
        ArrayList<MineInfoBean.DataBean.ItemsBean> items = new ArrayList<>();
        MineInfoBean.DataBean.ItemsBean item = new MineInfoBean.DataBean.ItemsBean();
        item.setCategoryId(3);
        item.setCategoryName("百合");
        items.add(item);
        ArrayList<SaveTypeInfoBean> picked = new ArrayList<>();
        SaveTypeInfoBean type = new SaveTypeInfoBean();
        type.setId("7");
        type.setName("玫瑰");
        picked.add(type);

        Parcel parcel = Parcel.obtain();
        new Intent().putExtra("items", items).putExtra("picked", picked).writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent received = Intent.CREATOR.createFromParcel(parcel);
        received.setExtrasClassLoader(getClass().getClassLoader());

        ArrayList<MineInfoBean.DataBean.ItemsBean> gotItems = received.getParcelableArrayListExtra("items");
        assertEquals(3, gotItems.get(0).getCategoryId());
        assertEquals("百合", gotItems.get(0).getCategoryName());
        ArrayList<SaveTypeInfoBean> gotPicked = received.getParcelableArrayListExtra("picked");
        assertEquals("7", gotPicked.get(0).getId());
        assertEquals("玫瑰", gotPicked.get(0).getName());
    }
}
