package com.galsarel.fuxiaotu.mvp.Contrant;

import com.galsarel.fuxiaotu.entry.MainPlayletBean;

import java.util.List;

/**
 * Home drama list: one page of dramas and the server's total count.
 */
public interface SelectedContract {
    interface IV {
        void GetDataSuccess(List<MainPlayletBean> records, int total);
    }
}
