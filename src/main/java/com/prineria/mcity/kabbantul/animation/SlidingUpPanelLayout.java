/*
 * Holds one state value, slideOffset, and places the panel from it on every layout pass.
 * expandPanel and collapsePanel change that value, request a new layout and then tell the
 * listener, which is the only way other code learns of a state change. The panel moves at once,
 * with no animation and no touch dragging. Being anchored means the offset exactly equals the
 * anchor point, so callers must pass the same float they gave to setAnchorPoint.
 */
package com.prineria.mcity.kabbantul.animation;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A layout whose second child, a panel, slides up over the first: open by a fraction of the height,
 * never less than its header (its first child). 0 is collapsed, the anchor point anchored, else expanded.
 */
public class SlidingUpPanelLayout extends FrameLayout {
    /**
     * The default of 0 means the panel is never anchored, because anchoring also requires a
     * positive offset.
     */
    private float anchorPoint;
    /**
     * Starts at 0, so collapsing a new layout returns false and notifies no one.
     */
    private float slideOffset;
    private PanelSlideListener panelSlideListener;

    public interface PanelSlideListener {
        void onPanelSlide(View panel, float slideOffset);
        void onPanelCollapsed(View panel);
        void onPanelExpanded(View panel);
        void onPanelAnchored(View panel);
    }

    public SlidingUpPanelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAnchorPoint(float anchorPoint) {
        this.anchorPoint = anchorPoint;
    }

    /** Does nothing: the panel is not dragged by touch. */
    public void setEnableDragViewTouchEvents(boolean enabled) {
    }

    public void setPanelSlideListener(PanelSlideListener listener) {
        panelSlideListener = listener;
    }

    public boolean collapsePanel() {
        return expandPanel(0f);
    }

    /** Opens the panel at once; false when it already was open by slideOffset. */
    public boolean expandPanel(float slideOffset) {
        // This is an exact float comparison: repeating the current value changes nothing and fires
        // no callbacks.
        if (slideOffset == this.slideOffset) {
            return false;
        }
        this.slideOffset = slideOffset;
        requestLayout();
        View panel = getChildAt(1);
        // onPanelSlide always comes first, then exactly one state callback; a negative offset
        // counts as collapsed.
        if (panelSlideListener != null) {
            panelSlideListener.onPanelSlide(panel, slideOffset);
            if (slideOffset <= 0f) {
                panelSlideListener.onPanelCollapsed(panel);
            } else if (isPanelAnchored()) {
                panelSlideListener.onPanelAnchored(panel);
            } else {
                panelSlideListener.onPanelExpanded(panel);
            }
        }
        return true;
    }

    public boolean isPanelExpanded() {
        return slideOffset > 0f && !isPanelAnchored();
    }

    public boolean isPanelAnchored() {
        return slideOffset > 0f && slideOffset == anchorPoint;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        ViewGroup panel = (ViewGroup) getChildAt(1);
        int height = b - t;
        // Example with height 1000 and a header 120 tall: offset 0.3 gives open = max(120, 300) =
        // 300 and top 700; offset 0 gives 120 and top 880; offset 1.5 gives 1500, capped to 1000,
        // so top is 0.
        int open = Math.max(panel.getChildAt(0).getMeasuredHeight(), Math.round(slideOffset * height));
        int top = height - Math.min(open, height);
        // The panel is always a full height tall, so the part below the open area runs past the
        // bottom edge and is clipped.
        panel.layout(0, top, r - l, top + height);
    }
}
