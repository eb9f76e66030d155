package a.e.b.b;

/** Stand-in: a font family given by its font files (the font children of font-family). */
public class b_2 implements a_2 {
    public final c[] entries;

    public b_2(c[] entries) {
        this.entries = entries;
    }
}
