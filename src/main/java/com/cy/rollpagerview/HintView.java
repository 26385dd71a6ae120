/*
 * Contract for a page indicator, first initialized with a count and gravity, then updated with the
 * current index.
 */
package com.cy.rollpagerview;

public interface HintView{
    void initView(int length, int gravity);
    void setCurrent(int current);
}
