package cn.melvono.mingzhi.motv.bean;

import java.io.Serializable;

/**
 * 新模块红点提示
 */
public class ReadPointBean implements Serializable {

    /**
     * id : 20185380000132
     * sceneType : 1
     * title : 活动标题
     * content : 文案内容
     * pic : 图标
     * readStatus : 状态(状态2为已读并弹出信息，状态1为未读,状态3为已读)
     * url : 打开图连接
     * mainButtonText : 主按钮文案
     * mainButtonTarget : 主按钮动作目标
     * mainButtonAction : 动作(1为跳转入web页, 状态2为调用原生)
     * subButtonText : 子按钮文案
     * subButtonTarget : 子按钮动作目标
     * subButtonAction : 子按钮动作(1为跳转入web页, 状态2为调用原生)
     * <p>
     * 添加展示红点的位置
     * mineSite 我的模块
     * ticketSite 购票模块
     * continueWatchingSite 续播模块
     * redPointSite: my/ticket/ server
     * tipType : 提示文本类型，true长文本、 false短文本
     * <p>
     * bubbleType :气泡提示类型 (1:数字气泡, 2:圆圈点, 3方块图片)
     * bubbleImg:当type为3时，则返回图片地址,(没数值或则国空则默认客户端端展示)
     */
    public String id;
    /**
     * readStatus 1 is unread and 3 is read. 2 is also read but still pops its message, so it is
     * the one read state that shows content.
     */
    public int sceneType;
    public String title;
    public String content;
    public String pic;
    public int readStatus;
    public String url;
    public String mainButtonText;
    public String mainButtonTarget;
    /**
     * 1 opens the target as a web page and 2 calls native code. subButtonAction uses the same
     * codes.
     */
    public int mainButtonAction;
    public String subButtonText;
    public String subButtonTarget;
    public int subButtonAction;
    public int tipType;

    public String redPointSite;
    /**
     * Read only when bubbleType is 3. An empty or missing value falls back to the client's default
     * image.
     */
    public String bubbleImg;
    public int bubbleType;//bubble类型
    public int bubbleStatus;//气泡 0显示 1隐藏


    /*
品牌图标，1是小眼睛图标，2是原来VR商城的icon，3是茗播客的icon
*/
    public String iconUrl;//品牌图标
    public int iconType;//品牌图标类型

    /**
     * 1 lays the buttons out side by side, 2 stacks them.
     */
    public int buttonType;//按钮类型  按钮类型，1 左右显示，2为上下按钮
}
