/*
 * Holds shared editing state as public static fields, so every value lives for the whole process
 * and any class can read or replace it directly without accessors.
 */
package com.renrenex.supplierflowers.farmer.Bean.base;

import com.renrenex.supplierflowers.farmer.Bean.mime.info.FlowerTimeBean;
import com.renrenex.supplierflowers.farmer.Bean.mime.info.PlantInfoBean;
import com.renrenex.supplierflowers.farmer.Bean.mime.info.SavePlantInfoBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InfoDataBean {
       /**
        * -1 marks an unset id or index, here and in the other int fields that start at -1.
        */
       public static int id = -1;//设置栏ID
       public static List<SavePlantInfoBean.DataBean> plantInfo = new ArrayList<>();//栽培类型对象
       public static int position = -1;//删除时的栽培类型下标
       public static int position2 = -1;//编辑时的下标
       public static int fir_position = -1;//编辑时的栽培类型
       public static SavePlantInfoBean saveData = new SavePlantInfoBean();//栽培类型信息对象
       /**
        * Starts as null, unlike the lists created empty, so it has to be assigned before its
        * elements are read.
        */
       public static List<PlantInfoBean.DataBean> plantList = null;//栽培类型对象
       public static List<SavePlantInfoBean.DataBean> flowerList = new ArrayList<>();//花材
       public static String CategoryName = null;//栽培类型
       public static String SpuName = null;//花材名字
       public static int CatgoryID = -1;//栽培类型ID
       public static int SpuID = -1;//花材ID
       public static boolean isSave = false;
       public static boolean isAdd = false;
       public static int entry = 1;//入口
       public static List<FlowerTimeBean.FlowerTime> list = null;//已保存在本地列表的花期信息
       public static List<FlowerTimeBean.FlowerTime> addList = null;//弹出框内的花期信息列表
       /**
        * map holds a list of FlowerTime entries per Integer key and delectmap a single entry per
        * key; both start empty.
        */
       public static Map<Integer,List<FlowerTimeBean.FlowerTime>> map = new HashMap<>();
       public static Map<Integer,FlowerTimeBean.FlowerTime> delectmap = new HashMap<>();
}
