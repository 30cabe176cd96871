/*
 * Exercises the app's tutorial screens under Robolectric: the swipe tutorial's first two captions
 * and what closing it starts, the how-it-works pager's last-page button and result code, and the
 * video tutorial's close. Each test launches real activities through Host, reads captions with the
 * text helper and checks the next started intent or the finishing state.
 */
package com.minobex.twodegrees.app.twodegreefriends;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.minobex.twodegrees.AppTest;
import com.minobex.twodegrees.Host;
import com.minobex.twodegrees.R;
import com.minobex.twodegrees.utils.AppPreferences;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The tutorials (the swipe tutorial the welcome screen plays, and the two the code keeps). */
public class TutorialsTest extends AppTest {

    /**
     * Casts the found view to TextView, so an id that names another kind of view throws
     * ClassCastException, and an id missing from the screen gives a NullPointerException.
     */
    private static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void theSwipeTutorialTellsItsStoryAndLeadsToInvitingAfterALogin() {
        SwipeTutorialActivity tutorial = Host.launch(SwipeTutorialActivity.class);
        Host.run(100);
        assertEquals("This is Clay", text(tutorial, R.id.bottom_textView));
        // the user drags the first page more than halfway
        ViewPager pager = tutorial.findViewById(R.id.view_pager);
        pager.beginFakeDrag();
        // A negative offset drags the content left, toward the next page; for a pager 1000 px wide
        // this is -600 px, past the halfway point that makes the second page's captions show.
        pager.fakeDragBy(-pager.getWidth() * 0.6f);
        assertEquals("They are 1st degree friends", text(tutorial, R.id.top_textView));
        assertEquals("Friends with Lixiu", text(tutorial, R.id.bottom_textView));

        // right after a login (which marks contacts as not yet invited) closing it opens the invitations
        AppPreferences.getInstance(RuntimeEnvironment.getApplication()).savePreference("invite_contacts", false);
        // Passes null as the clicked View, so this holds only while closeTutorial does not use its
        // argument.
        tutorial.closeTutorial(null);
        // getNextStartedActivity takes the oldest intent not yet read off Robolectric's queue, so
        // no other start may come between the close and this check.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(InviteContactsActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(tutorial.isFinishing());
    }

    @Test
    public void theOtherTutorialsOpenAndFinish() {
        HowItWorksViewPagerActivity howItWorks = Host.launch(new Intent(RuntimeEnvironment.getApplication(),
                HowItWorksViewPagerActivity.class).putExtra("fromHomeScreen", true));
        // Checked right after launch, so opening the screen itself must store tutorialScreen as
        // true; false is only the default for a missing key.
        assertTrue(AppPreferences.getInstance(RuntimeEnvironment.getApplication()).getPreference("tutorialScreen", false));
        View getStarted = howItWorks.findViewById(R.id.getStartedButton);
        assertEquals(View.GONE, getStarted.getVisibility());
        ((ViewPager) howItWorks.findViewById(R.id.tutorialPager)).setCurrentItem(2);
        Host.run(100);
        assertEquals(View.VISIBLE, getStarted.getVisibility());
        getStarted.performClick();
        assertTrue(howItWorks.isFinishing());
        // 1 is Activity.RESULT_FIRST_USER, the result the button must set before the screen
        // finishes.
        assertEquals(1, shadowOf(howItWorks).getResultCode());

        TutorialActivity video = Host.launch(TutorialActivity.class);
        Host.run(1_500);
        video.closeTutorial(null);
        assertTrue(video.isFinishing());
    }
}
