/*
 * Stand-in for kr.co.namee:permissiongen, not served by any registry: asks the system for the
 * permissions not yet granted and calls the activity's @PermissionSuccess or @PermissionFail
 * method for the request code.
 */
package kr.co.namee.permissiongen;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class PermissionGen {

    private final Activity activity;
    private int requestCode;
    private String[] permissions;

    private PermissionGen(Activity activity) {
        this.activity = activity;
    }

    public static PermissionGen with(Activity activity) {
        return new PermissionGen(activity);
    }

    public PermissionGen addRequestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public PermissionGen permissions(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    public void request() {
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        if (denied.isEmpty()) {
            //都已授权，直接回调成功
            invoke(activity, true, requestCode);
        } else {
            ActivityCompat.requestPermissions(activity, denied.toArray(new String[0]), requestCode);
        }
    }

    public static void onRequestPermissionsResult(Activity activity, int requestCode,
                                                  String[] permissions, int[] grantResults) {
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                invoke(activity, false, requestCode);
                return;
            }
        }
        invoke(activity, true, requestCode);
    }

    /**
     * 调用 activity 中带成功（或失败）注解、且 requestCode 相同的 public 方法
     */
    private static void invoke(Activity activity, boolean success, int requestCode) {
        // This stub only searches public methods, inherited ones included, while the library scans
        // the activity's own declared methods and makes them accessible.
        for (Method method : activity.getClass().getMethods()) {
            PermissionSuccess onSuccess = method.getAnnotation(PermissionSuccess.class);
            PermissionFail onFail = method.getAnnotation(PermissionFail.class);
            if (success ? onSuccess != null && onSuccess.requestCode() == requestCode
                    : onFail != null && onFail.requestCode() == requestCode) {
                try {
                    method.invoke(activity);
                } catch (Exception e) {
                    // The library prints a failing callback's exception and carries on; this stub
                    // rethrows it.
                    throw new RuntimeException(e);
                }
                return;
            }
        }
    }
}
