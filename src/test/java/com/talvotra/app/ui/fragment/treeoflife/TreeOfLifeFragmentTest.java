/*
 * Robolectric tests of the milestone checklist in the first tab under the my-kid tab. Each test
 * signs in, adds a child through BabyApi and starts the app. Ticks and unticks are made on the
 * list and checked against the marks the server holds for the selected baby, read with
 * TreeOfLifeApi. One test reopens the list to see saved marks come back; the other removes a mark
 * on the server behind the list so the next untick is refused. Rows are found by milestone text,
 * and each row's checkbox is reached through the text's parent views.
 */
package com.talvotra.app.ui.fragment.treeoflife;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.talvotra.app.R;
import com.talvotra.app.TestSupport;
import com.talvotra.app.api.v1.BabyApi;
import com.talvotra.app.api.v1.TreeOfLifeApi;
import com.talvotra.app.authentication.SharedPreferencesAuthenticationManager;
import com.talvotra.app.profile.SharedPrefsProfileManager;
import com.talvotra.app.ui.activity.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;
import java.util.UUID;

import static com.talvotra.app.TestSupport.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class TreeOfLifeFragmentTest {
    private static final String LAUGHS = "بلند می‌خندد";
    private static final String ROLLS = "از پشت به شکم غلت می‌زند";
    /**
     * Used to mark and unmark this milestone directly on the server.
     */
    private static final UUID ROLLS_ID = UUID.fromString("5b7e0000-0000-4000-8000-000000000005");

    @Test
    public void marksAreKeptAndComeBackWhenTheScreenIsOpenedAgain() {
        MainActivity main = signedInWithChild("09337120027");
        RecyclerView list = openTreeOfLife(main);
        // The first milestone must be shown on screen before it is clicked.
        assertTrue(row(list, LAUGHS).isShown());
        row(list, LAUGHS).performClick();
        row(list, ROLLS).performClick();
        TreeOfLifeApi api = new TreeOfLifeApi(new SharedPreferencesAuthenticationManager(main).getToken());
        int baby = Integer.parseInt(new SharedPrefsProfileManager(main).selectedBabyId());
        // Clicks are saved in the background, so the test polls the server until both marks are
        // there, and then until the untick leaves one.
        TestSupport.idleUntil(() -> api.getBabyMilestones(baby).size() == 2);
        row(list, ROLLS).performClick();
        TestSupport.idleUntil(() -> api.getBabyMilestones(baby).size() == 1);

        // Leaving for Home and opening the tab again rebuilds the list, so its ticks come from the
        // saved marks.
        main.findViewById(R.id.nav_home).performClick();
        RecyclerView again = openTreeOfLife(main);
        assertTrue(row(again, LAUGHS).isChecked());
        assertFalse(row(again, ROLLS).isChecked());
    }

    @Test
    public void aRefusedUntickRollsBackWithAMessage() {
        MainActivity main = signedInWithChild("09337120028");
        TreeOfLifeApi api = new TreeOfLifeApi(new SharedPreferencesAuthenticationManager(main).getToken());
        int baby = Integer.parseInt(new SharedPrefsProfileManager(main).selectedBabyId());
        // The mark is made before the list opens, so the row starts ticked.
        api.markBabyMilestone(baby, ROLLS_ID);
        RecyclerView list = openTreeOfLife(main);
        assertTrue(row(list, ROLLS).isChecked());
        // Removing the mark on the server behind the list turns the click below into an untick the
        // server refuses, because its delete route answers 404 for a milestone that is not marked.
        api.deleteBabyMilestone(baby, ROLLS_ID);
        row(list, ROLLS).performClick();
        // The row is looked up again on each poll, and the wait ends once the checkbox is ticked
        // again.
        TestSupport.idleUntil(() -> row(list, ROLLS).isChecked());
        TextView message = main.getWindow().getDecorView().findViewById(com.google.android.material.R.id.snackbar_text);
        assertEquals("خطا در ارسال اطلاعات!", message.getText().toString());
    }

    /** Signs in, adds a four-month-old child through the app's API and starts the app. */
    private static MainActivity signedInWithChild(String mobile) {
        TestSupport.signIn(mobile);
        new BabyApi(new SharedPreferencesAuthenticationManager(TestSupport.context()).getToken())
                .addBaby("سارا", "رضایی", "MOTHER", LocalDate.now().minusMonths(4).minusDays(10) + "T00:00:00.000Z", "FEMALE", 39, null, null);
        MainActivity main = TestSupport.startApp().get();
        // The wait ends only once the profile has a selected baby, so selectedBabyId is set when
        // the tests read it.
        TestSupport.idleUntil(() -> new SharedPrefsProfileManager(main).isSelected() && main.findViewById(R.id.nav_mykid) != null);
        return main;
    }

    private static RecyclerView openTreeOfLife(MainActivity main) {
        main.findViewById(R.id.nav_mykid).performClick();
        TestSupport.idleUntil(() -> main.findViewById(R.id.frm_tab_tab) != null);
        ((TabLayout) main.findViewById(R.id.frm_tab_tab)).getTabAt(0).select();
        // The list is ready once it has an adapter and a row showing the first known milestone's
        // text.
        TestSupport.idleUntil(() -> {
            RecyclerView list = main.findViewById(R.id.tree_Of_life_recycler);
            return list != null && list.getAdapter() != null && find(list, LAUGHS) != null;
        });
        return main.findViewById(R.id.tree_Of_life_recycler);
    }

    private static CheckBox row(RecyclerView list, String milestone) {
        // The found text must sit two levels below the row layout that holds the checkbox, so a
        // change in the row's nesting breaks this lookup.
        return ((View) find(list, milestone).getParent().getParent()).findViewById(R.id.chk_tree);
    }
}
