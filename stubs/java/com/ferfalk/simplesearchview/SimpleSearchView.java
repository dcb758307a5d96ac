// Stand-in for SimpleSearchView (stubs/): a hidden search bar (an EditText) opened from its menu item, closed by Back, submitting on the keyboard action.
package com.ferfalk.simplesearchview;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;

/**
 * Unlike the library's search view, this bar is a single EditText with no back, clear or voice
 * buttons, and showSearch and closeSearch only toggle visibility and the keyboard, with no reveal
 * animation.
 */
public class SimpleSearchView extends FrameLayout {

    public interface OnQueryTextListener {
        boolean onQueryTextSubmit(String query);
        boolean onQueryTextChange(String newText);
        boolean onQueryTextCleared();
    }

    private final EditText input;
    private OnQueryTextListener listener;

    public SimpleSearchView(Context context) {
        this(context, null);
    }

    public SimpleSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (getBackground() == null) setBackgroundColor(Color.WHITE);
        input = new EditText(context);
        input.setHint("Search");
        input.setSingleLine(true);
        input.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        input.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE
                    || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN)) {
                submit();
                return true;
            }
            return false;
        });
        input.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) { }
            @Override public void afterTextChanged(Editable s) {
                if (listener == null) return;
                listener.onQueryTextChange(s.toString());
                if (s.length() == 0) listener.onQueryTextCleared();
            }
        });
        addView(input, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setVisibility(GONE);
    }

    public void setOnQueryTextListener(OnQueryTextListener listener) {
        this.listener = listener;
    }

    /** Tapping the toolbar item opens the bar. */
    public void setMenuItem(MenuItem item) {
        item.setOnMenuItemClickListener(menuItem -> {
            showSearch();
            return true;
        });
    }

    public boolean isSearchOpen() {
        return getVisibility() == VISIBLE;
    }

    public void showSearch() {
        setVisibility(VISIBLE);
        input.requestFocus();
        imm().showSoftInput(input, 0);
    }

    public void closeSearch() {
        imm().hideSoftInputFromWindow(input.getWindowToken(), 0);
        input.setText("");
        setVisibility(GONE);
    }

    /** Closes an open bar and reports whether Back was used up. */
    public boolean onBackPressed() {
        if (!isSearchOpen()) return false;
        closeSearch();
        return true;
    }

    // A blank query is not submitted. A listener returning false leaves the handling to the bar, which then closes.
    private void submit() {
        String query = input.getText().toString();
        if (query.trim().isEmpty()) return;
        if (listener == null || !listener.onQueryTextSubmit(query)) closeSearch();
    }

    private InputMethodManager imm() {
        return (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    }
}
