// Stand-in for Android's legacy android.net.http.AndroidHttpClient (not in the API 35 platform jar): an Apache HttpClient
// (served httpclient 4.5) that sends the given user agent.
package android.net.http;

import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpProtocolParams;

public final class AndroidHttpClient extends DefaultHttpClient {

    private AndroidHttpClient() {
    }

    public static AndroidHttpClient newInstance(String userAgent) {
        AndroidHttpClient client = new AndroidHttpClient();
        // Android's own newInstance also turns off redirect following and sets sixty-second
        // timeouts; this stub sets only the user agent, so DefaultHttpClient's defaults for
        // redirects and timeouts apply.
        HttpProtocolParams.setUserAgent(client.getParams(), userAgent);
        return client;
    }
}
