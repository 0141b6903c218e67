package blbl.cat3399.feature.settings;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.focus.FocusUtilsKt;
import app.settings.SettingsPresenter;
import app.settings.SettingsRenderer;
import app.settings.SettingsInteractionHandler;
import app.settings.SettingsResultListener;
import blbl.cat3399.R;

/**
 * The settings screen: the sections on the left, the rows of the chosen one on the right (see
 * app.settings.SettingsRenderer). One SettingsController is its renderer and its controller. It
 * registers the three results its rows wait for: the risk-control page (kind 0), the "save as"
 * picker of the exports (kind 1) and the "open" picker of the config import (kind 2). The optional
 * int extra "section" picks the section shown first.
 */
public class SettingsActivity extends AppCompatActivity {
    public static final String EXTRA_SECTION = "section";

    public SettingsRenderer renderer;
    public SettingsInteractionHandler interactionHandler;
    public SettingsRenderer controller;

    /** The screen takes the user's UI scale, as the other screens' lists and dialogs do; a new scale recreates it. */
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(FocusUtilsKt.createScaledContext(base));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        SettingsRenderer host = new SettingsPresenter(this);
        host.host = new SettingsRenderer.ResultHost(registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(), new SettingsResultListener(this, 0)));
        host.exportLauncher = registerForActivityResult(
                new ActivityResultContracts.CreateDocument("application/octet-stream"), new SettingsResultListener(this, 1));
        host.importLauncher = registerForActivityResult(
                new ActivityResultContracts.OpenDocument(), new SettingsResultListener(this, 2));
        renderer = host;
        controller = host;
        interactionHandler = new SettingsInteractionHandler(host);
        findViewById(R.id.settings_back).setOnClickListener(v -> finish());
        RecyclerView sections = findViewById(R.id.settings_sections);
        host.attach(sections, findViewById(R.id.settings_rows));
        int section = getIntent().getIntExtra(EXTRA_SECTION, 0);
        SettingsRenderer.showSection(host, Math.max(0, Math.min(section, SettingsRenderer.SECTIONS.size() - 1)), false, null, 4);
        sections.post(() -> {
            RecyclerView.ViewHolder holder = sections.findViewHolderForAdapterPosition(host.state.selectedIndex);
            if (holder != null) holder.itemView.requestFocus();
        });
    }
}
