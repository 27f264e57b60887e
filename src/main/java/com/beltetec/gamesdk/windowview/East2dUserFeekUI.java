/*
 * Feedback screen. On creation it inflates the layout, reads fromTag from the intent, binds views
 * and click listeners, then shows a loading dialog and requests help info with a HelpInfoCallback.
 * parseQqInfo reads qq_group_number and qq_number from a code-200 response, validateInput checks
 * the stored feedbackText and contactText, and submitFeedback sends both with fromTag.
 * Package-private fields and methods are left open to the listener and callback classes built
 * here, and onFeedbackDone and onFeedbackFailed move their outcomes to the UI thread.
 */
package com.beltetec.gamesdk.windowview;

import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dordario.tools.basetools.ToastUtils;
import com.dordario.tools.http.HttpRequest;
import com.beltetec.gamesdk.data.ApiUrls;
import com.beltetec.gamesdk.login.LoadingController;
import com.beltetec.gamesdk.tools.ResourceUtils;
import com.beltetec.ydqgamelib.data.AppData;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 意见反馈
 */
public class East2dUserFeekUI extends BlockFloatActivity {
    Context context = this;
    private RelativeLayout backLayout = null;
    private TextView userNameView = null;
    EditText contentEdit = null;
    EditText qqEdit = null;
    private Button submitButton = null;
    TextView qqGroupView = null;
    TextView qqView = null;
    private Button copyQqGroupButton = null;
    private Button copyQqButton = null;
    LoadingController loadingDialog = null;
    String feedbackText = "";
    String contactText = "";
    String qqGroupNumber = "";
    String qqNumber = "";
    /**
     * Read from the intent's type extra, default 1, and sent with the feedback request.
     */
    private int fromTag = 1;

    /**
     * Parses the response text as JSON and takes the two numbers from data only when code is 200.
     * A bad body or missing key is caught and logged; fields assigned before the failing key keep
     * their new values.
     */
    final void parseQqInfo(Object object) {
        try {
            JSONObject jsonObject = new JSONObject(object.toString());
            int code = jsonObject.optInt("code");
            if (code == 200) {
                JSONObject data = jsonObject.getJSONObject("data");
                qqGroupNumber = data.getString("qq_group_number");
                qqNumber = data.getString("qq_number");
            }
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Both texts and fromTag go into the URL built by ApiUrls, and the GET runs with a
     * FeedbackSubmitCallback that holds this activity.
     */
    final void submitFeedback(String feedbackText, String contactText) {
        HttpRequest httpRequest = new HttpRequest();
        httpRequest.setCallback(new FeedbackSubmitCallback(this));
        String url = ApiUrls.buildFeedbackUrl(feedbackText, contactText, this.fromTag);
        httpRequest.get(url);
    }

    /**
     * A missing intent shows a toast and finishes the activity. loadingDialog must be created
     * before loadQqInfo, which shows it.
     */
    private void initFromIntent() {
        if (getIntent() != null) {
            fromTag = getIntent().getIntExtra("type", 1);
        }
        else {
            ToastUtils.getInstance().show(context, "页面加载失败");
            finish();
        }
        loadingDialog = new LoadingController();
        initViews();
        loadQqInfo();
    }

    private void loadQqInfo() {
        loadingDialog.show(context, 2, "");
        HttpRequest httpRequest = new HttpRequest();
        httpRequest.setCallback(new HelpInfoCallback(this));
        httpRequest.get(ApiUrls.buildHelpInfoUrl());
    }

    /**
     * Posts SubmitSuccessRunnable through runOnUiThread, so its view updates run on the UI thread
     * whichever thread calls this.
     */
    final void onFeedbackDone() {
        runOnUiThread(new SubmitSuccessRunnable(this));
    }

    /**
     * Each view is found by resource name; a name that does not resolve leaves the cast view null,
     * and the next call on it throws.
     */
    private void initViews() {
        TextView title = (TextView) findViewById(ResourceUtils.getResourceId("oacg_game_sdk_tv_titlename", context));
        title.setText("");
        backLayout = (RelativeLayout) findViewById(ResourceUtils.getResourceId("relative_back", context));
        userNameView = (TextView) findViewById(ResourceUtils.getResourceId("oacg_game_sdk_tv_user_name", context));
        userNameView.setText("" + AppData.getInstance().getAccount().getPlatName());
        contentEdit = (EditText) findViewById(ResourceUtils.getResourceId("oacg_game_sdk_et_content", context));
        qqEdit = (EditText) findViewById(ResourceUtils.getResourceId("oacg_game_sdk_ed_feedbackqq", context));
        submitButton = (Button) findViewById(ResourceUtils.getResourceId("oacg_game_sdk_btn_submit", context));
        qqGroupView = (TextView) findViewById(ResourceUtils.getResourceId("oacg_game_sdk_tv_qq_group", context));
        qqView = (TextView) findViewById(ResourceUtils.getResourceId("", context));
        copyQqButton = (Button) findViewById(ResourceUtils.getResourceId("oacg_game_sdk_btn_copy_qq", context));
        copyQqGroupButton = (Button) findViewById(ResourceUtils.getResourceId("oacg_game_sdk_btn_copy_qq_group", context));
        submitButton.setOnClickListener(new SubmitClickListener(this));
        copyQqButton.setOnClickListener(new CopyQqListener(this));
        copyQqGroupButton.setOnClickListener(new CopyGroupListener(this));
        backLayout.setOnClickListener(new CloseClickListener(this));
    }

    /**
     * Checks the stored fields, not the edit boxes, so the caller must copy the inputs into
     * feedbackText and contactText first. Because of trim, whitespace-only text counts as empty. A
     * toast is shown for the first empty value and false is returned.
     */
    final boolean validateInput() {
        if (feedbackText.trim().equals("")) {
            ToastUtils.getInstance().show(context, "反馈不能为空");
            return false;
        }
        if (contactText.trim().equals("")) {
            ToastUtils.getInstance().show(context, "");
            return false;
        }
        return true;
    }

    final void onFeedbackFailed() {
        runOnUiThread(new FeedbackFailedRunnable(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initFromIntent, whose view lookups depend on it.
        setContentView(ResourceUtils.getLayoutId("oacg_game_sdk_feedback_ui", context));
        initFromIntent();
    }
}
