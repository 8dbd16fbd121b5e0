// Stands in for com.umeng.socialize.bean.SHARE_MEDIA (Umeng share SDK): the platforms the app names.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    QQ, WEIXIN
}
