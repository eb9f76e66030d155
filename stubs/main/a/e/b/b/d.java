package a.e.b.b;

/** Stand-in: a font family fetched from a font provider. */
public class d implements a_2 {
    public final a.e.e.a_2 request;
    public final int fetchStrategy;
    public final int timeoutMs;

    public d(a.e.e.a_2 request, int fetchStrategy, int timeoutMs) {
        this.request = request;
        this.fetchStrategy = fetchStrategy;
        this.timeoutMs = timeoutMs;
    }
}
