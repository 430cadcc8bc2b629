/*
 * Makes the buttons of a RadioGroup toggle. The group's tag holds the tagPos of the checked
 * button, so a second click on that button clears both the check and the tag, and a click on
 * another button checks that one instead.
 */
package com.velnotro.huanji.app.base;

import android.view.View;
import android.widget.RadioGroup;

class RadioGroupClickListener implements View.OnClickListener {
	RadioGroup radioGroup;
	int tagPos;

	@Override
	public void onClick(View v) {
		Integer tag = (Integer) radioGroup.getTag();
		if (tag == null) {
			radioGroup.clearCheck();
			radioGroup.check(v.getId());
			radioGroup.setTag(tagPos);
		} else if (tag == tagPos) {
			radioGroup.clearCheck();
			radioGroup.setTag(null);
		} else {
			radioGroup.check(v.getId());
			radioGroup.setTag(tagPos);
		}
	}
}
