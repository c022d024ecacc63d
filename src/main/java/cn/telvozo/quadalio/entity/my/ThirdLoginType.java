/*
 * Source-retained @StringDef: lint flags any annotated String that is not one of these three
 * constants, and the annotation is gone at runtime.
 */
package cn.telvozo.quadalio.entity.my;

import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * The server's names of the third-party sign-in platforms, as sent in thirdPartyType.
 */
@Retention(RetentionPolicy.SOURCE)
@StringDef({ThirdLoginType.QQ, ThirdLoginType.WECHAT, ThirdLoginType.WEIBO})
public @interface ThirdLoginType {
    String QQ = "qq";
    String WECHAT = "wechat";
    String WEIBO = "weibo";
}
