/* Stand-in for it.gmariotti.cardslib.library.view.CardListView (cardslib), with a CardAnimation. */
package it.gmariotti.cardslib.library.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

import unnamed.CardAdapter;
import unnamed.CardAnimation;

public class CardListView extends ListView {
    private CardAnimation animation;

    public CardListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setExternalAdapter(CardAnimation animation, CardAdapter adapter) {
        this.animation = animation;
        setAdapter(adapter);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return animation.onTouch(event) || super.onInterceptTouchEvent(event);
    }
}
