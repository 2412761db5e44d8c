package com.tornemex.adr.core.pdf;

/** One licence the PDF engine's activation is tried with: its type flag, licensee name and e-mail. */
final class LicenseEntry {
    private final int flag;
    private final String name;
    private final String email;

    LicenseEntry(int flag, String name, String email) {
        this.flag = flag;
        this.name = name;
        this.email = email;
    }

    int getFlag() {
        return flag;
    }

    String getName() {
        return name;
    }

    String getEmail() {
        return email;
    }
}
