/*
 * Drives the forgotten-password flow end to end against stub servers, and separately checks the
 * new-password rule on the reset screen on its own. The first test walks three screens: username
 * and image captcha, then receive way and SMS code, then the new password. Each step moves on only
 * when the app starts the next activity, and tap waits for that start before following it. The
 * captcha and the sent code are read back from StubStore rather than from the UI. Both values
 * therefore come from what the stub recorded for the app's own requests.
 */
package com.calmebex.market.merchant.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.calmebex.FNMerchant.R;
import com.calmebex.market.merchant.function.login.activity.LoginActivity;
import com.calmebex.market.merchant.function.login.activity.ResetPWActivity;
import com.calmebex.market.merchant.function.login.view.InputView;
import com.calmebex.market.merchant.testing.AppHarness;
import com.calmebex.market.merchant.ui.MainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stub.StubServers;
import stub.StubStore;

/** Forgotten password: image captcha, code sent to the mobile, new password; its rule is checked first. */
@RunWith(RobolectricTestRunner.class)
public class ForgotPasswordTest {

    @BeforeClass
    public static void servers() {
        // Runs before any test of the class, so the app's first network call already finds the
        // stubs.
        StubServers.start();
    }

    @Test
    public void captchaThenCodeResetsPasswordAndOnlyTheNewOneLogsIn() throws Exception {
        Activity login = AppHarness.launch();
        login.findViewById(R.id.forget_password_TV).performClick();
        Activity forget = AppHarness.follow(login);
        // The refresh icon spins until the captcha image comes; a tap asks for a new captcha.
        InputView captcha = (InputView) forget.findViewById(R.id.forget_m_code_inputView);
        // The refresh icon stays disabled while a captcha loads, so its being enabled marks the
        // first captcha as arrived; only after that does StubStore.lastCaptcha hold it.
        assertTrue(AppHarness.waitFor(() -> captcha.getmRightIV().isEnabled()));
        String first = StubStore.lastCaptcha();
        captcha.getmRightIV().performClick();
        // Both conditions are needed: a changed captcha proves the tap asked for a new one, and
        // the enabled icon proves that image came back, so the value typed next is the newest
        // captcha.
        assertTrue(AppHarness.waitFor(() -> !first.equals(StubStore.lastCaptcha()) && captcha.getmRightIV().isEnabled()));
        type(forget, R.id.forget_username_inputView, "merchant_a");
        // Reads the captcha again at this point, so the value issued after the refresh is typed,
        // not the first one.
        type(forget, R.id.forget_m_code_inputView, StubStore.lastCaptcha());
        Activity next = tap(forget, R.id.forget_next);

        // Step 2: the mobile number comes first; the code goes there and the button counts down.
        ListView ways = (ListView) next.findViewById(R.id.forget_next_receive_way_lv);
        // Row 0 is taken as the mobile number; the code is looked up below under that same number.
        ways.performItemClick(ways.getChildAt(0), 0, 0);
        Button getCode = ((InputView) next.findViewById(R.id.forget_next_input_code_iv)).getmGetCodeBT();
        getCode.performClick();
        // The stub records a code for the number only once the app's request reaches it, so this
        // shows the send went out.
        assertTrue(AppHarness.waitFor(() -> StubStore.sentCode("13800000001") != null));
        assertFalse(getCode.isEnabled());
        // Right after sending, the button is disabled and its label is two digits of remaining
        // seconds followed by the resend text, so a label such as "59" plus that text matches.
        assertTrue(getCode.getText().toString().matches("\\d\\d后可重发"));
        type(next, R.id.forget_next_input_code_iv, StubStore.sentCode("13800000001"));
        Activity reset = tap(next, R.id.forget_next_next_bt);

        type(reset, R.id.forget_pw_reset_iv, "new12345");
        Activity back = tap(reset, R.id.forget_pw_reset_next_bt);
        assertTrue(back instanceof LoginActivity);
        // The old password no longer works: login yields null, as it does for a wrong password in
        // LoginTest.
        assertNull(AppHarness.login(back, "merchant_a", "a123456"));
        assertTrue(AppHarness.login(back, "merchant_a", "new12345") instanceof MainActivity);
    }

    @Test
    public void resetRefusesBadLengthOrMissingLetterOrDigit() throws Exception {
        // The reset screen is started directly with no extras, since only its local check is
        // exercised.
        Activity reset = AppHarness.start(new Intent(RuntimeEnvironment.getApplication(), ResetPWActivity.class));
        // Each pair is input and expected toast: "abc12" has 5 characters and the other string 19,
        // one past 6-18, so both get the length message; "abcdefg" lacks a digit and "1234567" a
        // letter, so both get the letters-and-digits message although their length is allowed.
        String[][] cases = {{"abc12", "密码长度为6-18位"}, {"abcdefghij123456789", "密码长度为6-18位"},
                {"abcdefg", "密码须同时包含字母和数字"}, {"1234567", "密码须同时包含字母和数字"}};
        for (String[] c : cases) {
            type(reset, R.id.forget_pw_reset_iv, c[0]);
            reset.findViewById(R.id.forget_pw_reset_next_bt).performClick();
            // The input string is the assertion message, so a failure names the case that broke.
            assertEquals(c[0], c[1], ShadowToast.getTextOfLatestToast());
        }
        // No case may start another screen, so every refusal happens before the flow moves on.
        assertNull(shadowOf(reset).getNextStartedActivity());
    }

    /**
     * Each InputView wraps an EditText with id input_et; text goes into that inner field, not onto
     * the compound view.
     */
    private static void type(Activity screen, int input, String text) {
        ((EditText) screen.findViewById(input).findViewById(R.id.input_et)).setText(text);
    }

    /** Taps the button and returns the screen the server's answer opens. */
    private static Activity tap(Activity screen, int button) throws ClassNotFoundException {
        screen.findViewById(button).performClick();
        // peek leaves the started intent queued so AppHarness.follow can still take it.
        assertTrue(AppHarness.waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null));
        return AppHarness.follow(screen);
    }
}
