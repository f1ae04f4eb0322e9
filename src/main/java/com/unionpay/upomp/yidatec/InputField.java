/*
 * Builds one form row: a label, an input and, depending on the mode, an extra control, all inside
 * a bordered container whose background switches between a normal and a focused drawable. Callers
 * construct the row, optionally call setMode and enablePasswordMode, and then call buildView,
 * which lays out and attaches the child views. The first two calls must come first because
 * buildView uses the views they create. The listener objects created in buildView keep a reference
 * back to this instance and read its package-visible views, drawables and callbacks. The remaining
 * setters then adjust text, limits and icon state, and recycle drops drawables when the row is
 * discarded.
 */
package com.unionpay.upomp.yidatec;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.InputFilter;
import android.text.method.PasswordTransformationMethod;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.unionpay.upomp.yidatec.widget.UpompButton;

public final class InputField
{
    /**
     * Outer wrapper that buildView returns; setVisibility acts on it, so the whole row, margins
     * included, hides together.
     */
    public RelativeLayout rootLayout;
    public TextView labelView;
    public EditText editText;
    TextView passwordView;
    /**
     * Holds the label, the input and the mode extras; the click and focus listeners repaint this
     * view's background to show focus.
     */
    RelativeLayout inputContainer;
    public UpompButton actionButton;
    /**
     * InputTextWatcher2 passes every finished edit to this listener.
     */
    public BankCardBindInputHandler textChangeListener;
    /**
     * Called by InputClickListener after the container has been painted focused; it may stay null.
     */
    public ViewClickCallback inputClickCallback;
    public ViewClickCallback focusCallback;
    public ViewClickCallback iconClickCallback;
    ImageView iconView;
    RelativeLayout progressContainer;
    private ProgressBar progressBar;
    Button spinnerButton;
    /**
     * Called by ButtonClickListener on a spinner tap, before focus is pulled onto the spinner
     * button; it may stay null.
     */
    public ViewClickCallback spinnerClickCallback;
    /**
     * Both drawables are loaded once in the constructor and shared by every listener of this row.
     */
    Drawable normalBackground;
    Drawable focusedBackground;
    /**
     * Holds the last value passed to setMaxLength; the limit itself is enforced by the filter on
     * the input view.
     */
    public int maxLength;
    /**
     * Chosen by setMode. "2" adds an action button, "3" an icon, "4" an icon plus a progress bar,
     * and "5" a spinner button that replaces the edit text. Any other value, including the default
     * "1", gives only the label and the input.
     */
    String mode = "1";
    private Context context;
    private int leftMargin = UiConstants.fieldMarginLeft;
    private int rightMargin = UiConstants.fieldMarginRight;
    private int topMargin = CommonUtil.dpToPx(8.0F);
    private int bottomMargin = CommonUtil.dpToPx(8.0F);
    public int textColor = Color.BLACK;
    private int labelTextSize = 15;
    /**
     * -2 is wrap content, so the label is as wide as its text.
     */
    private int labelWidth = -2;
    private int labelHeight = UiConstants.fieldContentHeight;
    private int inputTextColor = Color.BLACK;
    private int inputTextSize = 15;
    /**
     * Defaults to wrap content; it is public so callers can change it before buildView.
     */
    public int inputWidth = -2;
    private int inputHeight = UiConstants.fieldContentHeight;
    /**
     * Set by enablePasswordMode. It decides whether editText or passwordView receives id 8738 and
     * the listeners, and which of them is placed in the container.
     */
    private boolean passwordMode = false;
    public int buttonTextColor = Color.BLACK;
    private int buttonTextSize = 15;
    public int buttonWidth = -2;
    private int buttonHeight = UiConstants.fieldContentHeight;
    /**
     * Used only in mode "2": when true the button sits at the container's right edge, otherwise it
     * sits just right of the input.
     */
    public boolean alignEnd = false;
    private int extraLeft = 0;
    private int extraRight = 0;
    private int iconWidth = CommonUtil.dpToPx(75.0F);
    private int iconHeight = UiConstants.fieldContentHeight;
    /**
     * -1 fills the width that is left to the right of the label.
     */
    private int spinnerWidth = -1;
    private int spinnerHeight = UiConstants.fieldContentHeight;

