package com.renrenex.supplierflowers.farmer.Bean.banner;

import java.util.List;

/**
 * 首页轮播图 (/loadPic.do)
 */
public class BannerBean {

    private String code;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<ImagesBean> images;

        public List<ImagesBean> getImages() {
            return images;
        }

        public static class ImagesBean {
            /**
             * picPath is relative to the image host; url is the page the banner opens.
             */
            private String picPath;
            private String url;

            public String getPicPath() {
                return picPath;
            }

            public String getUrl() {
                return url;
            }
        }
    }
}
