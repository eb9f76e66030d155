package a.b.f;

/**
 * Stand-in for the support library's hint holder: a view parent that offers a hint text, which
 * DeviceUtil.applyHintText copies into the editor info of a child's input connection.
 */
public interface o0 {
    CharSequence a();
}