    /**
     * Creates only the views every mode needs; mode-specific views are created in setMode and the
     * password view in enablePasswordMode.
     */
    public InputField(Context ctx)
    {
        context = ctx;
        inputContainer = new RelativeLayout(ctx);
        rootLayout = new RelativeLayout(context);
        labelView = new TextView(ctx);
        editText = new EditText(ctx);
        // IME option 5 is the "next" action, so the keyboard key moves on to the following field;
        // setImeAction switches it to "done" (6).
        editText.setImeOptions(5);
        normalBackground = CommonUtil.loadDrawable("/res/drawable-hdpi/upomp_bypay_input_bg.png");
        focusedBackground = CommonUtil.loadDrawable("/res/drawable-hdpi/upomp_bypay_input_bg_on.png");
    }

    /**
     * Must run before buildView, which lays out and adds exactly the views created here. Modes "3"
     * and "4" share the icon view, and only "4" also gets the progress views.
     */
    public final void setMode(String newMode)
    {
        mode = newMode;

        if (newMode.equals("2"))
        {
            Drawable normal = CommonUtil.loadDrawable("/res/drawable-hdpi/upomp_bypay_input_btn_2.png");
            Drawable pressed = CommonUtil.loadDrawable("/res/drawable-hdpi/upomp_bypay_input_btn_2_click.png");
            // The pressed image is passed for both of the last two button states.
            actionButton = new UpompButton(context, normal, pressed, pressed);
            actionButton.setTextSize(buttonTextSize);
            actionButton.setTextColor(buttonTextColor);
        }
        else if (!newMode.equals("3") && !newMode.equals("4"))
        {
            if (newMode.equals("5"))
            {
                spinnerButton = new Button(context);
                // The plain button background is removed so only the spinner image, which
                // buildView sets on the wrapping layout, is visible.
                spinnerButton.setBackgroundDrawable(null);
            }
        }
        else
        {
            iconView = new ImageView(context);

            if (newMode.equals("4"))
            {
                progressContainer = new RelativeLayout(context);
                progressBar = new ProgressBar(context);
            }
        }
    }

    /**
     * Uses a TextView with a password transformation instead of the edit text; its real value goes
     * in through setMaskedText and comes out through getText. It must run before buildView,
     * setMaxLength, setHint and setClickable, which all use passwordView in this mode.
     */
    public final void enablePasswordMode()
    {
        passwordMode = true;
        passwordView = new TextView(context);
        passwordView.setTransformationMethod(new PasswordTransformationMethod());
    }

