package com.chad.library.adapter.base.entity;

/**
 * Stand-in for MultiItemEntity of BaseRecyclerViewAdapterHelper 2.9.x (not served by Maven Central):
 * an item that tells BaseMultiItemQuickAdapter its view type.
 */
public interface MultiItemEntity {
    int getItemType();
}
