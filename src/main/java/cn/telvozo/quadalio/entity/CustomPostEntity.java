/*
 * Mutable holder whose fields are public and set directly by callers. getLayoutId always returns
 * item_share_poster_page, whatever style or from holds.
 */
package cn.telvozo.quadalio.entity;

import cn.telvozo.quadalio.R;

import com.cyrofen.base.entity.pai.newpai.PaiNewDetailEntity;

/**
 * One page of the share poster: a web page (from 0, shown from webUrl) or a pai (from 1), in one
 * of the poster styles 1 to 3. currentShow is the share of the content shown when collapsed.
 */
public class CustomPostEntity {
    public int style;
    public int from;
    public String webUrl;
    public PaiNewDetailEntity paiNewDetailEntity;
    public double currentShow;

    public int getLayoutId() {
        return R.layout.item_share_poster_page;
    }
}
