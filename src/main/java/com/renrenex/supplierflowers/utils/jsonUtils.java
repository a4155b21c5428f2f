/*
 * Turns lists of beans into a JSON array of objects that each have an "id" and a "name" key. Each
 * method walks its list in order and puts one object per element. Ids are always written as
 * strings. generateCompleteInfoJson reads only its list and returns the JSONArray itself. The
 * other two methods return the array's JSON text.
 */
package com.renrenex.supplierflowers.utils;

import com.renrenex.supplierflowers.login.bean.CompleteInfoBean;
import com.renrenex.supplierflowers.login.bean.SaveTypeInfoBean;
import com.renrenex.supplierflowers.mine.bean.MineInfoBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class jsonUtils {

    public static JSONArray generateCompleteInfoJson(String adminUserId, String phone, String name, int haveArea, String selectLibraryId
                                                , String provincesId , String cityId , String regionsId , String detailAddress, String brand
                                                , List<CompleteInfoBean.DataBean.ItemsBean> tempData) {
        JSONArray jar = new JSONArray();
        for (int i = 0; i < tempData.size(); i++) {
            JSONObject subObj = new JSONObject();
            try {
                // Adding "" makes the id a string, so an id of 12 is written as "12". The name is
                // put as it is, while the other two methods also prefix it with "", which turns a
                // null name into the text "null".
                subObj.put("id", "" + tempData.get(i).getId());
                subObj.put("name", tempData.get(i).getName());
                jar.put(subObj);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return jar;
    }

    public static String generateTypeData(ArrayList<SaveTypeInfoBean> typeItems){
        JSONArray jar = new JSONArray();
        for (int i = 0 ; i < typeItems.size() ; i++){
            JSONObject subObj = new JSONObject();
            try {
                subObj.put("id",""+typeItems.get(i).getId());
                subObj.put("name",""+typeItems.get(i).getName());
                jar.put(subObj);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // jar is never null here, so the result is always the array's JSON text, "[]" for an empty
        // list.
        return jar != null ? jar.toString() : "";
    }

    public static String generateTypeDataOrigin(ArrayList<MineInfoBean.DataBean.ItemsBean> items){
        JSONArray jar = new JSONArray();
        for (int i = 0 ; i < items.size() ; i++){
            JSONObject subObj = new JSONObject();
            try {
                // The item's category id and name fill the keys, giving the same shape of output
                // as generateTypeData.
                subObj.put("id",""+items.get(i).getCategoryId());
                subObj.put("name",""+items.get(i).getCategoryName());
                jar.put(subObj);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return jar != null ? jar.toString() : "";
    }
}
