/*
 * Lets the session user unbind their phone with a verify code. onCreate builds a disabled row
 * showing the masked phone and a row for a numeric code of up to 6 digits, whose help view acts as
 * the get-code button. Tapping it starts the countdown, sends an AccountRequest of type 2 for the
 * stored phone and user id, and sets codeRequested. Submit sends an UnbindPhoneRequest, and both
 * requests report to the same UnbindPhoneHandler. Back, from the system or the title bar, opens
 * SettingCenterActivity.
 */
package com.fentenix.openid.channel.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.text.InputFilter;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.fentenix.openid.channel.SessionManager;
import com.fentenix.openid.channel.account.LoginService;
import com.fentenix.openid.channel.account.UserInfo;
import com.fentenix.openid.channel.model.InputModel;
import com.fentenix.openid.channel.request.UnbindPhoneRequest;
import com.fentenix.openid.channel.request.AccountRequest;
import com.fentenix.openid.channel.common.ResourceUtil;
import com.fentenix.openid.channel.common.Statistics;
import com.fentenix.openid.channel.widget.CollectView;

/**
 * 解绑
 */
public class UnbindPhoneActivity extends OpenIdBaseActivity implements View.OnClickListener {
    private static String TAG = UnbindPhoneActivity.class.getSimpleName();
    
    private CollectView phoneInputView;
    private CollectView codeInputView;
    private InputModel codeInputModel;
    
    private TextView getCodeText;
    
    EditText codeEditText;
    
    private LinearLayout inputLayout;
    Button submitButton;
    
    UserInfo userInfo;
    /**
     * Countdown bound to the get-code text. It is created last in onCreate using the base
     * activity's defaultTimeout.
     */
    CountDownButtonTimer countDown;
    
    /**
     * Only read here, by the submit click. Nothing in this class assigns it, so it stays null
     * unless it is set from outside.
     */
    String verifyCode;
    
    private EditText phoneEditText;     
    
    /**
     * Built during field initialisation with the constructing thread's looper, so request results
     * are handled on that thread.
     */
    private UnbindPhoneHandler resultHandler = new UnbindPhoneHandler(this, Looper.myLooper());
    
    /**
     * Set to true by the first code request and never reset within this class.
     */
    boolean codeRequested;
    
    /**
     * Back always starts a new SettingCenterActivity and finishes this screen, rather than
     * returning to whatever is below it on the stack.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, SettingCenterActivity.class));
        finish();
    }
    
    @Override
    public void onClick(View v) {
        // The request carries the full stored phone, not the masked text shown in the field.
        if(v == submitButton)
        {
        	Statistics.logEvent("100038", null);
            int userId = userInfo.getUserId();
            String phone = userInfo.getPhone();
            UnbindPhoneRequest unbindReq = new UnbindPhoneRequest(userId, phone, verifyCode);
            LoginService.getInstance().sendRequest(this, unbindReq, resultHandler);
            
            return;
        }
        
        if(v == getCodeText)
        {
        	// The countdown starts before the request is sent, so the get-code text is locked as
        	// soon as it is tapped.
        	if(countDown != null)
        	{
        		countDown.start();
        	}
        	
        	// Requests a code for the stored phone and user id under SessionManager.appId, with
        	// the request type fixed at 2.
        	AccountRequest codeReq = new AccountRequest(2, SessionManager.appId, userInfo.getPhone(), userInfo.getUserId());
        	LoginService.getInstance().sendRequest(this, codeReq, resultHandler);
            
            codeRequested = true;
            
            return;
        }
        
        // The title-bar back button is recognised by its resource id rather than by reference.
        if (v.getId() == ResourceUtil.getId(this, "iv_left_button_back")) {
            onBackPressed();
        }
    }
   
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setRightButtonVisibility(View.GONE);
        this.showTitle(ResourceUtil.getString(this, "ipay_openid_unbind_phone"));
        this.getLeftBackButton().setVisibility(View.VISIBLE);
        this.getLeftBackButton().setOnClickListener(this);
        // With contentLayout as root, inflate attaches the common layout and returns
        // contentLayout, so rootLayout is that container.
        LinearLayout rootLayout = (LinearLayout) LayoutInflater.from(this).inflate(ResourceUtil.getLayoutId(this,
                "ipay_openid_activity_layout_common"), contentLayout);
        this.inputLayout = (LinearLayout) rootLayout.findViewById(ResourceUtil.getId(this, "login_input_layout"));
        this.userInfo = SessionManager.getInstance().getUserInfo();
        
        InputModel phoneModel = new InputModel();      
        phoneModel.setEnabled(false);
        phoneModel.setTitle(ResourceUtil.getString(this, "ipay_openid_phone"));
        phoneInputView = new CollectView(UnbindPhoneActivity.this, phoneModel, null);
        phoneEditText = phoneInputView.getEditText();   
        // LengthFilter also applies to setText. The masked text keeps the original length, so an
        // 11-digit phone still fits as "138****5678".
        phoneEditText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(11) });
        phoneEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
        
        String phone = userInfo.getPhone();        
        // For example, "13812345678" becomes "138****5678", and a null phone leaves the field
        // empty.
        String maskedPhone = phone == null ? "" : phone.substring(0, 3) + "****" + phone.substring(7);
        phoneEditText.setText(maskedPhone);
        inputLayout.addView(phoneInputView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        
        codeInputModel = new InputModel();
        codeInputModel.setTitle(ResourceUtil.getString(this, "ipay_openid_verifycode"));
        codeInputModel.setHint(ResourceUtil.getString(this, "ipay_openid_verifycode_input_hint"));
        codeInputModel.showActionButton();
        // The code row's help text is the get-code label, and its help view becomes getCodeText,
        // which receives clicks below.
        codeInputModel.setHelpText(ResourceUtil.getString(this, "ipay_openid_get_verifycode"));
        codeInputView = new CollectView(UnbindPhoneActivity.this, codeInputModel, new UnbindPhoneInputListener(this));
        getCodeText = codeInputView.getHelpView();
        getCodeText.setOnClickListener(this);
        
        codeEditText = codeInputView.getEditText();  
        // The code field accepts at most 6 numeric characters.
        codeEditText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(6) });
        codeEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
        
        inputLayout.addView(codeInputView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        
        submitButton = (Button) rootLayout.findViewById(ResourceUtil.getId(this, "submit_btn"));
        // getStringId returns a resource id, so the int overload of setText resolves the string.
        submitButton.setText(ResourceUtil.getStringId(this, "ipay_openid_unbind"));
        submitButton.setOnClickListener(this);      
        
        // The tip area of the shared common layout is hidden on this screen.
        rootLayout.findViewById(ResourceUtil.getId(this, "tip_layout")).setVisibility(View.GONE);
        
        // Built after getCodeText is assigned, because the timer is constructed with that view.
        countDown = new CountDownButtonTimer(this, defaultTimeout,getCodeText);        
    }
}
