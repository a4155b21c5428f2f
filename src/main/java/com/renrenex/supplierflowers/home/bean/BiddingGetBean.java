/*
 * Holds one server reply with three lists under data: price rows, grower rows and product rows,
 * each filled by Gson from matching field names. A list is null when its key is missing from the
 * reply, and any absent number is 0.
 */
package com.renrenex.supplierflowers.home.bean;

import java.util.List;

/**
 * 抢标信息: today's bid prices and the grower and product rankings.
 */
public class BiddingGetBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<RankingListBean> rankingList;
        private List<RankingFamerListBean> rankingFamerList;
        private List<RankingSkuListBean> rankingSkuList;

        public List<RankingListBean> getRankingList() {
            return rankingList;
        }

        public List<RankingFamerListBean> getRankingFamerList() {
            return rankingFamerList;
        }

        public List<RankingSkuListBean> getRankingSkuList() {
            return rankingSkuList;
        }

        /**
         * color is the trend code of proportion: 0 red, 1 black, 2 green.
         */
        public static class RankingListBean {

            private String skuName;
            /**
             * price and priceOld come as numbers while proportion is text sent as is; nothing here
             * derives one from the others.
             */
            private double price;
            private double priceOld;
            private String proportion;
            /**
             * An absent color reads as 0, the red code.
             */
            private int color;

            public String getSkuName() {
                return skuName;
            }

            public double getPrice() {
                return price;
            }

            public double getPriceOld() {
                return priceOld;
            }

            public String getProportion() {
                return proportion;
            }

            public int getColor() {
                return color;
            }
        }

        public static class RankingFamerListBean {

            private String name;
            private int supplierId;
            /**
             * userRank is text, not a number, so it is read exactly as sent.
             */
            private String userRank;
            /**
             * count stays 0 and supplierId stays 0 when the JSON omits them.
             */
            private int count;

            public String getName() {
                return name;
            }

            public int getSupplierId() {
                return supplierId;
            }

            public String getUserRank() {
                return userRank;
            }

            public int getCount() {
                return count;
            }
        }

        /**
         * color is the trend code of proportion: 0 red, 1 black, 2 green.
         */
        public static class RankingSkuListBean {

            private String skuName;
            private int skuId;
            /**
             * countOld and count are whole numbers beside the text proportion; this class computes
             * no change between them.
             */
            private int countOld;
            private int count;
            private String proportion;
            /**
             * As with the price rows, an absent color defaults to 0, the red code.
             */
            private int color;

            public String getSkuName() {
                return skuName;
            }

            public int getSkuId() {
                return skuId;
            }

            public int getCountOld() {
                return countOld;
            }

            public int getCount() {
                return count;
            }

            public String getProportion() {
                return proportion;
            }

            public int getColor() {
                return color;
            }
        }
    }
}
