package com.fenvetix.shoudanmax.activityMax.messagecenter.messageBean;

/**
 * Footer states of the message list; REMOVE takes the footer layout out, while GONE and INVISIBLE
 * only hide it.
 */
public enum FooterState {
    LOADING,	// 正在刷新中...
    NORMAL,	// 列表底部状态：上拉加载更多
    GONE,	// 隐藏底部
    INVISIBLE,	// 隐藏底部
    REMOVE	// 移除尾布局
}
