/*
 * Flips a container between two child views in two halves using Rotate3dAnimation. applyRotation
 * turns the container from start to end over 500 ms with acceleration; when that ends,
 * DisplayNextView posts SwapViews, which hides one view, shows the other and turns the container
 * from 90 degrees to 180 or 0 with deceleration. The second half always begins at 90, so a first
 * half ending at 90 lets the turn join up.
 */
package cn.jalvetix.common.util;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;

/**
 * View的3D翻转实现类
 *
 */
public class ReversalView {

   /**
    * Set by applyRotation from the container's size and reused by SwapViews, so both halves turn
    * about the same point; a 400 by 300 container gives 200 and 150.
    */
   public float centerX;
   public float centerY;
   public ViewGroup mContainer;
   public View mFirstView;
   public View mSecondView;

   public ReversalView(ViewGroup container, View firstView, View secondView) {
       mContainer = container;
       mFirstView = firstView;
       mSecondView = secondView;
   }

   /**
    * 翻转开始
    *
    * @param position   由position来判断当前所在的面是哪一个
    * @param start      开始角度
    * @param end        结束角度
    */
   public void applyRotation(int position, float start, float end) {
	   // 计算中心点
       centerX = mContainer.getWidth() / 2.0f;
       centerY = mContainer.getHeight() / 2.0f;

       // 构建3D旋转动画对象, 旋转角度
       final Rotate3dAnimation rotation =
    	   new Rotate3dAnimation(start, end, centerX, centerY, 0.0f, true);
       rotation.setDuration(500);
       // Keeps the container at its end angle until the second half begins, so it does not snap
       // back between halves.
       rotation.setFillAfter(true);
       rotation.setInterpolator(new AccelerateInterpolator());
       rotation.setAnimationListener(new DisplayNextView(position));
       mContainer.startAnimation(rotation);
   }

   /**
    * This class listens for the end of the first half of the animation. It then posts a new
    * SwapViews runnable to the container.
    */
   private final class DisplayNextView implements Animation.AnimationListener {

       private final int mPosition;

       private DisplayNextView(int position) {
           mPosition = position;
       }

       public void onAnimationStart(Animation animation) {
       }

       public void onAnimationEnd(Animation animation) {
           // Posting, rather than swapping here, runs the swap on a later pass of the UI queue
           // after this callback returns.
           mContainer.post(new SwapViews(mPosition));
       }

       public void onAnimationRepeat(Animation animation) {
       }
   }

   /**
    * This class is responsible for swapping the views and start the second
    * half of the animation.
    */
   private final class SwapViews implements Runnable {
       private final int mPosition;

       public SwapViews(int position) {
           mPosition = position;
       }

       public void run() {
               Rotate3dAnimation rotation;

               // Position 0 or above shows the second view and turns on to 180; -1 or below shows
               // the first view and turns back to 0.
               if (mPosition > -1) {
            	   mFirstView.setVisibility(View.GONE);
            	   mSecondView.setVisibility(View.VISIBLE);
            	   mSecondView.requestFocus();

                   rotation =
                       new Rotate3dAnimation(90, 180, centerX, centerY, 0.0f, false);
               } else {
            	   mSecondView.setVisibility(View.GONE);
            	   mFirstView.setVisibility(View.VISIBLE);
            	   mFirstView.requestFocus();

                   rotation =
                       new Rotate3dAnimation(90, 0, centerX, centerY, 0.0f, false);
               }

               rotation.setDuration(500);
               rotation.setFillAfter(true);
               rotation.setInterpolator(new DecelerateInterpolator());

               mContainer.startAnimation(rotation);
       }
   }
}
