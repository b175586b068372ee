/*
 * Confirms that starting the app under Robolectric, which creates the manifest's application,
 * initialises the global ImageLoader, and that MyApplication's display options show left_back
 * while an image loads.
 */
package com.example.appv03;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.example.appv03.application.MyApplication;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyApplicationTest {

    @Test
    public void startSetsUpImageLoaderWithLeftBackPlaceholder() {
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        assertTrue(ImageLoader.getInstance().isInited());
        assertEquals(R.drawable.left_back,
                shadowOf(app.getOptions().getImageOnLoading(app.getResources())).getCreatedFromResId());
    }
}
