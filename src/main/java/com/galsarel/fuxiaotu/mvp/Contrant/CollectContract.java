package com.galsarel.fuxiaotu.mvp.Contrant;

import com.galsarel.fuxiaotu.entry.CollectBean;
import com.galsarel.fuxiaotu.entry.OpenBoxBean;

/**
 * Card collecting (CollectFragment, CollectCardActivity): the round's detail, or NoActive when the user
 * has none, and the answers of the round's actions.
 */
public interface CollectContract {
    interface IV {
        void GetDataSuccess(CollectBean bean);

        void NoActive();

        void CreateActiveSuccess(String data);

        void CancelActiveSuccess();

        /** data: the number of the card won, 0 for a universal card. */
        void GetCardSuccess(String data);

        void ExchangeCardSuccess();

        void ChargeSuccess(String data);

        void VideoReportSuccess();

        void OpenGiftBoxSuccess(OpenBoxBean bean);

        void HttpFailure(String msg);
    }
}
