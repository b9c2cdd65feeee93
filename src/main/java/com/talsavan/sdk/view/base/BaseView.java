/*
 * A RelativeLayout base that builds screen pieces in code: translucent and gray backgrounds, a top
 * bar with a back button and an optional language button, rounded popup panels, colored buttons,
 * and bordered rows that hold either an editable field or a tappable read-only text. Every size
 * passes through dToi, which scales design units by a coefficient copied from BaseDialog when the
 * view is built, and every text size passes through dToiT, which also applies a text coefficient.
 * User actions flow outward: the back button either dismisses through mListener or calls the
 * caller's IBtnListener, and each row reports text changes and icon taps to the IEdittextListener
 * or ITextListener it was given. Drawables are looked up by name through ResourceHelper.
 */
package com.talsavan.sdk.view.base;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Outline;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talsavan.sdk.enumeration.Language;
import com.talsavan.sdk.enumeration.LanguageBase;
import com.talsavan.sdk.impl.IBtnListener;
import com.talsavan.sdk.impl.IEdittextListener;
import com.talsavan.sdk.impl.ITextListener;
import com.talsavan.sdk.primary.HuntManager;
import com.talsavan.sdk.utils.ResourceHelper;
import com.talsavan.sdk.view.type.ViewCode;
import com.talsavan.sdk.view.type.ViewOperation;

public class BaseView extends RelativeLayout {

    public final String mobileEmailMatches = "^[a-zA-Z0-9_.-]+@[a-zA-Z0-9-]+(\\.[a-zA-Z0-9-]+)*\\.[a-zA-Z0-9]{2,6}$";
    /**
     * Receives a dismiss with ViewCode.Finish when the top bar's back button is tapped and no
     * IBtnListener was passed; it stays null under the one-argument constructor.
     */
    public IViewOperationListener mListener;
    /**
     * Both coefficients are copied once in the two-argument constructor, so later changes to
     * BaseDialog's static values do not resize a view that already exists.
     */
    private double textCoefficient;
    private double viewCoefficient;

    /**
     * Leaves mListener null and both coefficients at their default 0.0, so dToi and dToiT return 0
     * for every size on a view built this way.
     */
    public BaseView(Context ctx) {
        super(ctx);
    }

    /**
     * Captures the listener and the current BaseDialog scale factors; it must be used before any
     * builder below can produce non-zero sizes.
     */
    public BaseView(Context ctx, IViewOperationListener listener) {
        super(ctx);
        this.mListener = listener;
        this.viewCoefficient = BaseDialog.ViewCoefficient;
        this.textCoefficient = BaseDialog.TextCoefficient;
    }

    /**
     * Returns a centered horizontal row holding a 120 by 120 unit close image stretched with
     * FIT_XY; the caller attaches the row and any click handling.
     */
    public LinearLayout initTitleLayout(Context ctx) {
        LinearLayout linearLayout = new LinearLayout(ctx);
        linearLayout.setGravity(Gravity.CENTER);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        try {
            LinearLayout.LayoutParams buttonLayoutParams = new LinearLayout.LayoutParams(dToi(120), dToi(120));
            ImageView imageView = new ImageView(ctx);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setImageResource(ResourceHelper.getRes(ctx, "drawable", "hunt_btn_close"));
            linearLayout.addView(imageView, buttonLayoutParams);
        } catch (Exception e) {
            HuntManager.INSTANCE.huntLog("BaseView initTitleLayout", e.toString());
        }
        return linearLayout;
    }

    /**
     * Alpha 127 out of 255 gives black at about half opacity behind a centered child; the padding
     * of -500 on each side is applied as given.
     */
    public void creatingTranslucentBackground(RelativeLayout relativeLayout) {
        relativeLayout.setBackgroundColor(Color.argb(127, 0, 0, 0));
        relativeLayout.setGravity(Gravity.CENTER);
        relativeLayout.setPadding(-500, -500, -500, -500);
    }

    /**
     * Fully opaque light gray with children centered horizontally only, so they stay at the top.
     */
    public void creatingGrayWhiteBackground(RelativeLayout relativeLayout) {
        relativeLayout.setBackgroundColor(Color.argb(255, 242, 242, 242));
        relativeLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        relativeLayout.setPadding(-10, -10, -10, -10);
    }

