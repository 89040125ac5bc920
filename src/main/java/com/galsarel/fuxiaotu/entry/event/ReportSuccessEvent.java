/*
 * Wraps a ReportBean reference given to the constructor and returns that same reference from
 * getReportBean without copying it.
 */
package com.galsarel.fuxiaotu.entry.event;

import com.galsarel.fuxiaotu.entry.ReportBean;

public class ReportSuccessEvent {
    public ReportBean reportBean;

    public ReportSuccessEvent(ReportBean reportBean) {
        this.reportBean = reportBean;
    }

    public ReportBean getReportBean() {
        return reportBean;
    }
}
