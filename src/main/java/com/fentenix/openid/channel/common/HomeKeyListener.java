package com.fentenix.openid.channel.common;

/**
 * HomeKey监听接口
 * 
 */

public interface HomeKeyListener {

	/**
	 * 点击了home按键
	 */
	public void onHomeKeyPressed();

}
