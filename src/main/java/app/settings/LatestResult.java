/*
 * Immutable update-check outcome holding the latest version string. Equality and hash code use
 * only latestVersion, with Intrinsics.areEqual treating two null values as equal, and toString
 * renders it as Latest(latestVersion=...).
 */
package app.settings;

import app.common.StringBuilders;

import kotlin.jvm.internal.Intrinsics;

public final class LatestResult implements UpdateCheckResult {
    public final String latestVersion;

    public LatestResult(String str) {
        this.latestVersion = str;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LatestResult)) {
            return false;
        }
        LatestResult latestResult = (LatestResult) obj;
        if (!Intrinsics.areEqual(this.latestVersion, latestResult.latestVersion)) {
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
        return StringBuilders.appendAndBuild(new StringBuilder("Latest(latestVersion="), this.latestVersion, ")");
    }
}
