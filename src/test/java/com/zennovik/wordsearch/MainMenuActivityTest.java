package com.zennovik.wordsearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.RadioButton;
import android.widget.RadioGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainMenuActivityTest {

	@Test
	public void startsBlueWithBlueChecked() {
		MainMenuActivity activity = Robolectric.buildActivity(MainMenuActivity.class).setup().get();
		RadioGroup group = activity.findViewById(R.id.radioGroup);
		RadioButton checked = activity.findViewById(group.getCheckedRadioButtonId());
		assertEquals("Blue", checked.getTag());
	}
}
