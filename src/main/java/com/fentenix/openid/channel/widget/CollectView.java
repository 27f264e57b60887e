/*
 * Labelled input row that inflates a layout with title, edit field, trailing icon button, help
 * text, tip text and a focus underline. bind applies an InputModel to these views and wires
 * ClearButtonWatcher and FocusChangeListener. Those two reach into the package-private
 * clearButton, editText and focusLine fields to switch the button between tip icon, clear icon and
 * hidden as text and focus change. Subclasses call the one-argument constructor, configure their
 * own model and edit field, then call bind.
 */
package com.fentenix.openid.channel.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.text.method.NumberKeyListener;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fentenix.openid.channel.common.InputChangeListener;
import com.fentenix.openid.channel.common.ResourceUtil;
import com.fentenix.openid.channel.model.InputModel;

public class CollectView extends LinearLayout {
    private Context context;
    private TextView titleView;
    /**
     * Package-private so the watcher and focus listener in this package can change it directly.
     */
    ImageView clearButton;
    EditText editText;
    private TextView helpView;
    private TextView tipView;
    View focusLine;
    /**
     * Created per view; the input subclasses install it on the edit field.
     */
    public NumberKeyListener keyListener;

    public CollectView(Context context) {
        super(context);
        this.keyListener = new CollectKeyListener(this);

        this.context = context;
        this.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Inflates into this view itself; the lookups below expect these ids in that layout and
        // leave a field null otherwise.
        LayoutInflater.from(this.getContext()).inflate(ResourceUtil.getLayoutId(context, "ipay_openid_common_collect_layout"), this);
        this.editText = (EditText) this.findViewById(ResourceUtil.getId(this.context, "cardNumberEditText"));
        this.titleView = (TextView) this.findViewById(ResourceUtil.getId(this.context, "tv_master_title"));
        this.clearButton = (ImageView) this.findViewById(ResourceUtil.getId(this.context, "clear"));
        this.helpView = (TextView) this.findViewById(ResourceUtil.getId(this.context, "help_text_btn"));
        this.tipView = (TextView) this.findViewById(ResourceUtil.getId(this.context, "tv_tip_value"));
        this.focusLine = this.findViewById(ResourceUtil.getId(this.context, "focus_state_line"));
    }

    public CollectView(Context context, InputModel model, InputChangeListener listener) {
        this(context);
        this.bind(model, listener);
    }

    public final TextView getTitleView() {
        return this.titleView;
    }

    // 0 shows the tip icon, 1 the clear icon, anything else hides the button.
    public final void setButtonState(int clearState) {
        // The tag records the requested number even for values that hide the button.
        this.clearButton.setTag(clearState);

        switch (clearState) {
            case 0:
                this.clearButton.setVisibility(View.VISIBLE);
                this.clearButton.setImageResource(ResourceUtil.getDrawableId(context, "ipay_openid_edittext_tip_bg"));
                break;
            case 1:
                this.clearButton.setVisibility(View.VISIBLE);
                this.clearButton.setImageResource(ResourceUtil.getDrawableId(context, "ipay_openid_edittext_clear_bg"));
                break;
            default:
                this.clearButton.setVisibility(View.GONE);
        }
    }

    /**
     * Meant to be called once per view: each call adds another text watcher rather than replacing
     * the earlier one.
     */
    public final void bind(final InputModel model, final InputChangeListener listener) {
        this.titleView.setText(model.getTitle());
        this.editText.setEnabled(model.isEnabled());
        this.focusLine.setEnabled(model.isEnabled());
        if (model.isEnabled()) {
            this.editText.setTextColor(ResourceUtil.getColor(context, "ipay_openid_input_text_color"));
        } else {
            this.editText.setTextColor(ResourceUtil.getColor(context, "ipay_openid_input_disabled_color"));
        }

        Drawable icon = model.getIcon();
        if (icon != null) {
            icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
            this.titleView.setCompoundDrawables(icon, null, null, null);
        }

        this.editText.setHint(model.getHint());
        // helpView is only made visible here and never hidden, so without help its visibility
        // stays as the layout defines it.
        if (model.hasHelp()) {
            this.helpView.setVisibility(View.VISIBLE);
            this.helpView.setText(model.getHelpText());
        }

        // Uses the same images as setButtonState but different visibility: a non-zero clear state
        // preloads the clear icon while the button stays hidden until text and focus reveal it.
        if (model.getClearState() == 0) {
            this.clearButton.setVisibility(View.VISIBLE);
            this.clearButton.setImageResource(ResourceUtil.getDrawableId(context, "ipay_openid_edittext_tip_bg"));
        } else {
            this.clearButton.setVisibility(View.GONE);
            this.clearButton.setImageResource(ResourceUtil.getDrawableId(context, "ipay_openid_edittext_clear_bg"));
        }

        this.clearButton.setTag(model.getClearState());
        // An explicit button state from the model overrides the setup above, including the tag.
        if (model.hasButtonState()) {
            this.setButtonState(model.getButtonState());
        }

        this.editText.setBackgroundDrawable(null);
        // Disabled fields get no watcher or focus listener, so their button stays as set above and
        // the InputChangeListener is never called.
        if (this.editText.isEnabled()) {
            this.editText.addTextChangedListener(new ClearButtonWatcher(this, listener, model));
            this.editText.setOnFocusChangeListener(new FocusChangeListener(this, model));
        }

        // Attached whether or not the field is enabled.
        this.clearButton.setOnClickListener(new ClearClickListener(this));
    }


    public final void setTip(String msg) {
        // A null or empty message hides the tip; any other text shows it.
        if (TextUtils.isEmpty(msg)) {
            this.tipView.setVisibility(View.GONE);
        } else {
            this.tipView.setVisibility(View.VISIBLE);
            this.tipView.setText(msg);
        }

    }

    public final ImageView getClearButton() {
        return this.clearButton;
    }

    public final EditText getEditText() {
        return this.editText;
    }

    public final TextView getHelpView() {
        return this.helpView;
    }

}
