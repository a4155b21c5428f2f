/*
 * Holds the flower categories for completing a profile, as a list of items under data. Each item
 * pairs a server id and name with a check flag that the screen toggles, so the list also holds the
 * grid's selection state.
 */
package com.renrenex.supplierflowers.login.bean;

import java.util.List;

/**
 * 完善信息 花材品类列表
 */
public class CompleteInfoBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<ItemsBean> items;

        public List<ItemsBean> getItems() {
            return items;
        }

        public static class ItemsBean {
            /**
             * id : 1
             * name : 玫瑰
             */
            private int id;
            private String name;
            /**
             * Not sent by the server: the grid's checked state, false until tapped.
             */
            private boolean check;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public boolean isCheck() {
                return check;
            }

            /**
             * The only setter in the class, so after an item is built only its check flag changes.
             */
            public void setCheck(boolean check) {
                this.check = check;
            }
        }
    }
}
