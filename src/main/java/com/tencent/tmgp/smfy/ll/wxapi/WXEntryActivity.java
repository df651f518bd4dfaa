/*
 * Declares this package's activity, inheriting all behaviour from BaseWXEntryActivity unchanged.
 */
package com.tencent.tmgp.smfy.ll.wxapi;

import com.tencent.msdk.weixin.BaseWXEntryActivity;

public class WXEntryActivity extends BaseWXEntryActivity {
}
