package cn.melvono.mingzhi.motv.widget.BottomPopupView;

/**
 * Told when a BottomPopupWindowView opens or closes its content.
 */
public interface ContentStatusListener {
    void onShow();

    void onDismiss();
}
