package com.galsarel.fuxiaotu.mvp.Contrant;

import com.galsarel.fuxiaotu.entry.HistoryDramaBean;
import com.galsarel.fuxiaotu.entry.MyFavoriteBean;

import java.util.List;

/**
 * Favourites and watch history: one page of each, and deleting favourites.
 */
public interface MyFavoriteContract {
    interface IV {
        void GetFavoriteDataSuccess(List<MyFavoriteBean> list, int total);

        void GetHistoryDataSuccess(List<HistoryDramaBean> list, int total);

        void DeleteFavoriteDataSuccess();
    }
}
