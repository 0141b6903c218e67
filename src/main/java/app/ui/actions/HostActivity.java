package app.ui.actions;

import androidx.appcompat.app.AppCompatActivity;

/** The Activity type of the main screen: MainActivity extends it (the instant transitions take it). */
public abstract class HostActivity extends AppCompatActivity {
}
