package com.calmebex.market.merchant.function.chatroom.view;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.calmebex.market.merchant.function.chatroom.input.EmojiPanelFragment;
import com.calmebex.market.merchant.support.EmojiRepository;
import com.talnelor.moumou.datamodel.bean.ChatEmoji;
import com.calmebex.market.merchant.function.chatroom.input.InputMoreFragment;
import com.calmebex.resource.ResourceIds;
import com.draralia.module.common.navigator.KeyboardActivity;
import com.draralia.module.common.ui_widget_module.CustomKeyboard;

/**
 * Chat input bar: emoji button, text field, "+" button and send button. It puts itself into the
 * activity's custom keyboard bar and shows the emoji or "+" panel in the keyboard's frame. The
 * send button replaces "+" while the field holds text.
 */
public class InputBar extends LinearLayout implements EmojiPanelFragment.EmojiPanelListener {

    private final CustomKeyboard keyboard;
    private final ImageView emojiButton;
    private final EditText editText;
    private final ImageView moreButton;
    private final Button sendButton;
    private final EmojiPanelFragment emojiPanel = new EmojiPanelFragment();
    private final InputMoreFragment morePanel = new InputMoreFragment();
    /** The panel last shown in the keyboard frame, null when none was. */
    private Fragment shownPanel;

    /**
     * The context must be a KeyboardActivity whose onCreate has run, since its keyboard receives
     * this bar.
     */
    public InputBar(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(ResourceIds.Layout.libcore_layout_input_bar, this);
        emojiButton = (ImageView) findViewById(ResourceIds.Id.emojBtn);
        editText = (EditText) findViewById(ResourceIds.Id.inputText);
        moreButton = (ImageView) findViewById(ResourceIds.Id.moreBtn);
        sendButton = (Button) findViewById(ResourceIds.Id.sendBtn);
        emojiPanel.setListener(this);
        keyboard = ((KeyboardActivity) context).getKeyboard();
        keyboard.setInputBar(this);
        emojiButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                togglePanel(emojiPanel);
            }
        });
        moreButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                togglePanel(morePanel);
            }
        });
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                boolean hasText = s.length() > 0;
                sendButton.setVisibility(hasText ? View.VISIBLE : View.GONE);
                moreButton.setVisibility(hasText ? View.GONE : View.VISIBLE);
            }
        });
    }

    /**
     * A second tap on the button of the open panel goes back to the soft keyboard.
     */
    private void togglePanel(Fragment panel) {
        if (keyboard.isPanelDisplayed() && shownPanel == panel) {
            keyboard.hidePanel();
            editText.requestFocus();
            keyboard.showKeyboard();
            emojiButton.setImageResource(ResourceIds.Drawable2.libcore_ic_emoji);
        } else {
            shownPanel = panel;
            keyboard.showFragment(panel);
            emojiButton.setImageResource(panel == emojiPanel
                    ? ResourceIds.Drawable2.libcore_ic_keyboard : ResourceIds.Drawable2.libcore_ic_emoji);
        }
    }

    public EditText getEditText() {
        return editText;
    }

    public Button getSendButton() {
        return sendButton;
    }

    /**
     * Receives the "+" panel's roaming-sync choice.
     */
    public void setInputListener(InputMoreFragment.MoreActionListener listener) {
        morePanel.setMoreListener(listener);
    }

    /**
     * Closes the panel and the soft keyboard; the text is kept.
     */
    public void reset() {
        keyboard.initState();
        emojiButton.setImageResource(ResourceIds.Drawable2.libcore_ic_emoji);
    }

    @Override
    public void onEmojiSelected(String emoji) {
        if (emoji != null) {
            int start = Math.max(editText.getSelectionStart(), 0);
            int end = Math.max(editText.getSelectionEnd(), 0);
            editText.getText().replace(Math.min(start, end), Math.max(start, end), emoji);
        }
    }

    /**
     * An emoji right before the cursor goes as a whole, as it went in; else one character.
     */
    @Override
    public void onDeleteClick() {
        int end = Math.max(editText.getSelectionEnd(), 0);
        for (ChatEmoji emoji : EmojiRepository.getInstance().getEmojis()) {
            String tag = emoji.getEmojiText();
            if (end >= tag.length() && tag.contentEquals(editText.getText().subSequence(end - tag.length(), end))) {
                editText.getText().delete(end - tag.length(), end);
                return;
            }
        }
        editText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        editText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
    }
}
