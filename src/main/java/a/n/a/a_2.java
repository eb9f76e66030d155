package a.n.a;

import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

/**
 * Adapter base: subclasses must supply a() and a(View, Object); every other hook has a no-op or
 * fixed default.
 */
public abstract class a_2 {
    public final DataSetObservable a = new DataSetObservable();

    public void a(DataSetObserver observer) {
        synchronized (this) {
            return;
        }
    }

    public abstract int a();

    public void a(ViewGroup group) {
    }

    public void a(ViewGroup group, int i, Object object) {
    }

    public abstract boolean a(View view, Object object);

    /**
     * Default is -1 unless a subclass overrides it.
     */
    public int b() {
        return -1;
    }

    public void b(ViewGroup group) {
    }

    /**
     * Default 1.0f unless overridden.
     */
    public float c() {
        return 1.0f;
    }

    public void d() {
    }

    public Parcelable e() {
        return null;
    }
}
