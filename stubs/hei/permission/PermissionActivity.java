package hei.permission;

import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

/**
 * Stand-in for the hei.permission library (not served by any registry): an AppCompatActivity that
 * runs a callback once the asked runtime permissions are granted, and tells the user why they are
 * needed when one is refused.
 */
public class PermissionActivity extends AppCompatActivity {
    private static final int REQUEST_CODE_PERMISSIONS = 0x0101;
    private CheckPermListener mListener;
    private int mResString;

    public interface CheckPermListener {
        void superPermission();
    }

    public void checkPermission(CheckPermListener listener, int resString, String... perms) {
        mListener = listener;
        mResString = resString;
        for (String perm : perms) {
            if (ContextCompat.checkSelfPermission(this, perm) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, perms, REQUEST_CODE_PERMISSIONS);
                return;
            }
        }
        listener.superPermission();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQUEST_CODE_PERMISSIONS || mListener == null) {
            return;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(this, mResString, Toast.LENGTH_LONG).show();
                return;
            }
        }
        if (grantResults.length > 0) {
            mListener.superPermission();
        }
    }
}
