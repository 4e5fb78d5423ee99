/*
 * Holds one request description, made up of a path, headers, query and form parameters and an
 * optional body, assembled through the nested Builder. The builder fills its own maps, and build()
 * hands those same map instances to the new request instead of copying them. Later changes through
 * either side, including addQuery, are therefore seen by both.
 */
package com.belrivel.yixuejie.net;

import cc.runa.rsupport.utils.SharedPrefsUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class CustomRequest {

    // 访问地址
    private String path;
    // 头信息
    private Map<String, Object> header;
    // get参数信息
    private Map<String, Object> query;
    // post参数信息
    private Map<String, Object> form;
    /**
     * Stays null unless Builder.body was called.
     */
    private Object body;

    /**
     * Only Builder.build creates instances; build replaces the maps made here with the builder's
     * maps.
     */
    private CustomRequest() {
        query = new HashMap<>();
        form = new HashMap<>();
        header = new HashMap<>();
    }

    public Object getBody() {
        return body;
    }

    public Map<String, Object> getForm() {
        return form;
    }

    public Map<String, Object> getQuery() {
        return query;
    }

    private String digestItem() {
        StringBuilder builder = new StringBuilder();
        builder.append(SharedPrefsUtil.getValue("phone", "00000000000"));
        builder.append("#");
        builder.append(SharedPrefsUtil.getValue("shebeiId", ""));
        builder.append("#");
        builder.append(query.get("operateTime"));
        if (query.get("param") != null) {
            builder.append("#");
            builder.append(query.get("param"));
        }
        return builder.toString();
    }

    public String getPath() {
        return path;
    }

    public Map<String, Object> getHeader() {
        return header;
    }


    /**
     * Overwrites any earlier value under the same key. The map is the one the Builder filled, so
     * the Builder sees the change too.
     */
    public void addQuery(String key,Object value){
        if (query == null){
            query = new HashMap<>();
        }
        query.put(key,value);
    }

    public static class Builder {
        private String path;
        private Map<String, Object> query;
        private Map<String, Object> form;
        private Map<String, Object> header;
        private Object body;

        public Builder() {
            query = new HashMap<>();
            form = new HashMap<>();
            header = new HashMap<>();
            body = null;
        }

        public Builder path(String url) {
            this.path = url;
            return this;
        }

        /**
         * Each of these setters overwrites an earlier value put under the same key.
         */
        public CustomRequest.Builder header(String key, Object value) {
            this.header.put(key, value);
            return this;
        }

        public CustomRequest.Builder query(String key, Object value) {
            this.query.put(key, value);
            return this;
        }

        public CustomRequest.Builder form(String key, Object value) {
            this.form.put(key, value);
            return this;
        }

        public CustomRequest.Builder body(Object body) {
            this.body = body;
            return this;
        }

        /**
         * Calling build twice yields two requests that share the same maps and body.
         */
        public CustomRequest build() {
            CustomRequest request = new CustomRequest();
            request.path = this.path;
            request.form = this.form;
            request.query = this.query;
            request.body = this.body;
            request.header = this.header;
            return request;
        }

    }

    /**
     * A random UUID string is 36 characters with four hyphens; stripping them leaves 32 hex
     * digits.
     */
    public static String getUUID() {
        return UUID.randomUUID().toString().replaceAll("\\-", "");
    }

}
