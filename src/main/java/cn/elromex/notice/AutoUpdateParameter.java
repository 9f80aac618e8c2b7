/*
 * Value object holding the update download URL, the version-check URL and the folder where
 * downloaded APKs are cached.
 */
package cn.elromex.notice;

import java.net.URL;

public class AutoUpdateParameter {

    public AutoUpdateParameter(URL updateUrl, URL checkUrl, String cachepath) {
        this.updateUrl = updateUrl;
        this.checkUrl = checkUrl;
        this.cachepath = cachepath;
    }

    public URL updateUrl;
    public URL checkUrl;
    public String cachepath;

}
