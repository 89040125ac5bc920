package com.galsarel.fuxiaotu.mvp.Contrant;

import com.galsarel.fuxiaotu.entry.ReportBean;

/**
 * Draw-video page: the reward report after a spin, or its refusal.
 */
public interface DpVideoContract {
    interface IV {
        void ReportActionSuccess(ReportBean data);

        void HttpFailure(String msg);
    }
}
