/*
 * An EditText whose soft-keyboard backspace can be intercepted by a listener and whose send action
 * can be reported. Its input connection is wrapped so a one-character delete becomes a DEL key
 * event, and each DEL key-down is offered to the delete listener first. Setting an IME listener
 * also makes the field wrap text over up to five lines.
 */
package com.wellevia.activity.panel.view.panel.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.widget.EditText;
import android.widget.TextView;

public class XEditText extends EditText {

    private DelKeyEventListener delKeyEventListener;
    private ImeActionDoneListener onImeActionDoneListener;

    public XEditText(Context context) {
        super(context);
    }

    public XEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Called only from setOnImeActionDoneListener, so the send action is handled only once such a
     * listener is set.
     */
    private void initView() {
        setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // The send action is consumed even with no listener; other actions return false
                // and get the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEND) {  // 判断是否发送键
                    if (onImeActionDoneListener != null) {
                        onImeActionDoneListener.onImeActionDone();
                    }
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        // The connection handed to the keyboard is wrapped so the delete handling below applies to
        // it.
        return new DelKeyInputConnection(super.onCreateInputConnection(outAttrs), true);
    }

    private class DelKeyInputConnection extends InputConnectionWrapper {
        public DelKeyInputConnection(InputConnection target, boolean mutable) {
            super(target, mutable);
        }

        @Override
        public boolean deleteSurroundingText(int beforeLength, int afterLength) {
            // A one-character delete before the cursor becomes a DEL down/up pair so it passes
            // through sendKeyEvent and the listener; any other deletion goes straight to the
            // wrapped connection.
            if (beforeLength == 1 && afterLength == 0) {
                return sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL))
                        && sendKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
            }
            return super.deleteSurroundingText(beforeLength, afterLength);
        }

        @Override
        public boolean sendKeyEvent(KeyEvent event) {
            // Only key-down is offered to the listener, and onDelKey returning true consumes it;
            // the matching key-up still reaches the wrapped connection.
            if (event.getAction() == KeyEvent.ACTION_DOWN
                    && event.getKeyCode() == KeyEvent.KEYCODE_DEL
                    && delKeyEventListener != null
                    && delKeyEventListener.onDelKey()) {
                return true;
            }

            return super.sendKeyEvent(event);
        }
    }

    public void setDelKeyEventListener(DelKeyEventListener delKeyEventListener) {
        this.delKeyEventListener = delKeyEventListener;
    }

    public void setOnImeActionDoneListener(final ImeActionDoneListener listener) {
        // A null listener is ignored, leaving any earlier listener and settings in place.
        if (listener != null) {
            this.onImeActionDoneListener = listener;
            setHorizontallyScrolling(false);
            setMaxLines(5);
            initView();
        }
    }

    public static interface DelKeyEventListener {
        boolean onDelKey();
    }

    public interface ImeActionDoneListener {
        void onImeActionDone();
    }
}
