/*
 * Builds a labelled single-line input row by inflating login_input_view into itself and
 * configuring its title, edit field, history text, clear button, right icon, captcha image and
 * get-code button from styled attributes read in the constructor. The view registers itself as the
 * edit field's key, text and focus listener. Typing, deletion and focus changes therefore run
 * through its own callbacks, which strip whitespace, toggle the clear button and report to four
 * optional listeners set through the setters. Only one of the edit field and the history text may
 * be visible. An inputType of 1 turns on password masking, and the right icon toggles it.
 */
package com.calmebex.market.merchant.function.login.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnedor.android.library.view.SmartImageView;
import com.calmebex.FNMerchant.R;

import java.util.regex.Pattern;

public class InputView extends RelativeLayout implements TextWatcher, View.OnClickListener, View.OnFocusChangeListener, View.OnKeyListener {
    /**
     * Text as it stood before the current edit; onTextChanged compares it after trimming to decide
     * whether the history listener hears of a change.
     */
    private CharSequence lastText;
    /**
     * 1 means password: the text starts masked and the right icon toggles the masking; any other
     * value leaves the text plain.
     */
    private int inputType; //输入类型
    private int rightIconRes; //右边图标图片
    private String title; //标题文本内容
    private String hint; //输入提示
    private String defaultText; //默认显示的文本

    private int titleVisibility;
    private int inputVisibility; //edittext的显示情况
    private int historyVisibility; //显示历史记录TextVie的显示隐藏
    /**
     * Attribute-level switch: when it is GONE the clear button stays hidden whatever the focus or
     * text, because the focus and text callbacks apply this check last.
     */
    private int clearVisibility;
    private int rightIconVisibility; //按钮右边显示开关的显示影藏
    private int captchaVisibility;
    private int getCodeVisibility;
    private int getCodeBackground;
    private String getCodeText;

    /**
     * Each match of this pattern is removed from the text; the default removes every single
     * whitespace character, and attribute 14 can replace it.
     */
    private String whitespaceRegex = "[\\p{Space}]"; //空白符正则表达式
    /**
     * Mirrors the edit field's focus, so onTextChanged updates the clear button only while the
     * field has focus.
     */
    private boolean focused;
    private Context inputContext;

    private TextView inputTitleView; //标题
    private EditText inputEditText; //输入文本框
    private TextView showHistoryView; //显示历史记录

    private ImageButton clearButton; //清除按钮
    private ImageView rightIcon; //右边图片
    private SmartImageView captchaView; //验证码
    private Button getCodeButton; //获取验证码
    private boolean textDirty = false;

    private RightIconClickListener rightIconClickListener;
    private InputIsNullListener inputIsNullListener;
    private GetCodeListener getCodeListener;
    private HistoryAccountListener historyAccountListener;

    public InputView(Context context) {
        this(context, null);
    }

    public InputView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public InputView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        inputContext = context;
        // Attributes are read by index from the InputView styleable. The second argument of each
        // getter is used when the layout omits that attribute, e.g. the history text defaults to
        // GONE and the input field to VISIBLE.
        TypedArray a = context.obtainStyledAttributes(attrs, com.calmebex.market.merchant.R.styleable.InputView);
        inputType = a.getInt(1, 0);
        rightIconRes = a.getResourceId(13, R.drawable.login_pw_is_see_iv_bg);
        title = a.getString(0);
        hint = a.getString(11);
        defaultText = a.getString(12);
        titleVisibility = a.getInt(2, View.VISIBLE);
        inputVisibility = a.getInt(3, View.VISIBLE);
        historyVisibility = a.getInt(4, View.GONE);
        // The edit field and the history text share one slot, so a layout that makes both VISIBLE
        // fails construction with this exception.
        if (inputVisibility == View.VISIBLE && historyVisibility == View.VISIBLE) {
            throw new RuntimeException("用于显示和输入的文本框只能有一个被显示");
        }

        clearVisibility = a.getInt(5, View.VISIBLE);
        rightIconVisibility = a.getInt(7, View.VISIBLE);
        captchaVisibility = a.getInt(6, View.GONE);
        getCodeVisibility = a.getInt(8, View.GONE);
        getCodeBackground = a.getResourceId(10, -1);
        getCodeText = a.getString(9);

        String wsvs = a.getString(14);
        if (wsvs != null) {
            whitespaceRegex = wsvs;
        }
        a.recycle();

