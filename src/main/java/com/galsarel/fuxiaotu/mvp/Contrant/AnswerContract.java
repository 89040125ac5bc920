package com.galsarel.fuxiaotu.mvp.Contrant;

import com.galsarel.fuxiaotu.entry.AnswerBean;
import com.galsarel.fuxiaotu.entry.ProcessBean;
import com.galsarel.fuxiaotu.entry.ReportBean;

/**
 * Idiom quiz page: a page of questions, the progress-to-cash hints and the reward of a right answer.
 */
public interface AnswerContract {
    interface IV {
        void GetDataSuccess(AnswerBean bean);

        void GetProcessSuccess(ProcessBean bean);

        void ReportActionSuccess(ReportBean bean);

        void HttpFailure(String msg);
    }
}
