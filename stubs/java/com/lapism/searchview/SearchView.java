/*
 * Stand-in for com.lapism.searchview.SearchView (lapism, not served here): a hidden bar of an icon
 * and a field; open shows it, close hides it, unanimated; the search key submits.
 */
package com.lapism.searchview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class SearchView extends LinearLayout {

    /** onQueryTextChange is never called. */
    public interface OnQueryTextListener {
        boolean onQueryTextSubmit(String query);
        boolean onQueryTextChange(String newText);
    }

    public interface OnOpenCloseListener {
        boolean onOpen();
        boolean onClose();
    }

    private final EditText editText;
    private OnQueryTextListener onQueryTextListener;
    private OnOpenCloseListener onOpenCloseListener;

    public SearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        setVisibility(GONE);
        addView(new ImageView(context));
        editText = new EditText(context);
        editText.setSingleLine(true);
        editText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        addView(editText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        // A hardware Enter comes as a key down and a key up; only the down submits.
        editText.setOnEditorActionListener((v, actionId, event) -> {
            if (event != null && event.getAction() != KeyEvent.ACTION_DOWN) {
                return true;
            }
            return onQueryTextListener != null && onQueryTextListener.onQueryTextSubmit(v.getText().toString());
        });
    }

    public void setNavigationIcon(int resource) {
        ((ImageView) getChildAt(0)).setImageResource(resource);
    }

    public void setHint(int resource) {
        editText.setHint(resource);
    }

    /** No margins to pick. */
    public void setVersionMargins(int version) {
    }

    public void setOnQueryTextListener(OnQueryTextListener listener) {
        onQueryTextListener = listener;
    }

    public void setOnOpenCloseListener(OnOpenCloseListener listener) {
        onOpenCloseListener = listener;
    }

    public void open(boolean animate) {
        setVisibility(VISIBLE);
        editText.requestFocus();
        if (onOpenCloseListener != null) {
            onOpenCloseListener.onOpen();
        }
    }

    public void close(boolean animate) {
        setVisibility(GONE);
        if (onOpenCloseListener != null) {
            onOpenCloseListener.onClose();
        }
    }
}
