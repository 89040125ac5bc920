package com.galsarel.fuxiaotu.mvp.Contrant;

import com.galsarel.fuxiaotu.entry.SearchRecommendAllBean;

/**
 * Ranking: the three recommended lists in one answer.
 */
public interface PlayLetRankContract {
    interface IV {
        void GetRecommendDataSuccess(SearchRecommendAllBean searchRecommendBeans, int total);
    }
}