    /**
     * Call once per instance: a second call would add the same child views again, and Android
     * rejects views that already have a parent. Layout rules refer to the ids 69905 and 8738, so
     * every view placed right of the input follows whichever input view is in use.
     */
    public final RelativeLayout buildView()
    {
        // Full width (-1) and wrap-content height (-2) for the outer wrapper.
        RelativeLayout.LayoutParams rootParams = new RelativeLayout.LayoutParams(-1, -2);
        rootLayout.setLayoutParams(rootParams);
        // The container is full width at the fixed height UiConstants.fieldHeight, carries the row
        // margins and starts with the unfocused background.
        RelativeLayout.LayoutParams containerParams = new RelativeLayout.LayoutParams(-1, UiConstants.fieldHeight);
        containerParams.leftMargin = leftMargin;
        containerParams.rightMargin = rightMargin;
        containerParams.topMargin = topMargin;
        containerParams.bottomMargin = bottomMargin;
        inputContainer.setLayoutParams(containerParams);
        inputContainer.setBackgroundDrawable(normalBackground);
        labelView.setTextColor(textColor);
        labelView.setTextSize(labelTextSize);
        // the ids 69905 (label) and 8738 (input) let the other views align beside them
        labelView.setId(69905);
        labelView.setSingleLine();
        labelView.setGravity(16);
        labelView.setPadding(UiConstants.labelPaddingLeft, 0, UiConstants.labelPaddingRight, 0);
        RelativeLayout.LayoutParams labelParams = new RelativeLayout.LayoutParams(labelWidth, labelHeight);
        // Rules 9 and 15 are align-parent-left and center-vertical.
        labelParams.addRule(9);
        labelParams.addRule(15);
        labelView.setLayoutParams(labelParams);
        RelativeLayout.LayoutParams inputParams = new RelativeLayout.LayoutParams(inputWidth, inputHeight);
        // Rule 1 (right of) anchors the input beside the label; the same params serve either input
        // view.
        inputParams.addRule(1, 69905);
        inputParams.addRule(15);

        if (!passwordMode)
        {
            editText.setId(8738);
            editText.setTextSize(inputTextSize);
            editText.setTextColor(inputTextColor);
            editText.setSingleLine();
            // The edit text's own background is removed so the container border is the only frame,
            // and that frame is what the focus listeners repaint.
            editText.setBackgroundDrawable(null);
            editText.setGravity(16);
            editText.setPadding(0, 0, 0, 0);
            // Tapping paints the row focused, focus changes switch the background, and the watcher
            // reports each edit.
            editText.setOnClickListener(new InputClickListener(this));
            editText.setOnFocusChangeListener(new EditFocusListener(this));
            editText.addTextChangedListener(new InputTextWatcher(this));
            editText.setLayoutParams(inputParams);
        }
        else
        {
            passwordView.setId(8738);
            passwordView.setTextSize(inputTextSize);
            passwordView.setTextColor(inputTextColor);
            passwordView.setGravity(16);
            // Made focusable so FieldFocusListener can follow focus even though the view cannot be
            // edited.
            passwordView.setFocusable(true);
            passwordView.setOnClickListener(new FieldClickListener(this));
            passwordView.setOnFocusChangeListener(new FieldFocusListener(this));
            passwordView.setLayoutParams(inputParams);
        }

        if (mode.equals("2"))
        {
            // Gravity 17 centers the button text.
            actionButton.setGravity(17);
            // Sized at a fixed 67 by 39 dp rather than from buttonWidth and buttonHeight.
            RelativeLayout.LayoutParams buttonParams = new RelativeLayout.LayoutParams(CommonUtil.dpToPx(67.0F), CommonUtil.dpToPx(39.0F));
            buttonParams.leftMargin = 0;
            buttonParams.rightMargin = 0;

            if (alignEnd)
            {
                // Rule 11 is align-parent-right.
                buttonParams.addRule(11);
            }
            else
            {
                // Places the button right of whichever input view holds id 8738.
                buttonParams.addRule(1, 8738);
            }

            buttonParams.addRule(15);
            actionButton.setLayoutParams(buttonParams);
            actionButton.setOnClickListener(new FieldSecondClickListener(this));
            actionButton.setOnFocusChangeListener(new FieldFocusBackgroundListener(this));
        }
        else if (!mode.equals("3") && !mode.equals("4"))
        {
            if (mode.equals("5"))
            {
                // Visibility 8 is GONE: the edit text is still added below but takes no space, and
                // the spinner layout takes its place right of the label.
                editText.setVisibility(8);
                LinearLayout spinnerLayout = new LinearLayout(context);
                spinnerLayout.setBackgroundDrawable(CommonUtil.loadDrawable("/res/drawable-hdpi/upomp_bypay_spinner.png"));
                RelativeLayout.LayoutParams spinnerParams = new RelativeLayout.LayoutParams(spinnerWidth, spinnerHeight);
                spinnerParams.addRule(1, 69905);
                spinnerParams.addRule(15);
                spinnerLayout.setLayoutParams(spinnerParams);
                LinearLayout.LayoutParams spinnerButtonParams = new LinearLayout.LayoutParams(spinnerWidth, spinnerHeight);
                spinnerButton.setLayoutParams(spinnerButtonParams);
                spinnerLayout.addView(spinnerButton);
                spinnerButton.setPadding(0, 0, 0, 0);
                spinnerButton.setSingleLine();
                spinnerButton.setGravity(16);
                spinnerButton.setOnClickListener(new ButtonClickListener(this));
                spinnerButton.setOnFocusChangeListener(new ButtonFocusListener(this));
                // Added before the label; RelativeLayout places children by their rules, so the
                // order only affects drawing.
                inputContainer.addView(spinnerLayout);
            }
        }
        else
        {
            // The icon sits at the container's right edge, vertically centered, with 5 dp side
            // margins; its size defaults to 75 dp by the content height.
            RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(iconWidth, iconHeight);
            iconParams.addRule(11);
            iconParams.addRule(15);
            iconParams.leftMargin = CommonUtil.dpToPx(5.0F);
            iconParams.rightMargin = CommonUtil.dpToPx(5.0F);
            iconView.setLayoutParams(iconParams);
            // Made focusable so ImageFocusListener can hand focus back to the icon when the
            // progress container loses it.
            iconView.setFocusable(true);
            iconView.setOnClickListener(new FieldThirdClickListener(this));
            iconView.setOnFocusChangeListener(new FieldFocusHighlightListener(this));

            if (mode.equals("4"))
            {
                // The progress container fills the row to the right of the input, and its 30 dp
                // bar is centered in it by rules 15 and 14 (center vertical and center
                // horizontal).
                RelativeLayout.LayoutParams progressContainerParams = new RelativeLayout.LayoutParams(-1, -2);
                progressContainerParams.addRule(1, 8738);
                progressContainerParams.addRule(15);
                progressContainer.setFocusable(true);
                progressContainer.setLayoutParams(progressContainerParams);
                RelativeLayout.LayoutParams progressParams = new RelativeLayout.LayoutParams(CommonUtil.dpToPx(30.0F), CommonUtil.dpToPx(30.0F));
                progressParams.addRule(15);
                progressParams.addRule(14);
                progressBar.setLayoutParams(progressParams);
                progressContainer.addView(progressBar);
                progressContainer.setOnFocusChangeListener(new ImageFocusListener(this));
            }
        }

        // Children are added only after all layout params are set: the label first, then the
        // active input, then the mode extras.
        inputContainer.addView(labelView);

        if (!passwordMode)
        {
            inputContainer.addView(editText);
        }
        else
        {
            inputContainer.addView(passwordView);
        }

        if (mode.equals("2"))
        {
            inputContainer.addView(actionButton);
        }
        else if (mode.equals("3") || mode.equals("4"))
        {
            inputContainer.addView(iconView);

            if (mode.equals("4"))
            {
                inputContainer.addView(progressContainer);
            }
        }

        rootLayout.addView(inputContainer);
        return rootLayout;
    }

