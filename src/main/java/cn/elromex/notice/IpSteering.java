/*
 * load reads the properties table from url, or from the local file at localPath when opening the
 * remote stream throws. getServerURL then looks up the default locale's country code. If that key
 * is absent, it uses the key named by DefaultString. load must run first, otherwise the table is
 * empty.
 */
package cn.elromex.notice;

import android.content.Context;

import cn.elromex.common.Net_Util;
import cn.elromex.common.io.FileCommon;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Locale;
import java.util.Properties;

/**
 * Picks a server address by the device's country.
 */
public class IpSteering {

    public String DefaultString = "Default";

    public String url = null;

    public String localPath = null;
    private Properties properties = null;

    public IpSteering(String url, String localPath) {
        this.url = url;
        this.localPath = localPath;
        properties = new Properties();
    }

    public void load(Context context) throws MalformedURLException, IOException {
        InputStream inputStream = getInputStream(context);
        properties.load(inputStream);
        inputStream.close();
    }

    /**
     * Any exception from the network attempt, not just IOException, switches to the local file.
     */
    public InputStream getInputStream(Context context) throws IOException, MalformedURLException {
        InputStream inputStream = null;
        try {
            inputStream = Net_Util.getInputStreamConnection(new URL(url), null);
        } catch (Exception e) {

            inputStream = FileCommon.getFileInputStream(context, localPath);
        }
        return inputStream;
    }

    /**
     * Example: on a device whose country is 'FR', the FR entry is used if present, otherwise the
     * value under the Default key.
     */
    public String getServerURL() throws MalformedURLException {
        Object result = properties.get(getCountry());
        if (null == result) {
            // default
            result = properties.get(DefaultString);
        }

        return result.toString();
    }

    private String getCountry() {
        return Locale.getDefault().getCountry();
    }
}
