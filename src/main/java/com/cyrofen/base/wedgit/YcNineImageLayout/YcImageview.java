/*
 * Image view for one cell of YcNineGridView, with the tap callback type the grid reports through.
 * ImageClickListener adds nothing of its own: both constructors pass their arguments unchanged to
 * FashionYcImageview.InfoFlowPaiClickListener, which holds all of its behaviour.
 */
package com.cyrofen.base.wedgit.YcNineImageLayout;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * One picture of a nine-picture grid.
 */
public class YcImageview extends AppCompatImageView {

    /** Hears a tap on the picture at index of its grid. */
    public interface OnImageClickListener {
        /**
         * index is the picture's position among the grid's pictures, counting from 0.
         */
        void onClick(int index);
    }

    public YcImageview(Context context) {
        super(context);
    }

    public YcImageview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * A tap on a post's image: opens the photo viewer, the single video's link, or the ad's target,
     * as an info-flow grid cell does (see FashionYcImageview.InfoFlowPaiClickListener).
     */
    public static class ImageClickListener extends com.quadalio.module.adapter.a_121.FashionYcImageview.InfoFlowPaiClickListener {
        public ImageClickListener(com.cyrofen.base.entity.infoflowmodule.InfoFlowPaiEntity pai) {
            super(pai);
        }

        /**
         * extraAttaches goes to the parent listener as given, alongside the post.
         */
        public ImageClickListener(com.cyrofen.base.entity.infoflowmodule.InfoFlowPaiEntity pai,
                                  java.util.List<com.cyrofen.base.entity.AttachesEntity> extraAttaches) {
            super(pai, extraAttaches);
        }
    }
}