    public final void setVisibility(int visibility)
    {
        // Acts on the outer wrapper, so the container's margins disappear along with it.
        rootLayout.setVisibility(visibility);
    }

    public final void resetLabelSize(int size)
    {
        labelTextSize = 15;
        labelView.setTextSize(15.0F);
    }

    public final void setLabelTypeface(Typeface typeface)
    {
        labelView.setTypeface(typeface);
    }

    /**
     * Adds a trailing colon unless the label is null, empty or already ends with one; for example
     * "Card" becomes "Card:" and "Card:" is left as it is.
     */
    public final void setLabel(String label)
    {
        if (label == null || label.equals("") || label.endsWith(":"))
        {
            labelView.setText(label);
            return;
        }

        labelView.setText(label + ":");
    }

    public final void setInputTextColor(int color)
    {
        // The stored value is used if buildView runs later; only editText is recolored, not
        // passwordView.
        inputTextColor = color;
        editText.setTextColor(color);
    }

    public final void setImeAction(int action)
    {
        editText.setImeOptions(6);
    }

    /**
     * Replaces every filter on the active input view, including the filters set by applyFilters,
     * so whichever of the two is called last wins on editText.
     */
    public final void setMaxLength(int length)
    {
        maxLength = length;

        if (!passwordMode)
        {
            editText.setFilters(new InputFilter[] {new InputFilter.LengthFilter(length)});
        }
        else
        {
            passwordView.setFilters(new InputFilter[] {new InputFilter.LengthFilter(length)});
        }
    }

    public final void setInputTextSize(int size)
    {
        // The stored size is used by buildView; only editText is resized at once.
        inputTextSize = size;
        editText.setTextSize(size);
    }

    public final void setInputType(int type)
    {
        editText.setInputType(type);
    }

    /**
     * maskedText holds the real value in password mode; text caches the last value read from
     * editText.
     */
    private String maskedText = "";
    private String text = "";

