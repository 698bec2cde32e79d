// Stand-in for BaseRecyclerViewAdapterHelper's BaseAnimation: the animators run on a row as it first appears.
package com.chad.library.adapter.base.animation;

import android.animation.Animator;
import android.view.View;

public interface BaseAnimation {
    Animator[] getAnimators(View view);
}
