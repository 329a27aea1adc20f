package com.hospital.cloudbutler.lib_db;

public final class R {
    private R() {
    }

}
