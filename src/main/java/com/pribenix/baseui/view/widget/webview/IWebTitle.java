/*
 * Receives a title string; X5WebActivityWebView hands its instance to its web view client.
 */
package com.pribenix.baseui.view.widget.webview;

public interface IWebTitle {
    void setTitle(String title);
}
