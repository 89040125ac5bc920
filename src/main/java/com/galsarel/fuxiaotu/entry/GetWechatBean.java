package com.galsarel.fuxiaotu.entry;

/**
 * The WeChat authorization state; when not yet authorized (is_auth other than 1), the mini program
 * (gh_id, path, query) that authorizes it.
 */
public class GetWechatBean {
    public int is_auth;
    public String gh_id;
    public String path;
    public String query;

    public int getIs_auth() {
        return is_auth;
    }

    public String getGh_id() {
        return gh_id;
    }

    public String getPath() {
        return path;
    }

    public String getQuery() {
        return query;
    }
}
