package s1;

import androidx.profileinstaller.ProfileInstaller;

import java.io.Serializable;

/**
 * androidx.profileinstaller {@code ProfileInstaller.DiagnosticsCallback} under its short name:
 * B = onDiagnosticReceived, g = onResultReceived.
 */
public interface L_2 extends ProfileInstaller.DiagnosticsCallback {
    void B();

    void g(int code, Serializable data);

    @Override
    default void onDiagnosticReceived(int code, Object data) {
        B();
    }

    @Override
    default void onResultReceived(int code, Object data) {
        g(code, (Serializable) data);
    }
}
