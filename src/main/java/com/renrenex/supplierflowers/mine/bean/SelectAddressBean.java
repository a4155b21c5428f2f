/*
 * Holds the three-level address tree for a picker: data lists provinces, each province lists its
 * cities, and each city lists its regions. Each level also carries a check flag that a screen sets
 * to mark its selected row. The region level names its fields areaId and areaName, while provinces
 * and cities use id and name.
 */
package com.renrenex.supplierflowers.mine.bean;

import java.util.List;

/**
 * 省 市 区 三级地址
 */
public class SelectAddressBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<ProvincesBean> provinces;

        public List<ProvincesBean> getProvinces() {
            return provinces;
        }

        public static class ProvincesBean {

            private int id;
            private String name;
            private List<CitysBean> citys;
            /**
             * Not sent by the server: the list's selected row.
             */
            private boolean check;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public List<CitysBean> getCitys() {
                return citys;
            }

            public boolean isCheck() {
                return check;
            }

            /**
             * Setting one province to true does not clear the others. Keeping a single selection
             * is left to the caller, for example by clearing the previous row first.
             */
            public void setCheck(boolean check) {
                this.check = check;
            }

            public static class CitysBean {

                private int id;
                private String name;
                private List<RegionsBean> regions;
                /**
                 * The same per-row selection flag as at the province level; it starts false for
                 * every city.
                 */
                private boolean check;

                public int getId() {
                    return id;
                }

                public String getName() {
                    return name;
                }

                public List<RegionsBean> getRegions() {
                    return regions;
                }

                public boolean isCheck() {
                    return check;
                }

                public void setCheck(boolean check) {
                    this.check = check;
                }

                public static class RegionsBean {

                    private int areaId;
                    private String areaName;
                    /**
                     * Starts false, as a boolean field does, so a fresh tree shows no selection at
                     * any level.
                     */
                    private boolean check;

                    public int getAreaId() {
                        return areaId;
                    }

                    public String getAreaName() {
                        return areaName;
                    }

                    public boolean isCheck() {
                        return check;
                    }

                    public void setCheck(boolean check) {
                        this.check = check;
                    }
                }
            }
        }
    }
}
