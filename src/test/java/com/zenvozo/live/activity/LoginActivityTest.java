package com.zenvozo.live.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.widget.EditText;

import com.zenvozo.live.AppTestBase;
import com.zenvozo.live.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class LoginActivityTest extends AppTestBase {

    @Test
    public void emptyFieldsAreMarkedAndNothingIsSent() throws Exception {
        storeConfig();
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        activity.findViewById(R.id.button_login).performClick();
        String required = activity.getString(R.string.field_required);
        assertEquals(required, ((EditText) activity.findViewById(R.id.etMemberId)).getError().toString());
        assertEquals(required, ((EditText) activity.findViewById(R.id.etPassword)).getError().toString());
        assertNull(nextStarted(activity));
    }
}
