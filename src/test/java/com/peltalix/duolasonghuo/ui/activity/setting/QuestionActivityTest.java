/*
 * Under Robolectric, checks that the seventh question on the question screen works as a toggle:
 * the first tap on its title shows the answer block, and the second tap hides it as GONE rather
 * than INVISIBLE.
 */
package com.peltalix.duolasonghuo.ui.activity.setting;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.peltalix.duolasonghuo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class QuestionActivityTest {

    @Test
    public void aQuestionOpensAndClosesItsAnswer() {
        QuestionActivity activity = Robolectric.buildActivity(QuestionActivity.class).setup().get();
        View answer = activity.findViewById(R.id.layout_answer7);
        // The answer view is looked up once before any click, so both assertions read the same
        // view as it toggles.
        activity.findViewById(R.id.layout_title7).performClick();
        assertEquals(View.VISIBLE, answer.getVisibility());
        activity.findViewById(R.id.layout_title7).performClick();
        assertEquals(View.GONE, answer.getVisibility());
    }
}
