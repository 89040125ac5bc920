package com.galsarel.fuxiaotu.entry;

/**
 * One cell of the home drama list: the drama and the cell type (layout) it is shown with.
 */
public class SelectedDramaListBean {
    public SelectedDramaBean selectedDramaBean;
    public int itemType;

    public SelectedDramaListBean(SelectedDramaBean selectedDramaBean, int itemType) {
        this.selectedDramaBean = selectedDramaBean;
        this.itemType = itemType;
    }

    public SelectedDramaBean getSelectedDramaBean() {
        return selectedDramaBean;
    }

    public int getItemType() {
        return itemType;
    }
}
