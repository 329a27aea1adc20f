package com.hospital.cloudbutler.lib_config;

public final class R {
    private R() {
    }
}
