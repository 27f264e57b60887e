package com.fentenix.openid.channel.net;

/**
 * 请求参数基类
 */
public class BaseParams {
}
