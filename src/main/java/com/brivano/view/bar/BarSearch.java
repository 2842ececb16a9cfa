/*
 * Sends each text change to search with the whole text, and keeps the clear cross in step with the
 * text and the category. The cross hides the keyboard, clears the text and calls close. Focus
 * changes make the activity recheck its top bars. setOnEvent must be called before any typing or
 * tap on the cross, since both call the listener directly.
 */
package com.brivano.view.bar;

import android.app.Activity;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.brivano.russie.MainActivity;
import com.brivano.russie.R;

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent;

/**
 * The search field: typing searches; its cross closes the search.
 */
public class BarSearch {

    public interface onEvent {
        void close();
        void search(String txt);
    }

    private final MainActivity activity;
    private final InputMethodManager imm;
    private final BarCategorie barCategorie;
    private final EditText etSearch;
    private final View croix;
    private final TextView tvCodePays;
    private onEvent onEvent;

    public BarSearch(View root, Activity activity, Typeface typeface, InputMethodManager imm, BarCategorie barCategorie) {
        this.activity = (MainActivity) activity;
        this.imm = imm;
        this.barCategorie = barCategorie;
        etSearch = root.findViewById(R.id.et_search);
        croix = root.findViewById(R.id.iv_effacer);
        tvCodePays = root.findViewById(R.id.tv_code_pays);
        tvCodePays.setText(this.activity.myBddParam.getPaysSelected().CODE);
        etSearch.setTypeface(typeface);
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs on every edit, clear() included, so clearing also calls search with "".
                onEvent.search(s.toString());
                redrawCroix();
            }
        });
        etSearch.setOnFocusChangeListener((v, hasFocus) ->
                this.activity.checkDisplayBordelTop(this.activity.pageCategorie.isDisplayed()));
        croix.setOnClickListener(v -> {
            closeKeyboard();
            // This order means search("") runs before close, after the keyboard is hidden.
            clear();
            onEvent.close();
            // Redrawn last, so the cross reflects the state after close has run.
            redrawCroix();
        });
        // Sets the cross for the field's initial text.
        redrawCroix();
    }

    public void setOnEvent(onEvent onEvent) {
        this.onEvent = onEvent;
    }

    public String getText() {
        return etSearch.getText().toString();
    }

    public void clear() {
        etSearch.setText("");
    }

    public void closeKeyboard() {
        imm.hideSoftInputFromWindow(etSearch.getWindowToken(), 0);
    }

    public void redrawCroix() {
        // Shown while there is text or a category whose ID is not 0.
        croix.setVisibility(!getText().isEmpty() || barCategorie.catSelected.ID != 0 ? View.VISIBLE : View.GONE);
    }

    public void refreshWhenClavier() {
        // Drops the focus once the keyboard is hidden, which fires the focus listener and its top
        // bar check.
        if (!KeyboardVisibilityEvent.INSTANCE.isKeyboardVisible(activity)) {
            etSearch.clearFocus();
        }
    }

    public void setCodePays(String code) {
        tvCodePays.setText(code);
    }
}