    public final void setMaskedText(String value)
    {
        if (!passwordMode)
        {
            editText.setText(value);
        }
        else
        {
            // the password view only shows one placeholder per character; the real value is kept aside
            StringBuffer placeholder = new StringBuffer();

            // For a value of "123456", six spaces are set on the view and drawn as six dots, while
            // maskedText keeps "123456" for getText; a null value fails at value.length().
            for (int index = 0; index < value.length(); ++index)
            {
                placeholder.append(" ");
            }

            passwordView.setText(placeholder.toString());
            // The buffer is cleared once its contents have been handed to the view.
            placeholder.delete(0, placeholder.length());
            maskedText = value;
        }
    }

    public final void setHint(String hint)
    {
        if (!passwordMode)
        {
            editText.setHint(hint);
        }
        else
        {
            passwordView.setHint(hint);
        }
    }

    /**
     * In normal mode this reads the live edit text; in password mode it returns what setMaskedText
     * last stored, or "" if it was never called.
     */
    public final String getText()
    {
        if (!passwordMode)
        {
            text = editText.getText().toString();
            return text;
        }
        else
        {
            return maskedText;
        }
    }

    /**
     * Kept for callers; the limit that is enforced is the maximum length.
     */
    public int minLength;

    public final void setMinLength(int length)
    {
        minLength = length;
    }

    public final void setSingleLine()
    {
        editText.setSingleLine();
    }

    public final void applyKeyListener()
    {
        editText.setKeyListener(CommonUtil.createNumberKeyListener());
    }

    /**
     * Focus is removed together with the enabled state, so focus navigation skips a disabled
     * field.
     */
    public final void setInputEnabled(boolean enabled)
    {
        editText.setEnabled(enabled);
        editText.setFocusable(enabled);
    }

    public final void resetButtonTextSize(int size)
    {
        buttonTextSize = 13;
        actionButton.setTextSize(13.0F);
    }

    public final void setButtonText(String buttonText)
    {
        actionButton.setText(buttonText);
    }

    public final void setButtonPadding(int left, int top, int right, int bottom)
    {
        actionButton.setPadding(left, top, right, bottom);
    }

    /**
     * The icon methods need mode "3" or "4", the only modes in which setMode creates iconView.
     */
    public final void setIconBitmap(Bitmap bitmap)
    {
        iconView.setImageBitmap(bitmap);
    }

    public final void setIconDrawable(Drawable drawable)
    {
        iconView.setImageDrawable(drawable);
    }

    public final void setIconVisibility(int visibility)
    {
        iconView.setVisibility(visibility);
    }

    public final void setIconBackground(Drawable drawable)
    {
        iconView.setBackgroundDrawable(drawable);
    }

    public final void setProgressVisibility(int visibility)
    {
        // Only mode "4" creates progressContainer.
        progressContainer.setVisibility(visibility);
    }

    public final void setSpinnerHint(String hint)
    {
        // Only mode "5" creates spinnerButton.
        spinnerButton.setHint(hint);
    }

    public final void setSpinnerText(String spinnerText)
    {
        spinnerButton.setText(spinnerText);
        // Requesting focus after the text changes lets ButtonFocusListener paint the row as
        // focused.
        spinnerButton.requestFocus();
    }

    public final String getSpinnerText()
    {
        return spinnerButton.getText().toString();
    }

    public final void setClickable(boolean clickable)
    {
        // passwordView exists only after enablePasswordMode.
        passwordView.setClickable(clickable);
    }

    public final void applyFilters()
    {
        // Replaces all filters on editText, including any length filter set earlier by
        // setMaxLength.
        editText.setFilters(CommonUtil.createInputFilters(editText));
    }

    /**
     * Each view is checked for null because actionButton and iconView exist only in some modes;
     * the progress and spinner views are left untouched.
     */
    public final void recycle()
    {
        if (inputContainer != null)
        {
            inputContainer.setBackgroundDrawable(null);
        }

        if (actionButton != null)
        {
            actionButton.setBackgroundDrawable(null);
        }

        if (iconView != null)
        {
            iconView.setImageBitmap(null);
            iconView.setBackgroundDrawable(null);
            iconView.setImageDrawable(null);
        }
    }
}
