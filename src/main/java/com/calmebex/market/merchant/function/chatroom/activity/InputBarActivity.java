/*
 * Keyboard-aware base activity that creates one InputBar in onCreate and exposes it to subclasses
 * such as the chat screens.
 */
package com.calmebex.market.merchant.function.chatroom.activity;

import android.os.Bundle;

import com.calmebex.market.merchant.function.chatroom.view.InputBar;
import com.draralia.module.common.navigator.KeyboardActivity;

public class InputBarActivity extends KeyboardActivity {

    InputBar inputBar;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // inputBar stays null until this line, so getInputBar returns null if called before
        // onCreate.
        inputBar = new InputBar(this);
    }

    public InputBar getInputBar() {
        return inputBar;
    }

}
