package com.peltalix.duolasonghuo.ui.activity.login;

import android.widget.RadioButton;
import android.widget.RadioGroup;

/** A chosen kind of place searches the nearby places again: the first kind is all of them. */
public class RadioCheckListener implements RadioGroup.OnCheckedChangeListener {

    private final PoiAroundSearchActivity activity;

    public RadioCheckListener(PoiAroundSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        RadioButton button = (RadioButton) group.findViewById(checkedId);
        // The list restarts with only the current location, when one is known, so it stays first
        // above the new results.
        activity.addresses.clear();
        if (activity.currentAddress != null) {
            activity.addresses.add(activity.currentAddress);
        }
        // The first button searches with an empty keyword. Any other button's label is the
        // keyword.
        activity.searchPoi(group.indexOfChild(button) == 0 ? "" : button.getText().toString());
    }
}
