/*
 * Switches the activity's password field between visible and masked text when the checkbox
 * changes, then puts the cursor back at the end of the text.
 */
package com.velmevan.smartconfig.lib;

import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.widget.CompoundButton;

final class PasswordVisibilityListener implements CompoundButton.OnCheckedChangeListener {
    final SmartConfigActivity activity;

    PasswordVisibilityListener(SmartConfigActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.pwdEt.setInputType(isChecked ? InputType.TYPE_CLASS_TEXT : InputType.TYPE_TEXT_VARIATION_PASSWORD);

        // The type left in effect is the class plus variation set here.
        activity.pwdEt.setInputType(isChecked ? InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                : InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

        Editable text = activity.pwdEt.getText();
        // Passing the length as the selection gives an empty selection after the last character.
        Selection.setSelection(text, text.length());
    }
}
