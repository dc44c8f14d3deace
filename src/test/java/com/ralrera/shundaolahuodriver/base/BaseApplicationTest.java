package com.ralrera.shundaolahuodriver.base;

import static org.junit.Assert.assertEquals;

import com.ralrera.shundaolahuodriver.util.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BaseApplicationTest {

    @Test
    public void storedAccountComesBackOnRestartAndAForcedLogoutDropsOnlyTheId() {
        SPUtils.put("id", "7");
        SPUtils.put("token", "tok");
        SPUtils.put("vehicleStandard", "4.2|1.8|1.9");
        BaseApplication.AccountInfo.id = null;
        BaseApplication.AccountInfo.token = null;
        BaseApplication.AccountInfo.vehicleStandard = null;

        RuntimeEnvironment.getApplication().onCreate();
        assertEquals("7", BaseApplication.AccountInfo.id);
        assertEquals("tok", BaseApplication.AccountInfo.token);
        assertEquals("4.2|1.8|1.9", BaseApplication.AccountInfo.vehicleStandard);

        SPUtils.put("id", "");
        BaseApplication.initAccountInfo();
        assertEquals("", BaseApplication.AccountInfo.id);
        assertEquals("tok", BaseApplication.AccountInfo.token);
    }
}
