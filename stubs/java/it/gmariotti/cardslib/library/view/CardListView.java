/*
 * Stand-in written for this project: replaces it.gmariotti.cardslib.library.view.CardListView of
 * the cardslib library, which no registry serves here.
 */
package it.gmariotti.cardslib.library.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

import unnamed.CardAdapter;
import unnamed.CardAnimation;

/**
 * A list of cards. Its CardAnimation sees every touch and can take one from the rows (a swipe).
 */
public class CardListView extends ListView {
    private CardAnimation animation;

    public CardListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows the adapter's cards and passes the list's touches to the animation. */
    public void a(CardAnimation animation, CardAdapter adapter) {
        this.animation = animation;
        setAdapter(adapter);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return (animation != null && animation.onTouch(event)) || super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return (animation != null && animation.onTouch(event)) || super.onTouchEvent(event);
    }
}
