// Stand-in for GSYVideoPlayer's LockClickListener (com.shuyu.gsyvideoplayer); the stand-in player has no lock button.
package com.shuyu.gsyvideoplayer.listener;

import android.view.View;

public interface LockClickListener {
    void onClick(View view, boolean lock);
}
