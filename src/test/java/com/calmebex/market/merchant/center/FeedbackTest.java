/*
 * A Robolectric test that walks the suggestion flow end to end. The form opens a separate editor
 * for a result, the edited text returns into the form, and submitting leads to the success page
 * and then to the main screen. The stub servers start once before the test so that the submit step
 * gets an answer. Each step relies on the one before it, and the editor's result is handed back by
 * hand through receiveResult.
 */
package com.calmebex.market.merchant.center;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.calmebex.FNMerchant.R;
import com.calmebex.market.merchant.function.center.activity.SuggestionActivity;
import com.calmebex.market.merchant.function.center.activity.SuggestionInputActivity;
import com.calmebex.market.merchant.function.center.activity.SuggestionSuccessActivity;
import com.calmebex.market.merchant.testing.AppHarness;
import com.calmebex.market.merchant.ui.MainActivity;
import com.calmebex.resource.ResourceIds;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import stub.StubServers;

/** Feedback is written on its own screen, comes back to the form, and submitting shows the success page. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {

    @BeforeClass
    public static void servers() {
        StubServers.start();
    }

    @Test
    public void writtenFeedbackReturnsToFormAndSubmitShowsSuccess() throws Exception {
        Activity form = AppHarness.start(new Intent(RuntimeEnvironment.getApplication(), SuggestionActivity.class));
        EditText field = (EditText) form.findViewById(R.id.suggestion_input_et);
        // Focusing the input field is what opens the editor; no click is needed, so the next
        // started-for-result intent is checked right after.
        field.requestFocus();
        ShadowActivity.IntentForResult editing = shadowOf(form).getNextStartedActivityForResult();
        assertEquals(SuggestionInputActivity.class.getName(), editing.intent.getComponent().getClassName());
        // The test pins request code 1, so changing the code the form uses fails this check.
        assertEquals(1, editing.requestCode);

        Activity editor = AppHarness.start(editing.intent);
        ((EditText) editor.findViewById(R.id.suggestion_input_et)).setText("Slow list");
        // "Slow list" has 9 characters (4, a space, then 4), so the counter counts every character
        // including spaces. Only the part before the slash is checked.
        assertEquals("9/", ((TextView) editor.findViewById(R.id.suggestion_input_str_size)).getText().toString());
        // The bar's back button closes the editor, handing the text back.
        ((ViewGroup) editor.findViewById(ResourceIds.Id.llLeftContainer)).getChildAt(0).performClick();
        assertTrue(editor.isFinishing());
        // Delivers the editor's result code and intent back to the form, which is what fills the
        // form's field.
        shadowOf(form).receiveResult(editing.intent, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        assertEquals("Slow list", field.getText().toString());
        // The form's own counter also reads "9/", so it updates when text arrives through the
        // result, not only while typing.
        assertEquals("9/", ((TextView) form.findViewById(R.id.suggestion_input_str_size)).getText().toString());

        form.findViewById(R.id.suggestion_submit_bt).performClick();
        // AppHarness.follow returns the activity the form started after the submit, with the stub
        // servers answering the request.
        Activity success = AppHarness.follow(form);
        assertTrue(success instanceof SuggestionSuccessActivity);
        success.findViewById(R.id.back_mainActivity).performClick();
        // The success page's back button starts MainActivity through a new intent, which is why a
        // started activity is expected here.
        Intent main = shadowOf(success).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
    }
}
