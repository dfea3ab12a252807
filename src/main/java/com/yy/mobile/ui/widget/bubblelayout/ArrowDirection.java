/*
 * Each side carries the int that BubbleLayout stores in its arrowDirection field and compares
 * against.
 */
package com.yy.mobile.ui.widget.bubblelayout;

/**
 * 气泡箭头所在的边
 */
public enum ArrowDirection {
    LEFT(0),
    TOP(1),
    RIGHT(2),
    BOTTOM(3);

    private final int value;

    ArrowDirection(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
