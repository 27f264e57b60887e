/*
 * Gift-code screen for one gift in GiftManager, chosen by the pos extra. initData shows a loading
 * dialog, binds views, sizes the two panels and starts GiftCodeFetchThread. That thread stores the
 * code through parseGiftCode and calls onGiftCodeFetched, which switches to the UI thread for
 * showGiftCode. showGiftCode shows the tips panel when there is no code, and otherwise fills the
 * gift panel with the code, the name and a vertical description, capping the scroll view height.
 * Copy, back or a tap on the root finishes the screen.
 */
package com.beltetec.gamesdk.windowview;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dordario.tools.basetools.ResourceIds;
import com.dordario.tools.basetools.ToastUtils;
import com.beltetec.gamesdk.login.LoadingController;
import com.beltetec.gamesdk.manage.GiftManager;
import com.beltetec.ydqgamelib.tools.ScreenUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class GiftCodeUI extends BlockFloatActivity implements View.OnClickListener {
	private Context context = this;
	
	private LinearLayout descLayout = null;
	private TextView codeView = null;
	private Button copyButton = null;
	private TextView titleView = null;
	private RelativeLayout rootLayout = null;
	private LinearLayout giftLayout = null;
	private LinearLayout tipsLayout = null;
	private ScrollView scrollView = null;
	private Button backButton = null;
	
	/**
	 * Index into GiftManager's list. It is set before the fetch thread starts, so that thread
	 * reads the final value.
	 */
	int position = 0;
	/**
	 * Written by the fetch thread in parseGiftCode and read on the UI thread after runOnUiThread;
	 * it stays empty if parsing fails.
	 */
	private String giftCode = "";
	private LoadingController loadingDialog = null;
	
	/**
	 * 获取View的高度
	 *
	 * @param view
	 * @return
	 */
	private int measureHeight(View view) {
		
		// UNSPECIFIED in both directions gives the view's natural height with no parent limit,
		// which limitScrollHeight compares against its cap.
		view.measure(
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
		);
		return view.getMeasuredHeight();
	}
	
	/**
	 * 设置成竖排显示
	 */
	private String toVerticalText(String text) {
		// Joins the pieces from split with newline separators and no trailing newline, so each
		// piece takes its own line in the centered TextView.
		String[] chars = text.split("");
		String newText = "";
		if (chars.length < 1) {
			return text;
		}
		
		for (int i = 0; i < chars.length; i++) {
			if (i == chars.length - 1) {
				newText += chars[i];
			}
			else {
				newText += chars[i] + "\n";
			}
		}
		return newText;
	}
	
	/**
	 * 设置View的宽度
     */
	private void setViewWidth(View view, int width) {
		ViewGroup.LayoutParams param = view.getLayoutParams();
				param.width = width;
		view.setLayoutParams(param);
	}
	
	/**
	 * 初始化数据
	 */
	private void initData() {
		loadingDialog = new LoadingController();
		loadingDialog.show(context, 2, "");
		if (getIntent() != null) {
			position = getIntent().getIntExtra("pos", 0);
		}
		initViews();
		
		fetchGiftCode();
		
	}
	
	/**
	 * 更新显示
     */
	private boolean updateVisibility() {
		// An empty code or the literal -1 counts as no gift: the tips panel is shown and false is
		// returned. Otherwise setIsGet("1") is recorded on the gift in GiftManager, the gift panel
		// is shown, and true is returned.
		if (giftCode.equals("-1") || giftCode.length() == 0) {
			giftLayout.setVisibility(View.GONE);
			tipsLayout.setVisibility(View.VISIBLE);
		}
		else {
			
			GiftManager.getInstance().getGift(position).setIsGet("1");
			
			giftLayout.setVisibility(View.VISIBLE);
			tipsLayout.setVisibility(View.GONE);
			
			return true;
		}
		return false;
	}
	
	/**
	 * 初始化视图
     */
	private void initViews() {
		rootLayout = (RelativeLayout) findViewById(ResourceIds.getIdResource("relative_view",
				context));
		rootLayout.setOnClickListener(this);
		
		backButton = (Button) findViewById(ResourceIds.getIdResource("btn_back",
				context));
		backButton.setOnClickListener(this);
		
		giftLayout = (LinearLayout) findViewById(ResourceIds.getIdResource(
				"line_gift_view",
				context
		));
		tipsLayout = (LinearLayout) findViewById(ResourceIds.getIdResource(
				"line_gift_tips_view",
				context
		));
		
		descLayout = (LinearLayout) findViewById(ResourceIds.getIdResource(
				"line_gift_desc_view",
				context
		));
		codeView = (TextView) findViewById(ResourceIds.getIdResource("tv_gift_code",
				context));
		titleView = (TextView) findViewById(ResourceIds.getIdResource("tv_gift_title",
				context));
		copyButton = (Button) findViewById(ResourceIds.getIdResource("btn_gift_copy",
				context));
		scrollView = (ScrollView) findViewById(ResourceIds.getIdResource("sc_view",
				context));
		copyButton.setOnClickListener(this);
		
		adjustWidths();
	}
	
	/**
	 * 调整视图的宽度
     */
	private void adjustWidths() {
		int width = 0;
		// Landscape uses half the screen width; any other orientation uses four fifths, e.g. a
		// 1080-pixel width gives 1080 / 5 * 4 = 864, with the integer division done first.
		if (isLandscape()) {
			// 横屏
			width = ScreenUtils.getInstance().getScreenWidth(context) / 2;
		}
		else {
			// 竖屏
			width =
					ScreenUtils.getInstance()
							.getScreenWidth(context) / 5 * 4;
		}
		setViewWidth(giftLayout, width);
		setViewWidth(tipsLayout, width);
	}
	
	/**
	 * 获取礼包码
     */
	private void fetchGiftCode() {
		GiftCodeFetchThread fetchThread = new GiftCodeFetchThread(this);
		fetchThread.start();
	}
	
	final void onGiftCodeFetched() {
		runOnUiThread(new GiftCodeShowRunnable(
				this));
	}
	
	/**
	 * 显示礼包码
     */
	final void showGiftCode() {
		// The loading dialog is hidden in both cases; the description is added only when a code
		// was found.
		loadingDialog.hide();
		if (updateVisibility()) {
			addDescription();
		}
	}
	
	/**
	 * 添加介绍
     */
	private void addDescription() {
		// The description TextView is built in code at 14sp, colored from the comment_desc_color
		// resource, with its text laid out one piece per line.
		String desc = GiftManager.getInstance().getGift(position).getGiftDesc().trim();
		TextView descView = new TextView(context);
		descView.setTextSize(14);
		descView.setTextColor(context.getResources().getColor(ResourceIds.getColorResource("comment_desc_color", context)));
		
		String newText = toVerticalText(desc);
		
		descView.setText(newText);
		descView.setGravity(Gravity.CENTER_HORIZONTAL);
		descLayout.addView(descView);
		codeView.setText("" + giftCode);
		titleView.setText(GiftManager.getInstance().getGift(position).getGiftName());
		// Runs last so the measured height includes the added description.
		limitScrollHeight();
	}
	
	/**
	 * 限制高度
     */
	private void limitScrollHeight() {
		// Caps the scroll view at half the screen height, e.g. 1920 px gives 960; a view whose
		// natural height is shorter is left unchanged.
		int height = ScreenUtils.getInstance().getScreenHeight(context) / 2;
		if (measureHeight(scrollView) > height) {
			ScreenUtils.getInstance().setViewHeight(scrollView,
					height);
		}
	}
	
	/**
	 * the result of get gift code.
	 */
	public void parseGiftCode(Object object) {
		// Reads data.gift_code. On a JSON error the exception is logged and giftCode keeps its
		// previous value, which showGiftCode treats as no code while it is still empty.
		try {
			JSONObject jsonObject = new JSONObject(object.toString());
			JSONObject data = jsonObject.getJSONObject("data");
			giftCode = data.getString("gift_code");
		}
		catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/** 是否是横屏 */
	public boolean isLandscape() {
		int orientation = getResources().getConfiguration().orientation;
		if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
			return true;
		}
		else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
			return false;
		}
		return false;
	}
	
	@Override
	public void onClick(View v) {
		// Ids are resolved from names on each click. The copy button copies giftCode, shows a
		// toast and finishes; back and the root layout only finish.
		if (v.getId() == ResourceIds.getIdResource("btn_gift_copy",
				context)) {
			ScreenUtils.getInstance().copyToClipboard(giftCode,
					context);
			ToastUtils.getInstance().show(context, "已复制到剪切板");
			finish();
		}
		else if (v.getId() == ResourceIds.getIdResource("btn_back", context)) {
			finish();
		}
		else if (v.getId() == ResourceIds.getIdResource("relative_view",
				context)) {
			finish();
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout comes first because initData looks up views in it.
		setContentView(ResourceIds.getLayoutResource(
				"oacg_game_sdk_gift_code_ui", context));
		initData();
	}
}
