package com.lannevo.blcs;

/**
 * Messages the SDK side sends to the game; the name is the method the game object receives.
 */
public enum MessageType {
	/**
	 * Constant names are sent verbatim as Unity method names, so renaming one changes the method
	 * the game receives.
	 */
	ON_LOGIN, ON_LOGOUT
}
