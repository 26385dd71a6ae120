/*
 * Declares an empty class with no fields, methods or behaviour.
 */
package cn.melvono.mingzhi.motv.mvp.ui.fragment;

public class TicketFolderBaseFragment {
}
