package app.files;

import android.content.Context;

import java.nio.charset.StandardCharsets;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import app.playback.settings.BackupMode;
import app.playback.settings.ParsedBackup;
import logging.AppLog;

/**
 * Reads a config backup (the file that settings' "导出配置" writes) into a ParsedBackup: its
 * settings and, when the file was exported with the login state, the risk tickets and the cookies.
 */
public final class ConfigImporter {
    private ConfigImporter() {
    }

    public static Object importConfig(Context context, long id, String name, List<ByteInput> inputs) {
        if (inputs.isEmpty()) throw new IllegalArgumentException("没有可读取的文件");
        String text = new String(inputs.get(0).bytes, StandardCharsets.UTF_8).trim();
        JSONObject root;
        try {
            root = new JSONObject(text);
        } catch (JSONException e) {
            throw new IllegalArgumentException("不是有效的配置文件：" + name);
        }
        JSONObject config = root.optJSONObject("config");
        if (config == null) throw new IllegalArgumentException("不是有效的配置文件：" + name);
        boolean withCredentials = BackupMode.CONFIG_WITH_CREDENTIALS.name().equals(root.optString("mode")) && root.has("cookies");
        JSONObject credentials = root.optJSONObject("credentials");
        JSONObject cookies = root.optJSONObject("cookies");
        AppLog.info("Settings", "read config " + name + " (" + id + ") credentials=" + withCredentials);
        return new ParsedBackup(withCredentials, config,
                credentials != null ? credentials : new JSONObject(), cookies != null ? cookies : new JSONObject());
    }
}
