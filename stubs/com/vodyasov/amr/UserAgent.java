// Stand-in for the stream metadata reader's user agents.
package com.vodyasov.amr;

public enum UserAgent {
    WINDOWS_MEDIA_PLAYER("Windows-Media-Player/12.0");

    final String value;

    UserAgent(String value) {
        this.value = value;
    }
}
