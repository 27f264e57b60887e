/*
 * CollectView preset for username entry. It builds an InputModel with title and hint from string
 * resources and caps input at 16 characters using the inherited key listener. It then binds the
 * model enabled or disabled as the caller asks.
 */
package com.fentenix.openid.channel.widget;

import android.content.Context;
import android.text.InputFilter;
import android.widget.EditText;

import com.fentenix.openid.channel.common.InputChangeListener;
import com.fentenix.openid.channel.common.ResourceUtil;
import com.fentenix.openid.channel.model.InputModel;

public final class UsernameInputView extends CollectView {
    private Context context;
    private InputModel model;
    /**
     * Same EditText instance that CollectView holds, kept as a local reference.
     */
    private EditText editText;

    private UsernameInputView(Context context) {
        super(context);
        this.context = context;
        this.model = new InputModel();
        this.model.reset();

        this.model.setTitle(ResourceUtil.getString(this.context, "ipay_openid_login_username"));
        this.model.setHint(ResourceUtil.getString(this.context, "ipay_openid_username_input_hint"));
        this.editText = this.getEditText();
        // setFilters replaces any filters from the layout, leaving only the 16-character limit.
        this.editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(16)});
        this.editText.setKeyListener(keyListener);
    }

    public UsernameInputView(Context context, InputChangeListener listener) {
        // Defaults to an enabled field.
        this(context, true, listener);
    }

    public UsernameInputView(Context context, boolean enabled, InputChangeListener listener) {
        this(context);
        // Must be set before bind, which reads it to choose the text color and whether to attach
        // the watcher and focus handler.
        this.model.setEnabled(enabled);
        bind(this.model, listener);
    }

}
