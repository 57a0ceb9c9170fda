/*
 * Stand-in written for this project: replaces com.lapism.searchview.SearchView (the lapism
 * SearchView library), which no registry serves here.
 */
package com.lapism.searchview;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A search bar: the navigation icon (child 0) and a one-line text field (child 1). It starts hidden;
 * open shows it and close hides it. Text changes and the keyboard's search action reach the
 * OnQueryTextListener.
 */
public class SearchView extends LinearLayout {

    /** Gets the query as it is typed and when it is submitted. */
    public interface OnQueryTextListener {
        boolean onQueryTextSubmit(String query);

        boolean onQueryTextChange(String newText);
    }

    /** Told when the search view opens and closes. */
    public interface OnOpenCloseListener {
        boolean onOpen();

        boolean onClose();
    }

    private final ImageView navigationIcon;
    private final EditText editText;
    private OnQueryTextListener onQueryTextListener;
    private OnOpenCloseListener onOpenCloseListener;

    public SearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);

        navigationIcon = new ImageView(context);
        addView(navigationIcon);

        editText = new EditText(context);
        editText.setSingleLine(true);
        editText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        addView(editText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));

        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // A hardware Enter comes as a key down and a key up; only the down submits.
                if (event != null && event.getAction() != KeyEvent.ACTION_DOWN) {
                    return true;
                }
                return onQueryTextListener != null && onQueryTextListener.onQueryTextSubmit(v.getText().toString());
            }
        });
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (onQueryTextListener != null) {
                    onQueryTextListener.onQueryTextChange(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        setVisibility(GONE);
    }

    public void setNavigationIcon(int resource) {
        navigationIcon.setImageResource(resource);
    }

    public void setHint(int resource) {
        editText.setHint(resource);
    }

    /**
     * Picks the margins for where the view sits. The stand-in lays out flat with no card around
     * the field, so it has no margins to pick.
     */
    public void setVersionMargins(int version) {
    }

    public void setOnQueryTextListener(OnQueryTextListener listener) {
        onQueryTextListener = listener;
    }

    public void setOnOpenCloseListener(OnOpenCloseListener listener) {
        onOpenCloseListener = listener;
    }

    /** Shows the view with the focus in its text field. The stand-in never animates. */
    public void open(boolean animate) {
        setVisibility(VISIBLE);
        editText.requestFocus();
        if (onOpenCloseListener != null) {
            onOpenCloseListener.onOpen();
        }
    }

    /** Hides the view. The stand-in never animates. */
    public void close(boolean animate) {
        setVisibility(GONE);
        if (onOpenCloseListener != null) {
            onOpenCloseListener.onClose();
        }
    }
}
