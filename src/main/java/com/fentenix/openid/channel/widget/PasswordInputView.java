/*
 * CollectView preset for password entry. The private constructor builds an InputModel with a fixed
 * title, a resource hint and help text, and limits the field to 16 masked characters using the
 * inherited key listener. The public constructors then bind that model, either disabled with no
 * listener or enabled with a change listener.
 */
package com.fentenix.openid.channel.widget;

import android.content.Context;
import android.text.InputFilter;
import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;

import com.fentenix.openid.channel.common.InputChangeListener;
import com.fentenix.openid.channel.common.ResourceUtil;
import com.fentenix.openid.channel.model.InputModel;

public final class PasswordInputView extends CollectView {
    private Context context;
    private InputModel model;

    private PasswordInputView(Context context) {
        super(context);
        this.context = context;
        this.model = new InputModel();
        this.model.reset();
        this.model.setTitle("密    码");
        this.model.setHint(ResourceUtil.getString(context, "ipay_openid_password_input_hint"));
        EditText editText = this.getEditText();
        // setFilters replaces any filters from the layout, leaving only the 16-character limit.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(16)});
        editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        // Uses the key listener CollectView created for this view.
        editText.setKeyListener(keyListener);
        // Set before the public constructors call bind, which shows it only when the model reports
        // help.
        this.model.setHelpText(ResourceUtil.getString(context, "ipay_openid_forget_password"));
    }

    /**
     * The byte value is ignored and only selects this overload: a disabled field with no listener,
     * so no watcher or focus handler is attached.
     */
    public PasswordInputView(Context context, byte b) {
        this(context);
        this.model.setEnabled(false);
        this.bind(this.model, null);
    }

    public PasswordInputView(Context context, InputChangeListener listener) {
        this(context);
        this.bind(this.model, listener);
    }
}
