/*
 * Callback receiving the position of a clicked item.
 */
package com.cy.rollpagerview;

public interface OnItemClickListener {
    void onItemClick(int position);
}
