// Stand-in for the Qualtrics survey SDK's targeting answer (see Qualtrics.java).
package com.qualtrics.digital;

public final class TargetingResult {
    private final boolean passed;

    TargetingResult(boolean passed) {
        this.passed = passed;
    }

    public boolean passed() {
        return passed;
    }
}
