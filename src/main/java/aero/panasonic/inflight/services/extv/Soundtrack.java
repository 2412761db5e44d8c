package aero.panasonic.inflight.services.extv;

/**
 * A soundtrack of a channel: its stream pid and language.
 */
class Soundtrack {
    private final String pid;
    private final String languageIso;

    Soundtrack(String pid, String languageIso) {
        this.pid = pid;
        this.languageIso = languageIso;
    }

    String getPid() {
        return pid;
    }

    String getLanguageIso() {
        return languageIso;
    }
}
