package com.tellara.arrangefiles;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HarnessTest {
    @Test
    public void appNameResolves() {
        assertEquals("Arrange Files", RuntimeEnvironment.getApplication().getString(R.string.app_name));
    }
}
