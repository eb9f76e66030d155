package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.ApplicationPackageManager;
import android.content.pm.PackageManager;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowApplicationPackageManager;

import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * The user's answers to the app's permission requests (Robolectric host part, stubs/host). On the
 * host, {@code PackageManager.checkPermission} grants the app every permission its manifest
 * requests, whatever the package's {@code requestedPermissionsFlags} or
 * {@code ShadowApplication.denyPermissions} say. Here the user can refuse some of them, and grant
 * them later (as on the system permission page). Robolectric only records an activity's
 * {@code requestPermissions}; {@link #answer} is the system's permission dialog closing:
 * <pre>
 *   UserPermissions.refuse("android.permission.BLUETOOTH_CONNECT")   checkPermission: DENIED
 *   UserPermissions.grant("android.permission.BLUETOOTH_CONNECT")    checkPermission: as before
 *   UserPermissions.answer(activity)   the activity's last request comes back to its
 *                                      onRequestPermissionsResult, refused ones denied
 * </pre>
 * Answers belong to the current test's application, so they end with the test. The shadow below is
 * registered for every test in src/test/resources/robolectric.properties.
 */
public final class UserPermissions {
    private static final Map<Application, Set<String>> REFUSED = Collections.synchronizedMap(new WeakHashMap<>());

    private UserPermissions() {
    }

    public static void refuse(String... permissions) {
        Collections.addAll(refused(), permissions);
    }

    public static void grant(String... permissions) {
        for (String permission : permissions) {
            refused().remove(permission);
        }
    }

    public static void answer(Activity activity) {
        PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        int[] results = new int[request.requestedPermissions.length];
        for (int i = 0; i < results.length; i++) {
            results[i] = refused().contains(request.requestedPermissions[i])
                    ? PackageManager.PERMISSION_DENIED : PackageManager.PERMISSION_GRANTED;
        }
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
    }

    private static Set<String> refused() {
        return REFUSED.computeIfAbsent(RuntimeEnvironment.getApplication(),
                app -> Collections.synchronizedSet(new HashSet<>()));
    }

    /** PackageManager on the host: a permission the user refused is denied to the app. */
    @Implements(value = ApplicationPackageManager.class, isInAndroidSdk = false)
    public static class PackageManagerShadow extends ShadowApplicationPackageManager {
        @Implementation
        @Override
        protected int checkPermission(String permName, String pkgName) {
            if (RuntimeEnvironment.getApplication().getPackageName().equals(pkgName)
                    && refused().contains(permName)) {
                return PackageManager.PERMISSION_DENIED;
            }
            return super.checkPermission(permName, pkgName);
        }
    }
}
