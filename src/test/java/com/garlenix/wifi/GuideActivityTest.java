/*
 * Checks that the first child of GuideActivity's root layout is a TextView showing the app name;
 * the cast fails the test if that view is not a TextView.
 */
package com.garlenix.wifi;

import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GuideActivityTest {

    @Test
    public void showsTheGuideLayout() {
        GuideActivity activity = Robolectric.buildActivity(GuideActivity.class).setup().get();
        ViewGroup content = activity.findViewById(android.R.id.content);
        TextView title = (TextView) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
        assertEquals(activity.getString(R.string.app_name), title.getText().toString());
    }
}
