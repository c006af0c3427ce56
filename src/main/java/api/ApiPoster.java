package api;

import java.util.HashMap;
import java.util.Map;

/**
 * 签名请求参数并以 POST 方式提交
 */
public final class ApiPoster {

    /**
     * url is the full request URL. Returns the raw body, or null on any failure.
     */
    public static String post(Map data,String url) {
        ParamBuilder pb = ParamBuilder.getInstance();
        HashMap<String, String> finalData = pb.buildSignedParams(data);
        return HttpPoster.httpPost(url, finalData);
    }
}
