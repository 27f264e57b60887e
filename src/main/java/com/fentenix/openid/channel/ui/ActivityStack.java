/*
 * Keeps a process-wide list of activities so they can all be closed at once. getInstance creates
 * the shared instance on first call and returns it afterwards. Callers register each activity with
 * addActivity and later call finishAll, which finishes every registered activity and then empties
 * the list.
 */
package com.fentenix.openid.channel.ui;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Iterator;

public final class ActivityStack {
	private static ActivityStack instance;
	private ArrayList activities;
	private ArrayList secondaryActivities;
	public ActivityStack(){
		activities = new ArrayList();
		secondaryActivities = new ArrayList();
	}
	
	public static ActivityStack getInstance() {
		if(instance == null) {
			instance = new ActivityStack();
		}
		return instance;
	}
	
	public final void addActivity(Activity activity){
		activities.add(activity);
	}
	
	/**
	 * Finishes every registered activity and empties the list. Null entries are skipped.
	 */
	public final void finishAll(){
		Iterator iterator = activities.iterator();
		Activity activity;
		while(iterator.hasNext()){
			activity = (Activity)iterator.next();
			if(activity != null){
				activity.finish();
			}
		}
		activities.clear();
	}
}
