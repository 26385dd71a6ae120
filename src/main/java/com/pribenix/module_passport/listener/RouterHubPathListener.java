/*
 * Callback that receives a hub path string from an asynchronous lookup.
 */
package com.pribenix.module_passport.listener;

public interface RouterHubPathListener {

    void getHubPath(String hubPath);
}
