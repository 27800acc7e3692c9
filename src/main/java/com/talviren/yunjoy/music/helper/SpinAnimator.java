/*
 * Starts an animation resource on an ImageView with linear timing, and gives it a fixed 4000 ms
 * duration that overrides the resource's own.
 */
package com.talviren.yunjoy.music.helper;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

public class SpinAnimator {
    
    /**
     * Holds only the latest animation; each startSpin call loads a fresh one from the resource.
     */
    private Animation animation;
    private Context context;
    
    public SpinAnimator(Context context) {
        this.context = context;
    }
    
    public void startSpin(ImageView view, int animId) {
        animation = AnimationUtils.loadAnimation(this.context, animId);
        LinearInterpolator lin = new LinearInterpolator();//设置插值器 
        animation.setInterpolator(lin);
        animation.setFillAfter(true);// 设置动画结束之后的状态是否是动画的最终状态，true，表示是保持动画结束时的最终状态
        animation.setDuration(4000);//设置动画时间 
        view.startAnimation(animation);//给图片添加动画效果 
    }
}
