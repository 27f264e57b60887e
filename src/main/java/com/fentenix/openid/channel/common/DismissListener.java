package com.fentenix.openid.channel.common;

public interface DismissListener {
    public void onDismiss();
}
