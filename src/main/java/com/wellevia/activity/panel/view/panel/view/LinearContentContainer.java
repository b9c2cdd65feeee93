package com.wellevia.activity.panel.view.panel.view;

import android.content.Context;
import android.view.View;
import android.view.ViewParent;
import android.widget.EditText;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The content part of PanelSwitchLayout (its first child): a vertical layout whose inputs, added
 * through PanelSwitchHelper.addInput, bring up the keyboard.
 */
public class LinearContentContainer extends LinearLayout {
    private final InputAction inputAction = new InputAction();

    public LinearContentContainer(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public InputAction getInputActionImpl() {
        return inputAction;
    }

    /**
     * The inputs of the content: a click on one switches the layout to the keyboard.
     */
    public class InputAction {
        private final List<EditText> inputs = new ArrayList<>();

        public void addInput(EditText editText) {
            // An input already added is skipped, so it is listed and bound once.
            if (inputs.contains(editText)) {
                return;
            }
            inputs.add(editText);
            // Replaces any click listener the input already had.
            editText.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewParent parent = getParent();
                    // Does nothing while this container is not a direct child of a
                    // PanelSwitchLayout.
                    if (parent instanceof PanelSwitchLayout) {
                        ((PanelSwitchLayout) parent).toKeyboardState(false);
                    }
                }
            });
        }

        public void removeInput(EditText editText) {
            // Only an input that was added has its click listener cleared, whichever listener it
            // holds by then.
            if (inputs.remove(editText)) {
                editText.setOnClickListener(null);
            }
        }

        /**
         * The input that has the focus, else the first one; null when there is none.
         */
        EditText getInput() {
            for (EditText input : inputs) {
                if (input.hasFocus()) {
                    return input;
                }
            }
            // The first added input is the fallback.
            return inputs.isEmpty() ? null : inputs.get(0);
        }
    }
}
