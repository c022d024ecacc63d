/*
 * Thin view subclass: both constructors forward to BadgeAvatarView's matching ones, and loadAvatar
 * hands the avatar string and badge list unchanged to the inherited setAvatar.
 */
package com.cyrofen.base.wedgit;

import android.content.Context;
import android.util.AttributeSet;

import java.util.List;

import cn.telvozo.quadalio.wedgit.BadgeAvatarView;

/** A user's round avatar with the first of the user's badges over its corner. */
public class LayerIconsAvatar extends BadgeAvatarView {

    public LayerIconsAvatar(Context context) {
        super(context);
    }

    public LayerIconsAvatar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAvatar(String avatar, List<String> badges) {
        setAvatar(avatar, badges);
    }
}
