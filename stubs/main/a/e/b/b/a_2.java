package a.e.b.b;

/** Stand-in for the support library's font-family resource entry, as DeviceUtil.parseFontFamily returns it. */
public interface a_2 {
}
