/*
 * Holds tomorrow's bidding reply: whether the grower may bid and holds 抢单钻, the grab time, and a
 * list of categories, each with its quotes. bidCount is the only field with a setter, so the
 * amounts the grower enters are written into the parsed quote objects themselves.
 */
package com.renrenex.supplierflowers.farmer.Bean.order;

import java.util.List;

/**
 * 明日 竞标货源 (/fa/bidList.do): the categories (items) and their quotes
 */
public class RobOrderBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * bid false means the grower may not bid, bigMsg telling why. diamonds true means the
         * grower still holds 抢单钻. qingDanTime is "date time".
         */
        private boolean bid;
        private String bigMsg;
        private boolean diamonds;
        /**
         * Date and time in one string, separated by a space.
         */
        private String qingDanTime;
        /**
         * Quotes sit two levels down, under items and then quoteds; either list stays null when
         * absent.
         */
        private List<ItemsBean> items;

        public boolean isBid() {
            return bid;
        }

        public String getBigMsg() {
            return bigMsg;
        }

        public boolean isDiamonds() {
            return diamonds;
        }

        public String getQingDanTime() {
            return qingDanTime;
        }

        public List<ItemsBean> getItems() {
            return items;
        }

        public static class ItemsBean {

            /**
             * The category text appears both here and on every quote in this item.
             */
            private String skuCategory;
            /**
             * The refusal reason sits on the category, while the refuse flag sits on each quote.
             */
            private String refuseReason;
            private List<QuotedsBean> quoteds;

            public String getSkuCategory() {
                return skuCategory;
            }

            public String getRefuseReason() {
                return refuseReason;
            }

            public List<QuotedsBean> getQuoteds() {
                return quoteds;
            }

            public static class QuotedsBean {
                /**
                 * bidCount is the number the grower offers, at most maxCount. refuse true locks
                 * the quote.
                 */
                private int bidCount;
                private int maxCount;
                /**
                 * A String here, while WinBiddingInfoBean keeps unitPrice as a double.
                 */
                private String unitPrice;
                private int skuId;
                private String skuName;
                /**
                 * Each quote carries three int ids (mainId, skuId, categoryId); each reads 0 when
                 * the reply omits it.
                 */
                private int mainId;
                private int categoryId;
                private String skuCategory;
                private boolean refuse;

                public int getBidCount() {
                    return bidCount;
                }

                /**
                 * Accepts any int; the caller keeps it within 0 to maxCount, for example capping
                 * 60 to 50 when maxCount is 50, and leaves it alone when the quote is refused.
                 */
                public void setBidCount(int bidCount) {
                    this.bidCount = bidCount;
                }

                public int getMaxCount() {
                    return maxCount;
                }

                public String getUnitPrice() {
                    return unitPrice;
                }

                public int getSkuId() {
                    return skuId;
                }

                public String getSkuName() {
                    return skuName;
                }

                public int getMainId() {
                    return mainId;
                }

                public int getCategoryId() {
                    return categoryId;
                }

                public String getSkuCategory() {
                    return skuCategory;
                }

                public boolean isRefuse() {
                    return refuse;
                }
            }
        }
    }
}
