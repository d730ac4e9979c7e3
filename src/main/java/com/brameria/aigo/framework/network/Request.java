/*
 * Builds a call description once from a ServerInterfaceDefinition and form parameters; callers
 * read the URL and the HTTP method through getters and the request body through getEncodedParams.
 */
package com.brameria.aigo.framework.network;

import com.brameria.aigo.R;
import com.brameria.aigo.framework.application.SoftApplication;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

/**
 * One server call: the address (server address setting + path of the definition), the HTTP method
 * of the definition and the form parameters.
 */
public class Request {

    private final String url;
    private final ServerInterfaceDefinition.RequestMethod requestMethod;
    private final Map<String, String> params;

    public Request(ServerInterfaceDefinition opt, Map<String, String> params) {
        // The server address string resource and the definition's path are joined as they stand,
        // with no separator added between them.
        this.url = SoftApplication.softApplication.getString(R.string.server_address) + opt.getOpt();
        this.requestMethod = opt.getRequestMethod();
        // The map is kept as given, not copied, so later changes by the caller show up in
        // getParams and getEncodedParams.
        this.params = params;
    }

    public String getUrl() {
        return url;
    }

    public ServerInterfaceDefinition.RequestMethod getRequestMethod() {
        return requestMethod;
    }

    public Map<String, String> getParams() {
        return params;
    }

    /**
     * The parameters as application/x-www-form-urlencoded text (UTF-8), e.g. "info=%7B%7D".
     */
    public String getEncodedParams() throws UnsupportedEncodingException {
        StringBuilder builder = new StringBuilder();
        // Pairs follow the map's iteration order. An empty map yields an empty string, and a null
        // key or value makes URLEncoder.encode throw.
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (builder.length() > 0) {
                builder.append('&');
            }
            builder.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(entry.getValue(), "UTF-8"));
        }
        return builder.toString();
    }
}
