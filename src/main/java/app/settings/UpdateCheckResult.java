package app.settings;

/** Outcome of the update check shown on the "检查更新" row: LatestResult, UpdateAvailableResult or ErrorResult. */
public interface UpdateCheckResult {
}
