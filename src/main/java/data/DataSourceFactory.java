package data;

import java.util.ArrayList;

import app.card.FavItemAdapter;
import kotlin.jvm.functions.Function0;

/**
 * The cards a list shows now, as the source of its player playlist: a copy of the adapter's items.
 * kind names the list (5 a favourite folder, 6 the history).
 */
public final class DataSourceFactory implements Function0 {
    public final FavItemAdapter adapter;
    public final int kind;

    public DataSourceFactory(FavItemAdapter adapter, int kind) {
        this.adapter = adapter;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        return new ArrayList<>(adapter.items);
    }
}
