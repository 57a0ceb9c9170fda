package com.prineria.mcity.kabbantul.animation;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * A layout with a panel that slides up from the bottom. The first child is the main content and
 * fills the layout; the second child is the panel, as tall as the layout, of which only the part
 * that is open shows at the bottom. Collapsed, only the panel's header shows: the panel's first
 * child if the panel is a ViewGroup, otherwise a default height.
 *
 * The open part is a fraction of the layout height (never less than the header). States:
 * fraction 0 is collapsed, a fraction equal to the anchor point is anchored, and any other
 * fraction above 0 is expanded. Changes are immediate: the state and the listener calls happen at
 * once, and the panel moves on the next layout pass.
 */
public class SlidingUpPanelLayout extends ViewGroup {

    private static final int DEFAULT_HEADER_HEIGHT = 68; // dp

    private static final int STATE_COLLAPSED = 0;
    private static final int STATE_EXPANDED = 1;
    private static final int STATE_ANCHORED = 2;

    private float anchorPoint; // 0 until set: no anchored state
    private float slideOffset = 0f;
    private int state = STATE_COLLAPSED;
    private boolean dragViewTouchEvents;
    private PanelSlideListener panelSlideListener;

    /**
     * Gets told when the panel moves or reaches a state.
     */
    public interface PanelSlideListener {
        void onPanelSlide(View panel, float slideOffset);
        void onPanelCollapsed(View panel);
        void onPanelExpanded(View panel);
        void onPanelAnchored(View panel);
    }

    public SlidingUpPanelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The open fraction of the layout height that counts as anchored.
     */
    public void setAnchorPoint(float anchorPoint) {
        this.anchorPoint = anchorPoint;
    }

    /**
     * Keeps the flag only; the panel is not dragged by touch.
     */
    public void setEnableDragViewTouchEvents(boolean enabled) {
        dragViewTouchEvents = enabled;
    }

    public void setPanelSlideListener(PanelSlideListener listener) {
        panelSlideListener = listener;
    }

    /**
     * Closes the panel down to its header. Returns false when it already was collapsed.
     */
    public boolean collapsePanel() {
        return expandPanel(0f);
    }

    /**
     * Opens the panel by the given fraction of the layout height. Returns false when it already
     * was open by that fraction.
     */
    public boolean expandPanel(float slideOffset) {
        if (slideOffset == this.slideOffset) {
            return false;
        }
        this.slideOffset = slideOffset;
        if (slideOffset <= 0f) {
            state = STATE_COLLAPSED;
        } else if (slideOffset == anchorPoint) {
            state = STATE_ANCHORED;
        } else {
            state = STATE_EXPANDED;
        }
        requestLayout();

        if (panelSlideListener != null) {
            View panel = getChildAt(1);
            panelSlideListener.onPanelSlide(panel, slideOffset);
            if (state == STATE_COLLAPSED) {
                panelSlideListener.onPanelCollapsed(panel);
            } else if (state == STATE_ANCHORED) {
                panelSlideListener.onPanelAnchored(panel);
            } else {
                panelSlideListener.onPanelExpanded(panel);
            }
        }
        return true;
    }

    public boolean isPanelExpanded() {
        return state == STATE_EXPANDED;
    }

    public boolean isPanelAnchored() {
        return state == STATE_ANCHORED;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);

        int childWidthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        int childHeightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(childWidthSpec, childHeightSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        if (getChildCount() > 0) {
            getChildAt(0).layout(0, 0, width, height);
        }
        if (getChildCount() > 1) {
            View panel = getChildAt(1);
            int open = Math.max(getHeaderHeight(panel), Math.round(slideOffset * height));
            int top = height - Math.min(open, height);
            panel.layout(0, top, width, top + height);
        }
    }

    /**
     * The height that shows when collapsed: the panel's first child, or a default.
     */
    private int getHeaderHeight(View panel) {
        if (panel instanceof ViewGroup && ((ViewGroup) panel).getChildCount() > 0) {
            return ((ViewGroup) panel).getChildAt(0).getMeasuredHeight();
        }
        return Math.round(DEFAULT_HEADER_HEIGHT * getResources().getDisplayMetrics().density);
    }
}
