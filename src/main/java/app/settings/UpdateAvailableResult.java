/*
 * Immutable update-check outcome naming a newer version that can be installed. Equality and hash
 * code use only latestVersion, with Intrinsics.areEqual treating two null values as equal. Because
 * equals requires this exact class, it never equals a LatestResult holding the same version.
 * toString renders it as UpdateAvailable(latestVersion=...).
 */
package app.settings;

import app.common.StringBuilders;

import kotlin.jvm.internal.Intrinsics;

public final class UpdateAvailableResult implements UpdateCheckResult {
    public final String latestVersion;

    public UpdateAvailableResult(String str) {
        this.latestVersion = str;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof UpdateAvailableResult)) {
            return false;
        }
        UpdateAvailableResult updateAvailableResult = (UpdateAvailableResult) obj;
        if (!Intrinsics.areEqual(this.latestVersion, updateAvailableResult.latestVersion)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return this.latestVersion.hashCode();
    }

    @Override
    public final String toString() {
        return StringBuilders.appendAndBuild(new StringBuilder("UpdateAvailable(latestVersion="), this.latestVersion, ")");
    }
}
