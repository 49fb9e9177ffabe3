package com.code.fakecallprank;

import android.view.MotionEvent;
import android.view.View;

public class MyTouch {

    /**
     * Moves the touched view with one finger and scales it with two (pinch).
     */
    public static class MultiTouchListener implements View.OnTouchListener {
        private float lastX, lastY, startSpan, startScale;

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_POINTER_DOWN:
                    startSpan = span(event);
                    startScale = view.getScaleX();
                    break;
                case MotionEvent.ACTION_POINTER_UP:
                    // The finger left may not be the one whose raw coordinates were kept.
                    lastX = Float.NaN;
                    return true;
                case MotionEvent.ACTION_MOVE:
                    if (event.getPointerCount() > 1) {
                        if (startSpan > 0) {
                            float scale = startScale * span(event) / startSpan;
                            view.setScaleX(scale);
                            view.setScaleY(scale);
                        }
                        return true;
                    }
                    if (!Float.isNaN(lastX)) {
                        view.setTranslationX(view.getTranslationX() + event.getRawX() - lastX);
                        view.setTranslationY(view.getTranslationY() + event.getRawY() - lastY);
                    }
                    break;
            }
            // Raw coordinates, as the view's own ones move with it.
            lastX = event.getRawX();
            lastY = event.getRawY();
            return true;
        }

        private static float span(MotionEvent event) {
            return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
        }
    }
}
