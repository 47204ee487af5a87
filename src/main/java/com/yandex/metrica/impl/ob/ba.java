/*
 * Upgrades stored data when the library API level rises. The subclass reports the stored version
 * and a table of migration steps. Each step between the stored level and the latest level runs in
 * ascending order, and the new level is then written back.
 */
package com.yandex.metrica.impl.ob;

import android.content.Context;
import android.util.SparseArray;

import com.yandex.metrica.YandexMetrica;

public abstract class ba {

    public void a(final Context context) {
        final of preferences = new of(context);

        int storedVersion = a(preferences);
        int latestVersion = b();

        if (storedVersion < latestVersion) {
            // A stored version of zero or below skips the steps but still records the latest
            // level. For example, stored 3 and latest 5 runs steps 4 and 5, and absent entries are
            // skipped.
            if (storedVersion > 0) {
                a(context, storedVersion, latestVersion);
            }
            a(preferences, latestVersion);
            preferences.j();
        }
    }

    public int b() {
        return YandexMetrica.getLibraryApiLevel();
    }

    private void a(final Context context, int from, final int to) {
        SparseArray<a_2> migrations = a();
        while (++from <= to) {
            final a_2 migrationStep = migrations.get(from);
            if (migrationStep != null) {
                migrationStep.a(context);
            }
        }
    }

    public abstract int a(of preferences);

    public abstract SparseArray<a_2> a();

    public abstract void a(of preferences, final int version);

    interface a_2 {
        void a(Context context);
    }
}
