package q0;

import androidx.media3.datasource.DataSource;

/** media3 {@code androidx.media3.datasource.DataSource.Factory} under its short name. */
public interface g_2 extends DataSource.Factory {
}
