/*
 * Immutable error outcome of an update check, one of the UpdateCheckResult types, holding a single
 * message. Equality and hash code depend only on the message, with Intrinsics.areEqual treating
 * two null messages as equal, and toString renders it as Error(message=...).
 */
package app.settings;

import app.common.StringBuilders;

import kotlin.jvm.internal.Intrinsics;

public final class ErrorResult implements UpdateCheckResult {
    public final String message;

    public ErrorResult(String str) {
        this.message = str;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ErrorResult)) {
            return false;
        }
        ErrorResult errorResult = (ErrorResult) obj;
        if (!Intrinsics.areEqual(this.message, errorResult.message)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return this.message.hashCode();
    }

    @Override
    public final String toString() {
        return StringBuilders.appendAndBuild(new StringBuilder("Error(message="), this.message, ")");
    }
}
