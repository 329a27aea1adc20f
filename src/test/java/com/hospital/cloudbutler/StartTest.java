package com.hospital.cloudbutler;

import com.hospital.cloudbutler.lib_config.ProjectIPPort;
import com.hospital.cloudbutler.view.loading.LoadingActivity;
import com.hospital.cloudbutler.view.login.LoginActivity;

import org.junit.Test;

import static org.junit.Assert.assertTrue;

public class StartTest extends AppTestBase {

    @Test
    public void startLoadsTheServerConfigurationThenOpensTheLogin() throws Exception {
        launch(LoadingActivity.class);
        Idle.until("service info", () -> ProjectIPPort.houseKeeperIPPort != null
                && ProjectIPPort.houseKeeperIPPort.startsWith("http://127.0.0.1:" + server.httpPort()));
        LoginActivity login = follow(LoginActivity.class);
        assertTrue(login.findViewById(R.id.tv_other_phone_login).isShown());
    }
}
