/*
 * Shows the settings menu for the session user. If the session has no user, or the user has no
 * name, it shows a login prompt instead. Menu rows are built once in onCreate from parallel title
 * and tag arrays whose layout depends on the account type: type 2 gets four rows starting with a
 * username row, and other types get three. onItemClick maps each tapped position back onto that
 * same layout, so the two methods must change together.
 */
package com.fentenix.openid.channel.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.fentenix.openid.channel.SessionManager;
import com.fentenix.openid.channel.account.UserInfo;
import com.fentenix.openid.channel.common.Statistics;
import com.fentenix.openid.channel.common.ResourceUtil;
import com.fentenix.openid.channel.widget.MessageDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SettingCenterActivity extends OpenIdBaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener{
	private static String TAG = SettingCenterActivity.class.getSimpleName();
	private Button loginButton;	
	private LinearLayout notLoginLayout;
	private LinearLayout settingContentLayout;
	/**
	 * Row titles. Each index lines up with menuTags and with the positions handled in onItemClick.
	 */
	private String [] menuTitles;
	/**
	 * Right-hand text for each row: the user name, the masked phone, or null, which SimpleAdapter
	 * shows as empty text.
	 */
	private String [] menuTags;	
    private ListView menuList;    
    private SimpleAdapter menuAdapter;
    /**
     * One map per row for SimpleAdapter, keyed by itemTitle and itemTag.
     */
    private List menuItems = new ArrayList();
    /**
     * Read in onCreate. onItemClick dereferences it without a check; this holds because rows exist
     * only when a named user was found.
     */
    private UserInfo userInfo;   
	    
    /**
     * Asks the user to confirm unbinding, with cancel and confirm labels, and hands a
     * SettingCenterUnbindListener to the dialog.
     */
    private void showUnbindDialog()
    {
    	 new MessageDialog(SettingCenterActivity.this, null, ResourceUtil
    			 .getString(this, "ipay_openid_unbind_notice"), ResourceUtil.getString(
    					 SettingCenterActivity.this, "ipay_openid_cancel"), ResourceUtil
    					 .getString(SettingCenterActivity.this, "ipay_openid_certain"),
    					 new SettingCenterUnbindListener(SettingCenterActivity.this)).show();
    }
	/**
	 * Handles the title-bar back button and, in the logged-out state, the login button, which
	 * replaces this screen with LoginActivity.
	 */
	@Override
	public void onClick(View v) {
		if(v == this.getLeftBackButton())
		{
			finish();
		}
		else if(v == loginButton)
		{
			startActivity(new Intent(context, LoginActivity.class));
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setRightButtonVisibility(View.GONE);
		this.showTitle(ResourceUtil.getString(this, "ipay_openid_setting_center"));  
		this.getLeftBackButton().setVisibility(View.VISIBLE);
		this.getLeftBackButton().setOnClickListener(this);	
		
        // Because contentLayout is passed as root, inflate attaches the layout and returns
        // contentLayout itself. The lookups below therefore search the whole content area, and the
        // cast requires contentLayout to be a LinearLayout.
        LinearLayout settingContentView = (LinearLayout)LayoutInflater.from(this).inflate(
        		ResourceUtil.getLayoutId(this, "ipay_openid_activity_layout_setting"), contentLayout);
        
        notLoginLayout = (LinearLayout)settingContentView.findViewById(ResourceUtil.getId(this, "not_login_notice_layout"));
        settingContentLayout = (LinearLayout)settingContentView.findViewById(ResourceUtil.getId(this, "setting_content_layout"));        
        userInfo = SessionManager.getInstance().getUserInfo();
       
        // The early return leaves menuList and the adapter unset, so in this state the only
        // clickable items are back and login.
        if(userInfo == null || userInfo.getUserName() ==  null)
        {
        	notLoginLayout.setVisibility(View.VISIBLE);
        	settingContentLayout.setVisibility(View.GONE);  
        	
        	loginButton = (Button)notLoginLayout.findViewById(ResourceUtil.getId(this, "login_btn"));   
        	loginButton.setOnClickListener(this);   	
        	
        	return;        	
        }
        notLoginLayout.setVisibility(View.GONE);
        settingContentLayout.setVisibility(View.VISIBLE);        

        menuList = (ListView)settingContentView.findViewById(ResourceUtil.getId(this, "menus_list"));
        
        String phone = userInfo.getPhone();        
        // Masks characters 3..6 of the phone, e.g. "13812345678" becomes "138****5678". A phone
        // shorter than 7 characters throws.
        String phoneMask  = phone == null ? "" :phone.substring(0, 3) + "****" + phone.substring(7);
		
		// Account type 2 adds a username row at index 0, which shifts the password, phone and exit
		// rows down by one.
		if(userInfo.getAccountType() == 2)
		{            
	        menuTitles = new String [4];  
	        menuTitles [0] = ResourceUtil.getString(this, "ipay_openid_modify_username");
	        menuTitles [1] = ResourceUtil.getString(this, "ipay_openid_modify_password");
	        // The phone row reads bind when no phone is stored and unbind otherwise; onItemClick
	        // repeats the same null test.
	        menuTitles [2] = userInfo.getPhone() == null ? 
	        		ResourceUtil.getString(this, "ipay_openid_bind_phone") : ResourceUtil.getString(this, "ipay_openid_unbind_phone");
	        menuTitles [3] = ResourceUtil.getString(this, "ipay_openid_exit"); 
	        
	        menuTags = new String[4];	        
	        menuTags[0] = userInfo.getUserName();
	        menuTags[1] = null;
	        menuTags[2] = phoneMask;
	        menuTags[3] = null;
		}
		else
		{
	        menuTitles = new String [3];  
	        menuTitles [0] = ResourceUtil.getString(this, "ipay_openid_modify_password");
	        menuTitles [1] = userInfo.getPhone() == null ? 
	        		ResourceUtil.getString(this, "ipay_openid_bind_phone") : ResourceUtil.getString(this, "ipay_openid_unbind_phone");
	        menuTitles [2] = ResourceUtil.getString(this, "ipay_openid_exit"); 
	        
	        menuTags = new String[3];
	        menuTags[0] = null;
	        menuTags[1] = phoneMask;
	        menuTags[2] = null;
		}
		// Titles and tags are paired by index. For type 2, row 2 maps itemTitle to the bind or
		// unbind label and itemTag to the masked phone.
		int menuSize = menuTitles.length;
		for(int i =0;i < menuSize;++i )
		{
			  HashMap map = new HashMap();  
		      map.put("itemTitle", menuTitles[i]);
		      map.put("itemTag", menuTags[i]);
		      menuItems.add(map);
		}
		
		// Each row layout gets itemTitle bound to setting_menu_title and itemTag bound to
		// setting_menu_tag.
		menuAdapter = new SimpleAdapter(this, menuItems,					
				ResourceUtil.getLayoutId(this, "ipay_openid_activity_layout_setting_item"),
				new String[] { "itemTitle", "itemTag"},
				new int[] {	ResourceUtil.getId(this, "setting_menu_title"),
						ResourceUtil.getId(this, "setting_menu_tag") });		
		menuList.setAdapter(menuAdapter);	
		menuList.setOnItemClickListener( this);
        
        // The service phone string becomes one DialPhoneSpan covering its full length and is
        // appended after any existing text. LinkMovementMethod is what lets the span receive taps,
        // and the transparent highlight hides the press colour.
        final TextView phoneCallView = (TextView)settingContentView.findViewById(ResourceUtil.getId(this, "phoneNumber_tv"));
		final String phoneString = ResourceUtil.getString(this, "ipay_openid_server_phone_number");
		SpannableString spannedString = new SpannableString(phoneString);
		DialPhoneSpan dialPhoneSpan = new DialPhoneSpan(this, phoneString);
		
        spannedString.setSpan(dialPhoneSpan, 0, phoneString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        phoneCallView.setHighlightColor(Color.TRANSPARENT);
		phoneCallView.append(spannedString);
		phoneCallView.setMovementMethod(LinkMovementMethod.getInstance());
	}

	/**
	 * Turns a row position into an action using the same account-type split as onCreate: positions
	 * 0 to 3 for type 2, and 0 to 2 otherwise. Most branches log a statistics event before acting.
	 */
	@Override
	public void onItemClick(AdapterView parent, View view, int position,
			long id) {
		Intent intent = new Intent();
		// Stays null for the unbind and logout rows, so only navigation rows reach the
		// startActivity block at the end.
		Class<?> activityClz = null;
		
		if(2 == userInfo.getAccountType())
		{
			 switch (position)
			 {			
			 	case 0:
			 	{
					Statistics.logEvent("100022", null);
			 		activityClz = ModifyUserNameActivity.class; 		
			 		break;	
			 	}
			 	case 1:
			 	{
					Statistics.logEvent("100027", null);
			 		activityClz = ModifyPasswordActivity.class;   	
			 		// isSettingEnter is set to true for the password and bind-phone targets, but
			 		// not for ModifyUserNameActivity.
			 		intent.putExtra("isSettingEnter", true);
			 		break;	
			 	}
			 	case 2:
		        {
		        	 if(userInfo.getPhone() ==  null)
		        	 {
		        		 activityClz = BindPhoneActivity.class;   
		        		 intent.putExtra("isSettingEnter", true);
		        		 
		        		 Statistics.logEvent("100032", null);
		        	 }
		        	 else
		        	 {
		        		 // When a phone is stored, nothing is started here; the row opens the
		        		 // confirmation dialog instead.
		        		 showUnbindDialog();
		        	 }		        	 
		       	 	break;
		        }		        
		        case 3:
		        {
		        	Statistics.logEvent("100041", null);
		        	logout();	
		        	break; 
		        }  	 	
			 }
		}
		else
		{
			 switch (position)
			 {			
			 	case 0:
			 	{
			 		activityClz = ModifyPasswordActivity.class;  
			 		intent.putExtra("isSettingEnter", true);
			 		Statistics.logEvent("100027", null);
					break;
			 	}			 
			 	case 1:
		        {
		        	 if(userInfo.getPhone() ==  null)
		        	 {
		        		 activityClz = BindPhoneActivity.class;  
		        		 intent.putExtra("isSettingEnter", true);
		        		 Statistics.logEvent("100032", null);
		        	 }
		        	 else
		        	 {
		        		 showUnbindDialog();
		        	 }
		        	break;
		        }		        
		        case 2:
		        {
		        	Statistics.logEvent("100041", null);
		        	logout();
		        	break; 
		        }   	 	
			 }
		}
		
    	// For navigation rows, the target is started and this activity is finished.
    	if(activityClz != null)
    	{
    		intent.setClass(SettingCenterActivity.this, activityClz);
    		startActivity(intent);    	
    		finish();
    	}
	}	
	@Override
	protected void onResume() {
		super.onResume();
	}
}
