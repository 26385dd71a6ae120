// Replacement of SmartRefreshLayout 1.x (SpinnerStyle) for this project.
package com.scwang.smartrefresh.layout.constant;

public enum SpinnerStyle {
    Translate, Scale, FixedBehind, FixedFront, MatchLayout
}
