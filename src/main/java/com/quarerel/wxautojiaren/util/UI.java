/*
 * String constants naming widget classes, a view resource ID and two screen classes, used to match
 * UI elements; the com.tencent.mm values only match if the installed app uses those same internal
 * names.
 */
package com.quarerel.wxautojiaren.util;

public class UI {
	
	public final static String EDIT_TEXT_CLASS = "android.widget.EditText";

	public final static String BUTTON_CLASS = "android.widget.Button";

	public final static String RED_PACKET_BUTTON_ID = "com.tencent.mm:id/b_b";

	public final static String LUCKY_MONEY_RECEIVE_UI = "com.tencent.mm.plugin.luckymoney.ui.LuckyMoneyReceiveUI";

	public final static String LUCKY_MONEY_DETAIL_UI = "com.tencent.mm.plugin.luckymoney.ui.LuckyMoneyDetailUI";

}