        // Runs after the recycle; it uses only the values already copied into fields.
        initViews();
    }

    private void initViews() {
        // Inflating with this view as root attaches the layout to it and returns this view itself,
        // so mResultView and the findViewById calls address the same tree.
        View mResultView = LayoutInflater.from(inputContext).inflate(R.layout.login_input_view, this);

        inputTitleView = (TextView) findViewById(R.id.input_title_tv);
        inputTitleView.setVisibility(titleVisibility);
        inputTitleView.setText(title);

        inputEditText = (EditText) findViewById(R.id.input_et);
        inputEditText.setVisibility(inputVisibility);
        inputEditText.setOnKeyListener(this);
        inputEditText.setHint(hint);
        if (inputType == 1) //密码类型的话设置密码的星星文本样式
            inputEditText.setTransformationMethod(PasswordTransformationMethod.getInstance()); //设置显示的字符串

        inputEditText.addTextChangedListener(this);
        inputEditText.setOnFocusChangeListener(this);

        showHistoryView = (TextView) findViewById(R.id.input_show_history_tv);
        showHistoryView.setVisibility(historyVisibility);

        // The default text goes to whichever of the two text views is visible; if neither is
        // visible, it is not shown.
        if (inputEditText.getVisibility() == View.VISIBLE) {
            inputEditText.setText(defaultText);
        } else if (showHistoryView.getVisibility() == View.VISIBLE) {
            showHistoryView.setText(defaultText);
        }

        clearButton = (ImageButton) findViewById(R.id.input_clear_content_ib);
        // Starts hidden regardless of clearVisibility; only the focus and text callbacks can show
        // it.
        clearButton.setVisibility(View.GONE);
        clearButton.setOnClickListener(this);

        captchaView = (SmartImageView) findViewById(R.id.input_captcha_IV);
        captchaView.setVisibility(captchaVisibility);

        //右边显示按钮
        rightIcon = (ImageView) mResultView.findViewById(R.id.input_right_iv);
        rightIcon.setVisibility(rightIconVisibility);
        // With the icon gone, the right padding grows by this view's own left padding, since
        // mResultView is this view; e.g. left 12 and right 4 give a right padding of 16.
        if (rightIconVisibility == View.GONE) {
            int left = getPaddingLeft();
            int top = getPaddingTop();
            int right = getPaddingRight() + mResultView.getPaddingLeft();
            int bottom = getPaddingBottom();
            setPadding(left, top, right, bottom);
        }
        rightIcon.setImageResource(rightIconRes);
        rightIcon.setOnClickListener(this);

        getCodeButton = (Button) findViewById(R.id.input_getCode_BT);
        getCodeButton.setVisibility(getCodeVisibility);
        // -1 is the default for a missing attribute, so the button keeps the layout's background
        // unless one is given.
        if (getCodeBackground != -1) {
            getCodeButton.setBackgroundResource(getCodeBackground);
        }
        getCodeButton.setText(getCodeText);
        getCodeButton.setOnClickListener(this);
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // On delete key down, text containing any '*' is wiped in one press. In either case the
        // history listener is told the field was cleared. Returning false lets the edit field
        // still apply the key itself.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (keyCode == KeyEvent.KEYCODE_DEL) {
                if (inputEditText.getText().toString().contains("*")) {
                    inputEditText.setText("");
                    if (historyAccountListener != null)
                        historyAccountListener.onHistoryAccountChanged(this, inputEditText, true);

                } else {
                    if (historyAccountListener != null)
                        historyAccountListener.onHistoryAccountChanged(this, inputEditText, true);
                }
            }
        }
        return false;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        focused = hasFocus;

        // The clear button shows only when focus is gained with text present; losing focus always
        // hides it.
        if (focused && inputEditText.getText().length() > 0) {
            clearButton.setVisibility(VISIBLE); //显示清楚按钮
        } else {
            clearButton.setVisibility(GONE); //隐藏清除按钮
        }

        if (clearVisibility == View.GONE) { //如果整体隐藏掉了，那么连清除按钮也隐藏掉
            clearButton.setVisibility(GONE);
        }

        // Emptiness is reported on every focus change, whether focus is gained or lost.
        if (inputIsNullListener != null)
            inputIsNullListener.onInputIsNull(this, inputEditText.getText().length() > 0 ? false : true);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Read from the edit field before each change, as the baseline for the trimmed comparison
        // in onTextChanged.
        lastText = inputEditText.getText().toString();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // When the new text has pattern matches, it is replaced by the stripped text and the caret
        // goes after the stripped insertion. E.g. pasting "a b" at index 2 of "xy": s is "xya b",
        // start 2, count 3; the inserted part strips to "ab", so the caret lands at 4 in "xyab".
        if (!s.toString().equals(stripWhitespace(s.toString()))) {
            int caret = start + stripWhitespace(s.subSequence(start, start + count).toString()).length();
            s = stripWhitespace(s.toString());
            inputEditText.setText(s);
            inputEditText.setSelection(caret);
        }

        // Only a change that survives trimming both sides notifies the history listener, with
        // isClear false; s is already stripped at this point.
        if (!lastText.toString().trim().equals(s.toString().trim())) {
            lastText = s;
            if (historyAccountListener != null)
                historyAccountListener.onHistoryAccountChanged(this, inputEditText, false);
        }

        // Same visibility rule as in onFocusChange, applied only while the field is focused.
        if (focused) {
            if (s.length() > 0) {
                clearButton.setVisibility(VISIBLE);
            } else {
                clearButton.setVisibility(GONE);
            }

            //如果整体隐藏掉了，那么连清除按钮也隐藏掉
            if (clearVisibility == View.GONE) {
                clearButton.setVisibility(GONE);
            }
        }

        if (inputIsNullListener != null)
            inputIsNullListener.onInputIsNull(this, s.length() > 0 ? false : true);

    }

    @Override
    public void afterTextChanged(Editable s) {
        textDirty = false;
    }

    @Override
    public void onClick(View v) {
        // The clear button empties the field only while the edit field is visible; the history
        // text is never cleared here.
        if (clearButton == v && inputEditText.getVisibility() == View.VISIBLE) {
            inputEditText.setText("");

            if (historyAccountListener != null)
                historyAccountListener.onHistoryAccountChanged(this, inputEditText, true);

        } else if (rightIcon == v) {
            // Each tap flips the selected state; for password input a selected icon shows plain
            // text and an unselected one masks it again.
            rightIcon.setSelected(!rightIcon.isSelected());
            if (inputType == 1) { //密码类型
                // The caret is read before the transformation swap and set back after it.
                int posotion = inputEditText.getSelectionStart();

                if (rightIcon.isSelected())//当是否可见的图标被选中时显示
                    inputEditText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                else
                    inputEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());

                inputEditText.setSelection(posotion);
            }

            // Called on every icon tap, whatever the input type.
            if (rightIconClickListener != null)
                rightIconClickListener.onRightIconClick(this, rightIcon);

        } else if (v == getCodeButton) {
            if (getCodeListener != null)
                getCodeListener.onGetCodeClick(this, getCodeButton);
        }
    }

    /***
     * 得到输入的字符串
     *
     * @return
     */
    public String getText() {
        return inputEditText.getText().toString();
    }

    /***
     * 得到标题
     *
     * @return
     */
    public TextView getmInputTitleTV() {
        return inputTitleView;
    }

    /***
     * 显示输入的内容控件
     *
     * @return
     */
    public TextView getmShowContentTV() {
        return showHistoryView;
    }

    /***
     * 得到输入的输入框
     *
     * @return
     */
    public EditText getmInputET() {
        return inputEditText;
    }

    /***
     * 得到验证码图片
     *
     * @return
     */
    public SmartImageView getmCaptchaIV() {
        return captchaView;
    }

    /***
     * 右边的图片，一般是显示密码是否可见
     *
     * @return
     */
    public ImageView getmRightIV() {
        return rightIcon;
    }

    /***
     * 获取验证码按钮
     *
     * @return
     */
    public Button getmGetCodeBT() {
        return getCodeButton;
    }

    /***
     * 当点击RightIV时会激发监听器
     *
     * @param listener
     */
    public void setOnClickRightIV(RightIconClickListener listener) {
        rightIconClickListener = listener;
    }

    /***
     * 焦点或输入内容变化时告知输入框是否为空的监听器
     *
     * @param inputIsNullListener
     */
    public void setOnInputIsNullListener(InputIsNullListener inputIsNullListener) {
        this.inputIsNullListener = inputIsNullListener;
    }

    /***
     * 在监听到点击获取验证码的时候调用
     *
     * @param listener
     */
    public void setmOnGetCodeListener(GetCodeListener listener) {
        this.getCodeListener = listener;
    }

    /***
     * 输入内容变化监听器
     */
    public void setmOnCurrentHistoryAccoutListener(HistoryAccountListener listener) {
        this.historyAccountListener = listener;
    }

    /**
     * Compiles whitespaceRegex on each call and deletes every match; an empty string comes back
     * empty.
     */
    private String stripWhitespace(String str) {
        return Pattern.compile(whitespaceRegex).matcher(str).replaceAll("");
    }

    /**
     * isClear is true when the delete key or the clear button empties the field, and false for
     * ordinary text changes.
     */
    public interface HistoryAccountListener {
        public void onHistoryAccountChanged(View inputView, View inputText, boolean isClear);
    }

    public interface RightIconClickListener {
        public void onRightIconClick(View view, View rightIcon);
    }

    /**
     * isNull is true when the edit field's text has length zero.
     */
    public interface InputIsNullListener {
        public void onInputIsNull(View inputView, boolean isNull);
    }

    public interface GetCodeListener {
        public void onGetCodeClick(View view, View getCode);
    }
}
