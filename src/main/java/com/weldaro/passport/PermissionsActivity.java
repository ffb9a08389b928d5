/*
 * Asks for a fixed set of four permissions, requesting only those not granted yet.
 * checkPermissions fills the wanted list, filters it through findUnAskedPermissions and
 * hasPermission into permissionsToRequest, and requests what is left. onRequestPermissionsResult
 * walks that same list, so checkPermissions must run before any result arrives. When a permission
 * is still refused and the system allows a rationale, a dialog explains the need and its OK button
 * starts checkPermissions again. hasPermission checks against BaseActivity.getActivity and reports
 * every permission as granted below API 23.
 */
package com.weldaro.passport;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;

import java.util.ArrayList;

public class PermissionsActivity extends AppCompatActivity {

    /**
     * Request code passed with each request and matched in onRequestPermissionsResult.
     */
    public static final int ALL_PERMISSIONS_RESULT = 101;
    /**
     * Grows by four entries on every checkPermissions call and is not cleared. After two calls it
     * holds eight, and an ungranted permission is listed twice.
     */
    public ArrayList<String> permissions=new ArrayList<>();
    /**
     * Null until checkPermissions first runs; rebuilt on each call.
     */
    public ArrayList<String> permissionsToRequest;
    public ArrayList<String> permissionsRejected = new ArrayList<>();

    /**
     * True for API 23 and above, since LOLLIPOP_MR1 is API 22.
     */
    public boolean canMakeSmores()
    {
        return(Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1);
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        switch(requestCode)
        {
            case ALL_PERMISSIONS_RESULT:
                // Checks each requested permission again instead of reading grantResults, so the
                // outcome reflects the current grant state; refusals of an earlier request go.
                permissionsRejected.clear();
                for(String perms : permissionsToRequest)
                {
                    if(!hasPermission(perms))
                    {
                        permissionsRejected.add(perms);
                    }
                }
                // Only the first refused permission decides whether the rationale dialog appears.
                // If the system gives no rationale for it, for example after the user chose not to
                // be asked again, nothing further happens.
                if(permissionsRejected.size() > 0)
                {
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                    {
                        if(shouldShowRequestPermissionRationale(permissionsRejected.get(0)))
                        {
                            AlertDialog dialog = new AlertDialog.Builder(PermissionsActivity.this,R.style.MyAlertDialogStyle)
                                    .setMessage("These permissions are mandatory for the application. Please allow access.")
                                    .setNeutralButton("OK", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which)
                                        {
                                            // Restarts the whole cycle, which requests whatever is
                                            // still not granted.
                                            checkPermissions();
                                        }
                                    })
                                    .create();
                            dialog.show();
                        }
                    }
                }
                break;
        }
    }
    /**
     * Returns true without asking the system when canMakeSmores is false, that is below API 23.
     */
    public boolean hasPermission(String permission)
    {
        if(canMakeSmores())
        {
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            {
                // Checks through the shared BaseActivity.getActivity rather than this activity.
                return(BaseActivity.getActivity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED);
            }
        }
        return true;
    }
    public void checkPermissions()
    {
        //Desired Permissions
        permissions.add(android.Manifest.permission.UNINSTALL_SHORTCUT);
        permissions.add(android.Manifest.permission.INSTALL_SHORTCUT);
        permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        permissionsToRequest = findUnAskedPermissions(permissions);
        // With nothing to request, no request is sent and onRequestPermissionsResult is not
        // called.
        if(permissionsToRequest.size() > 0)
        {
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            {
                requestPermissions(permissionsToRequest.toArray(new String[permissionsToRequest.size()]),ALL_PERMISSIONS_RESULT);
            }
            else
            {
                ActivityCompat.requestPermissions(BaseActivity.getActivity,permissionsToRequest.toArray(new String[permissionsToRequest.size()]), ALL_PERMISSIONS_RESULT);
            }
        }
    }
    /**
     * Returns, in list order, each entry of wanted that hasPermission reports as not granted,
     * keeping duplicates.
     */
    public ArrayList<String> findUnAskedPermissions(ArrayList<String> wanted)
    {
        ArrayList<String> result = new ArrayList<>();
        for(String perm : wanted)
        {
            if(!hasPermission(perm))
            {
                result.add(perm);
            }
        }
        return result;
    }
}
