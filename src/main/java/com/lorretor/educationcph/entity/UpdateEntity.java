/*
 * Carries a version-check reply: whether a newer version exists, the update notes, a package
 * download address, and a separate download address for forced updates. The fields are
 * independent, so nothing here ties which address is filled to the result flag.
 */
package com.lorretor.educationcph.entity;

/**
 * 版本更新信息
 */
public class UpdateEntity extends BaseEntity {
    private static final long serialVersionUID = 8671687583209192576L;

    //是否有新版本
    private boolean result;
    //更新说明
    private String message;
    //安装包下载地址
    private String apkUrl;
    //强制更新的下载地址
    private String url;

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getApkUrl() {
        return apkUrl;
    }

    public void setApkUrl(String apkUrl) {
        this.apkUrl = apkUrl;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
