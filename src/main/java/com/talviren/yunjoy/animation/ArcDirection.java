package com.talviren.yunjoy.animation;

public enum ArcDirection {
    /**
     * The indexes must stay 0 and 1 because they address the two-element sidePoints array.
     */
    RIGHT(0), LEFT(1);

    // Index which can be used with <code>sidePoints</code>
    final int index;

    ArcDirection(int index) {
        this.index = index;
    }
}
