package com.renrenex.supplierflowers.farmer.Bean.base;

/**
 * 版本更新信息 (/android/version.do)
 */
public class VersionBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * version is the version name, compared as text with the installed one. isUpdata true
         * marks a forced update.
         */
        private String version;
        private String versionCode;
        private String description;
        private boolean isUpdata;
        private String url;

        public String getVersion() {
            return version;
        }

        public String getVersionCode() {
            return versionCode;
        }

        public String getDescription() {
            return description;
        }

        public boolean isIsUpdata() {
            return isUpdata;
        }

        public String getUrl() {
            return url;
        }
    }
}
