/*
 * Holds three independent ranking lists, each filled from its own JSON key. Any of them may be
 * null when its key is missing, so callers must check each list separately.
 */
package com.galsarel.fuxiaotu.entry;

import java.util.List;

/**
 * The three ranking lists.
 */
public class SearchRecommendAllBean {
    public List<SearchRecommendBean> wordOfMouth;
    public List<SearchRecommendBean> popular;
    public List<SearchRecommendBean> hotSearch;

    public List<SearchRecommendBean> getWordOfMouth() {
        return wordOfMouth;
    }

    public List<SearchRecommendBean> getPopular() {
        return popular;
    }

    public List<SearchRecommendBean> getHotSearch() {
        return hotSearch;
    }
}
