package com.galsarel.fuxiaotu.entry;

/**
 * One cell of the lottery grid: a prize and whether the roll highlights it. The centre cell has no
 * prize.
 */
public class SelectedDrawCashBean {
    public DrawCashBean.RewardItem selectedDramaBean;
    public boolean select;

    public SelectedDrawCashBean() {
    }

    public SelectedDrawCashBean(DrawCashBean.RewardItem selectedDramaBean) {
        this.selectedDramaBean = selectedDramaBean;
    }

    public DrawCashBean.RewardItem getSelectedDramaBean() {
        return selectedDramaBean;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
