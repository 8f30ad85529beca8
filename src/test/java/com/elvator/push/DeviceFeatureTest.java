/*
 * Checks that DeviceFeature.init fills in the device's details and that toJSON publishes them
 * under fixed keys. The first test uses the shared instance and compares each key with the Android
 * Build values and the app's version code. The second test sets values before init and checks that
 * init keeps them while still filling in the fields left empty.
 */
package com.elvator.push;

import static org.junit.Assert.assertEquals;

import android.os.Build;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.elvator.phoneapp.SpeakServiceForApp;
import com.elvator.start.PhoneApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * DeviceFeature.init gathers the device facts and toJSON gives them; what was set before init is kept.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = PhoneApp.class)
public class DeviceFeatureTest {

    @Test
    public void initThenToJsonGivesTheDeviceFacts() {
        DeviceFeature feature = DeviceFeature.getInstance();
        // The test application is the context from which init reads its details.
        feature.init(RuntimeEnvironment.getApplication());
        JSONObject json = JSON.parseObject(feature.toJSON());
        assertEquals(Build.MODEL, json.getString("model"));
        assertEquals(Build.MANUFACTURER, json.getString("vendor"));
        assertEquals(Build.VERSION.SDK_INT, json.getIntValue("api"));
        assertEquals(SpeakServiceForApp.VERSION_CODE, json.getIntValue("elvatorCode"));
        // The JSON's versionCode is 0 in this test environment.
        assertEquals(0, json.getIntValue("versionCode"));
        assertEquals(false, json.getBooleanValue("root"));
    }

    @Test
    public void valuesSetBeforeInitAreKept() {
        // A new instance, rather than the shared one, so the values set here start from a blank
        // object.
        DeviceFeature feature = new DeviceFeature();
        feature.setImei("860000000000001");
        feature.setModel("W900");
        feature.init(RuntimeEnvironment.getApplication());
        JSONObject json = JSON.parseObject(feature.toJSON());
        assertEquals("860000000000001", json.getString("imei"));
        assertEquals("W900", json.getString("model"));
        // Brand was not set beforehand, so init filled it from Build while keeping the values set
        // earlier.
        assertEquals(Build.BRAND, json.getString("brand"));
    }
}
