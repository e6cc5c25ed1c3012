package com.fenvetix.platform.statistic;

/**
 * 撤销
 */
public enum UndoEnum {
    /**
     * Marker constant with no state.
     */
    Undo  //撤销
}