    /**
     * Adds a full-width bar 200 units tall directly to this view, with a back button at the left,
     * the title centered, and a language button on the right only on one screen; the listener
     * receives code 1 for back and 2 for language.
     */
    public void creatingTopLabel(Context ctx, String text, IBtnListener listener) {
        RelativeLayout.LayoutParams relativeLayoutParams1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, dToi(200));
        RelativeLayout relativeLayout = new RelativeLayout(ctx);
        relativeLayout.setBackgroundResource(ResourceHelper.getDrawable(ctx, "hunt_top_bg"));
        this.addView(relativeLayout, relativeLayoutParams1);
        RelativeLayout.LayoutParams relativeLayoutParams2 = new RelativeLayout.LayoutParams(dToi(100), dToi(100));
        relativeLayoutParams2.topMargin = dToi(50);
        relativeLayoutParams2.leftMargin = dToi(40);
        relativeLayoutParams2.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        final Button backBtn = new Button(ctx);
        backBtn.setPadding(0, 0, 0, 0);
        backBtn.setBackgroundResource(ResourceHelper.getDrawable(ctx, "hunt_btn_back"));
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a caller listener the back button closes the screen through mListener;
                // with one, the caller decides what back means.
                if (listener == null) {
                    mListener.dismiss(new ViewOperation(ViewCode.Finish));
                } else {
                    listener.onBtnSubmit(backBtn, 1);
                }
            }
        });
        relativeLayout.addView(backBtn, relativeLayoutParams2);
        RelativeLayout.LayoutParams relativeLayoutParams5 = new RelativeLayout.LayoutParams(dToi(800), dToi(150));
        relativeLayoutParams5.addRule(RelativeLayout.CENTER_IN_PARENT);
        TextView textView = new TextView(ctx);
        textView.setText(text);
        textView.setTextColor(Color.BLACK);
        textView.setGravity(Gravity.CENTER);
        // English titles use 20 text units and every other language 24, both scaled by dToiT.
        if (HuntManager.INSTANCE.getMyHuntVar().getLanguage() == Language.EN) {
            textView.setTextSize(dToiT(20));
        } else {
            textView.setTextSize(dToiT(24));
        }
        relativeLayout.addView(textView, relativeLayoutParams5);
        // The language button appears only when the title string equals
        // LanguageBase.userCenter.getMyData(), compared with equals, so a title that differs in
        // any character gets no button.
        if (text.equals(LanguageBase.userCenter.getMyData())) {
            RelativeLayout.LayoutParams relativeLayoutParams3 = new RelativeLayout.LayoutParams(dToi(220), dToi(70));
            relativeLayoutParams3.topMargin = dToi(65);
            relativeLayoutParams3.rightMargin = dToi(80);
            relativeLayoutParams3.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            final Button languageBtn = new Button(ctx);
            languageBtn.setPadding(0, 0, 0, 0);
            languageBtn.setBackgroundResource(ResourceHelper.getDrawable(ctx, "hunt_language_btn"));
            // The button label shows the name returned by LanguageBase.getLanguageName().
            languageBtn.setText(LanguageBase.getLanguageName());
            languageBtn.setTextColor(Color.BLACK);
            languageBtn.setTextSize(dToiT(10));
            languageBtn.setGravity(Gravity.CENTER_VERTICAL);
            languageBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This handler calls the listener passed to creatingTopLabel and does not fall
                    // back to mListener.
                    listener.onBtnSubmit(languageBtn, 2);
                }
            });
            relativeLayout.addView(languageBtn, relativeLayoutParams3);
        }
    }

    /**
     * White panel with 20-unit rounded corners; setClipToOutline makes children be cut at the same
     * rounded edge.
     */
    public RelativeLayout creatingPopupBackground(Context ctx) {
        RelativeLayout relativeLayout = new RelativeLayout(ctx);
        relativeLayout.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // The outline reads the view's current width and height each time it is requested,
                // so the rounded shape follows any later resize.
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), dToi(20));
            }
        });
        relativeLayout.setBackgroundColor(Color.WHITE);
        relativeLayout.setClipToOutline(true);
        return relativeLayout;
    }

    /**
     * Same rounded, clipped panel as creatingPopupBackground, but filled with a drawable found by
     * name instead of plain white.
     */
    public RelativeLayout creatingImgPopupBackground(Context ctx) {
        RelativeLayout relativeLayout = new RelativeLayout(ctx);
        relativeLayout.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), dToi(20));
            }
        });
        relativeLayout.setBackgroundResource(ResourceHelper.getDrawable(ctx, "hunt_good_bg"));
        relativeLayout.setClipToOutline(true);
        return relativeLayout;
    }

    /**
     * Same rounded, clipped panel, filled with a resource id the caller has already resolved, so
     * no name lookup happens here.
     */
    public RelativeLayout creatingPWMImgPopupBackground(Context ctx, int ResId) {
        RelativeLayout relativeLayout = new RelativeLayout(ctx);
        relativeLayout.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), dToi(20));
            }
        });
        relativeLayout.setBackgroundResource(ResId);
        relativeLayout.setClipToOutline(true);
        return relativeLayout;
    }

    /**
     * Default text size is 18 design units, which dToiT scales in the overload below.
     */
    public Button creatingButton(final Context ctx, String color, String text, int curvature) {
        return creatingButton(ctx, color, text, 18, curvature);
    }

    /**
     * color goes through Color.parseColor, which throws IllegalArgumentException for a string it
     * cannot parse; curvature is a corner radius in design units, scaled by dToi each time the
     * outline is computed.
     */
    public Button creatingButton(Context ctx, String color, String text, int textSize, final int curvature) {
        Button button = new Button(ctx);
        button.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), dToi(curvature));
            }
        });
        button.setClipToOutline(true);
        button.setPadding(0, 0, 0, 0);
        button.setText(text);
        button.setTextSize(dToiT(textSize));
        button.setBackgroundColor(Color.parseColor(color));
        return button;
    }

    /**
     * Builds a bordered input row: a gray outer layout with a white inner layout on top of it,
     * both sharing one outline provider, so the gray shows only as a thin rounded border around
     * the field.
     */
    public RelativeLayout creatingEdtLayout(Context ctx, EditType editType, String startIconName,
                                            String defaultText, String hintText, String endIconName, String endIconName2, final IEdittextListener listener) {
        RelativeLayout relativeLayout = new RelativeLayout(ctx);
        ViewOutlineProvider viewOutlineProvider = new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), dToi(20));
            }
        };
        relativeLayout.setOutlineProvider(viewOutlineProvider);
        relativeLayout.setBackgroundColor(Color.argb(255, 200, 200, 200));
        relativeLayout.setClipToOutline(true);
        RelativeLayout.LayoutParams relativeLayoutParams4 = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // These margins are raw pixels, not passed through dToi, so the border stays 2 pixels wide
        // at every screen scale.
        relativeLayoutParams4.setMargins(2, 2, 2, 2);
        RelativeLayout childrenLayout = new RelativeLayout(ctx);
        childrenLayout.setOutlineProvider(viewOutlineProvider);
        childrenLayout.setBackgroundColor(Color.WHITE);
        childrenLayout.setClipToOutline(true);
        relativeLayout.addView(childrenLayout, relativeLayoutParams4);
        RelativeLayout.LayoutParams relativeLayoutParams2 = null;
        // With a start icon the field starts at 105 units, which clears the 10-unit icon margin
        // plus the 90-unit icon and leaves a 5-unit gap; without one it starts 10 units from the
        // edge.
        if (startIconName != null && !TextUtils.isEmpty(startIconName)) {
            RelativeLayout.LayoutParams iconLayoutParams = new RelativeLayout.LayoutParams(dToi(90), dToi(90));
            iconLayoutParams.topMargin = dToi(10);
            iconLayoutParams.leftMargin = dToi(10);
            ImageView iconIma = new ImageView(ctx);
            iconIma.setImageResource(ResourceHelper.getRes(ctx, "drawable", startIconName));
            childrenLayout.addView(iconIma, iconLayoutParams);
            relativeLayoutParams2 = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            relativeLayoutParams2.leftMargin = dToi(105);
        } else {
            relativeLayoutParams2 = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            relativeLayoutParams2.leftMargin = dToi(10);
        }
        final EditText editText = new EditText(ctx);
        editText.setPadding(0, 0, 0, 0);
        editText.setBackgroundColor(Color.TRANSPARENT);
        editText.setTextColor(Color.parseColor("#000000"));
        editText.setHintTextColor(Color.parseColor("#C8C8C8"));
        // English input text is 12 units and other languages 14, matching the smaller English
        // title size in creatingTopLabel.
        if (HuntManager.INSTANCE.getMyHuntVar().getLanguage() == Language.EN) {
            editText.setTextSize(dToiT(12));
        } else {
            editText.setTextSize(dToiT(14));
        }
        editText.setHint(hintText);
        editText.setGravity(Gravity.CENTER_VERTICAL);
        editText.setSingleLine(true);
        editText.setMaxLines(1);
        editText.setEllipsize(TextUtils.TruncateAt.END);
        // Chinese uses plain text, Phone and Numbre the number keyboard, and Email the email
        // variant; Normal and Pass fall to the last branch, which accepts only ASCII letters,
        // digits, '@', '.' and '_'.
        if (editType == EditType.Chinese) {
            editText.setInputType(InputType.TYPE_CLASS_TEXT);
        } else if (editType == EditType.Phone) {
            editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        } else if (editType == EditType.Numbre) {
            editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        } else if (editType == EditType.Email) {
            editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        } else {
            editText.setInputType(InputType.TYPE_CLASS_TEXT);
            editText.setKeyListener(new DigitsKeyListener() {
                @Override
                protected char[] getAcceptedChars() {
                    return "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789@._".toCharArray();
                }

                // Reports the password variant to the keyboard, so for Normal and Pass the
                // keyboard is asked for password-style input even though the text field type is
                // plain text.
                @Override
                public int getInputType() {
                    return InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD;
                }
            });
        }
        // Pass is the only type that is masked; every other type gets
        // HideReturnsTransformationMethod, which shows the characters as typed.
        if (editType == EditType.Pass) {
            editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        if (editType == EditType.Chinese || editType == EditType.Normal || editType == EditType.Phone ||
                editType == EditType.Email || editType == EditType.Numbre) {
            editText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        }
        editText.setImeOptions(EditorInfo.IME_ACTION_DONE);
        // The watcher is attached before defaultText is set, so a non-null defaultText reports one
        // onResult right away, and every later edit reports the full current text.
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The listener is called without a null check, so callers must always pass one.
                listener.onResult(editText, editText.getText().toString());
            }
        });
        if (defaultText != null) {
            editText.setText(defaultText);
        }
        childrenLayout.addView(editText, relativeLayoutParams2);
        // The first end icon sits 615 units from the left and the second 700; each tap passes the
        // tapped icon in its own slot with the other slot null, so the listener can tell which
        // icon was hit.
        if (endIconName != null && !TextUtils.isEmpty(endIconName)) {
            RelativeLayout.LayoutParams relativeLayoutParams3 = new RelativeLayout.LayoutParams(dToi(90), dToi(90));
            relativeLayoutParams3.topMargin = dToi(10);
            relativeLayoutParams3.leftMargin = dToi(615);
            final ImageView endImg = new ImageView(ctx);
            endImg.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            endImg.setImageResource(ResourceHelper.getRes(ctx, "drawable", endIconName));
            endImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onEndSubmit(editText, endImg, null);
                }
            });
            childrenLayout.addView(endImg, relativeLayoutParams3);
        }
        if (endIconName2 != null && !TextUtils.isEmpty(endIconName2)) {
            RelativeLayout.LayoutParams relativeLayoutParams3 = new RelativeLayout.LayoutParams(dToi(90), dToi(90));
            relativeLayoutParams3.topMargin = dToi(10);
            relativeLayoutParams3.leftMargin = dToi(700);
            final ImageView endImg = new ImageView(ctx);
            endImg.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            endImg.setImageResource(ResourceHelper.getRes(ctx, "drawable", endIconName2));
            endImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onEndSubmit(editText, null, endImg);
                }
            });
            childrenLayout.addView(endImg, relativeLayoutParams3);
        }
        return relativeLayout;
    }

    /**
     * Read-only version of creatingEdtLayout with the same bordered shape and icon layout, but it
     * shows a TextView, so no keyboard opens and editType is not read.
     */
    public RelativeLayout creatingTextLayout(Context ctx, EditType editType, String startIconName,
                                             String defaultText, String hintText, String endIconName,
                                             String endIconName2, final ITextListener listener) {
        RelativeLayout relativeLayout = new RelativeLayout(ctx);
        ViewOutlineProvider viewOutlineProvider = new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), dToi(20));
            }
        };
        relativeLayout.setOutlineProvider(viewOutlineProvider);
        relativeLayout.setBackgroundColor(Color.argb(255, 200, 200, 200));
        relativeLayout.setClipToOutline(true);
        RelativeLayout.LayoutParams relativeLayoutParams4 = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        relativeLayoutParams4.setMargins(2, 2, 2, 2);
        RelativeLayout childrenLayout = new RelativeLayout(ctx);
        childrenLayout.setOutlineProvider(viewOutlineProvider);
        childrenLayout.setBackgroundColor(Color.WHITE);
        childrenLayout.setClipToOutline(true);
        relativeLayout.addView(childrenLayout, relativeLayoutParams4);
        RelativeLayout.LayoutParams relativeLayoutParams2 = null;
        if (startIconName != null && !TextUtils.isEmpty(startIconName)) {
            RelativeLayout.LayoutParams iconLayoutParams = new RelativeLayout.LayoutParams(dToi(90), dToi(90));
            iconLayoutParams.topMargin = dToi(10);
            iconLayoutParams.leftMargin = dToi(10);
            ImageView iconIma = new ImageView(ctx);
            iconIma.setImageResource(ResourceHelper.getRes(ctx, "drawable", startIconName));
            childrenLayout.addView(iconIma, iconLayoutParams);
            relativeLayoutParams2 = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            relativeLayoutParams2.leftMargin = dToi(105);
        } else {
            relativeLayoutParams2 = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            relativeLayoutParams2.leftMargin = dToi(10);
        }
        // Despite the name this is a TextView; its size is fixed at 12 units and does not change
        // with the language as the editable field does.
        final TextView editText = new TextView(ctx);
        editText.setPadding(0, 0, 0, 0);
        editText.setBackgroundColor(Color.TRANSPARENT);
        editText.setTextColor(Color.parseColor("#000000"));
        editText.setHintTextColor(Color.parseColor("#C8C8C8"));
        editText.setTextSize(dToiT(12));
        editText.setHint(hintText);
        editText.setGravity(Gravity.CENTER_VERTICAL);
        editText.setSingleLine(true);
        editText.setMaxLines(1);
        editText.setEllipsize(TextUtils.TruncateAt.END);
        if (defaultText != null) {
            editText.setText(defaultText);
        }
        // A tap on the text itself reports both icon slots as null, which is how the listener
        // tells it apart from a tap on either end icon.
        editText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onEndSubmit(editText, null, null);
            }
        });
        childrenLayout.addView(editText, relativeLayoutParams2);
        // Same end icon placement and reporting as in creatingEdtLayout, with the ITextListener
        // receiving the taps.
        if (endIconName != null && !TextUtils.isEmpty(endIconName)) {
            RelativeLayout.LayoutParams relativeLayoutParams3 = new RelativeLayout.LayoutParams(dToi(90), dToi(90));
            relativeLayoutParams3.topMargin = dToi(10);
            relativeLayoutParams3.leftMargin = dToi(615);
            final ImageView endImg = new ImageView(ctx);
            endImg.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            endImg.setImageResource(ResourceHelper.getRes(ctx, "drawable", endIconName));
            endImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onEndSubmit(editText, endImg, null);
                }
            });
            childrenLayout.addView(endImg, relativeLayoutParams3);
        }
        if (endIconName2 != null && !TextUtils.isEmpty(endIconName2)) {
            RelativeLayout.LayoutParams relativeLayoutParams3 = new RelativeLayout.LayoutParams(dToi(90), dToi(90));
            relativeLayoutParams3.topMargin = dToi(10);
            relativeLayoutParams3.leftMargin = dToi(700);
            final ImageView endImg = new ImageView(ctx);
            endImg.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            endImg.setImageResource(ResourceHelper.getRes(ctx, "drawable", endIconName2));
            endImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onEndSubmit(editText, null, endImg);
                }
            });
            childrenLayout.addView(endImg, relativeLayoutParams3);
        }
        return relativeLayout;
    }

    /**
     * Scales a design value and truncates toward zero; with a viewCoefficient of 0.5, dToi(105)
     * gives 52.5, which becomes 52.
     */
    public int dToi(double x) {
        return Double.valueOf(x * viewCoefficient).intValue();
    }

    /**
     * Applies both coefficients before truncating; with a viewCoefficient of 0.5 and a
     * textCoefficient of 2, dToiT(20) gives 20. The result goes to setTextSize, whose default unit
     * is sp.
     */
    public int dToiT(double x) {
        return Double.valueOf(x * viewCoefficient * textCoefficient).intValue();
    }

    /**
     * Chooses the keyboard type, the accepted characters and the masking in creatingEdtLayout;
     * creatingTextLayout takes it but never reads it.
     */
    public enum EditType {
        Normal,
        Phone,
        Pass,
        Email,
        Chinese,
        Numbre
    }
}
