/*
 * Plain pair of event name and listener that a registrar keeps for duplicate checks and bulk
 * removal; its public fields are set only by the constructor.
 */
package com.beltetec.lib.event.utils;

import com.beltetec.lib.event.core.EventListener;

class Registration {

	//--------------------------------------------------------------------------
	//
	//	Public Vars
	//
	//--------------------------------------------------------------------------

	public String eventName;

	public EventListener listener;
	
	//--------------------------------------------------------------------------
	//
	//	Class Constructor
	//
	//--------------------------------------------------------------------------
	
	public Registration(String name, EventListener listener)
	{
		eventName = name;
		this.listener = listener;
	}
		
	

}
