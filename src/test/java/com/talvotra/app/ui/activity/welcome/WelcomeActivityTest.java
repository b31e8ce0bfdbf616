/*
 * Robolectric test of the onboarding slides. It pages forward and back through the titles and
 * checks that the back button is hidden on the first slide and shown on the second. It then
 * follows the last slide's button into MainActivity, which ends up showing the register fragment.
 */
package com.talvotra.app.ui.activity.welcome;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.talvotra.app.R;
import com.talvotra.app.TestSupport;
import com.talvotra.app.ui.activity.main.MainActivity;
import com.talvotra.app.ui.fragment.register.RegisterFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    @Test
    public void slidesPageBothWaysAndTheLastOpensSignUp() {
        TestSupport.context();
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        TextView title = welcome.findViewById(R.id.txt_title);
        TextView next = welcome.findViewById(R.id.btn_next);
        View prev = welcome.findViewById(R.id.btn_prev);
        String first = title.getText().toString();
        assertTrue(first.endsWith("خوش آمدید!"));
        assertEquals(View.GONE, prev.getVisibility());

        next.performClick();
        assertEquals("مسیریابی رشد", title.getText().toString());
        assertEquals(View.VISIBLE, prev.getVisibility());
        prev.performClick();
        assertEquals(first, title.getText().toString());

        // Back on the first slide, four taps reach the fifth slide, whose title and changed button
        // label mark it as the last.
        for (int i = 0; i < 4; i++) next.performClick();
        assertEquals("آگاهی بخشی", title.getText().toString());
        assertEquals("ورود", next.getText().toString());
        // On the last slide the same button leaves onboarding instead of paging forward.
        next.performClick();

        Intent started = shadowOf(welcome).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(welcome.isFinishing());
        // Robolectric only records the started intent, so MainActivity is built from it here; no
        // one has signed in during this test, and the main screen settles on the register
        // fragment.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, started).setup().get();
        TestSupport.idleUntil(() -> main.getSupportFragmentManager().findFragmentById(R.id.frame_main) instanceof RegisterFragment);
    }
}
